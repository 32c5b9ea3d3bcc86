/*
 * Public-field holder of six strings, no logic; fields default null.
 */
package com.hz.wzsdk.common.umeng.media.holder;

public class PairRecord {
    public String label;
    public String id;
    public String path;
    public String value;
    public String target;
    public String thumb;
}
