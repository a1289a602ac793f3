/*
 * Holds two folder-name strings, Compress and Extract, as mutable static fields.
 */
package com.seltatra.zipunziptool.zipfileextractor.Utility;

public class Constantsss {
    public static String FolderCompress="Compress";
    public static String FolderExtract="Extract";
}
