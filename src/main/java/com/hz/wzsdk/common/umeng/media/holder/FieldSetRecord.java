/*
 * Plain holder of nine public string fields, no methods; every field starts null until assigned.
 */
package com.hz.wzsdk.common.umeng.media.holder;

public class FieldSetRecord {
    public String id;
    public String key;
    public String label;
    public String path;
    public String target;
    public String value;
    public String thumb;
    public String miniAppId;
    public String miniPath;
}
