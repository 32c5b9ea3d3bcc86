/*
 * Wraps one public path string, set by the constructor and mutable.
 */
package com.hz.wzsdk.common.umeng.media.holder;

public class StringHolder {
    public String path;

    public StringHolder(String path) {
        this.path = path;
    }
}
