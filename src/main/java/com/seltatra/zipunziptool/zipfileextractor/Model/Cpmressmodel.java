package com.seltatra.zipunziptool.zipfileextractor.Model;

/**
 * One file found through MediaStore: its path, title, row id and size in bytes.
 */
public class Cpmressmodel {
    String path;
    String displayName;
    String id;
    /**
     * Boxed, so it is null until setSize is called, and unboxing it before then throws.
     */
    Long size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }
}
