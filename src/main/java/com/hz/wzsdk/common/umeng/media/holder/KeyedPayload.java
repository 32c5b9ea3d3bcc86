/*
 * Payload that also carries a key string; each constructor passes its one content value to the
 * matching Payload constructor and stores the key, which getKey returns unchanged.
 */
package com.hz.wzsdk.common.umeng.media.holder;

import android.graphics.Bitmap;

import java.io.File;

public class KeyedPayload extends Payload {
    private String key;

    public KeyedPayload(String key, String path) {
        super(path);
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public KeyedPayload(String key, File file) {
        super(file);
        this.key = key;
    }

    public KeyedPayload(String key, int size) {
        super(size);
        this.key = key;
    }

    public KeyedPayload(String key, Bitmap image) {
        super(image);
        this.key = key;
    }
}
