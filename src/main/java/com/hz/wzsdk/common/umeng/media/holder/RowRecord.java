/*
 * Holder of seven public string fields, no methods; unset fields stay null.
 */
package com.hz.wzsdk.common.umeng.media.holder;

public class RowRecord {
    public String key;
    public String label;
    public String path;
    public String target;
    public String value;
    public String thumb;
    public String targetUrl;
}
