/*
 * Holds one path string that is set and read through its accessors.
 */
package com.seltatra.zipunziptool.zipfileextractor.Model;

public class FilePath {
    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
