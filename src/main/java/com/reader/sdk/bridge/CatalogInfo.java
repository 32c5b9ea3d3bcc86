package com.reader.sdk.bridge;

/**
 * The catalog a chapter was loaded from, as handed to a reader listener: id, name and source.
 */
public class CatalogInfo {
    public String id;
    public String name;
    public String source;

    public CatalogInfo(String id, String name, String source) {
        this.id = id;
        this.name = name;
        this.source = source;
    }
}
