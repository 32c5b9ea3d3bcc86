/*
 * Holds one of four content forms (file, bitmap, path or int size); each constructor sets only its
 * own field, so the rest stay null or zero, and getters return them.
 */
package com.hz.wzsdk.common.umeng.media.holder;

import android.graphics.Bitmap;

import java.io.File;

public class Payload {
    private File file;
    private Bitmap image;
    private String path;
    private int size;

    public Payload(Bitmap image) {
        this.image = image;
    }

    public Payload(int size) {
        this.size = size;
    }

    public Payload(String path) {
        this.path = path;
    }

    public File getFile() {
        return this.file;
    }

    public Bitmap getImage() {
        return this.image;
    }

    public int getSize() {
        return this.size;
    }

    public String getPath() {
        return this.path;
    }

    public Payload(File file) {
        this.file = file;
    }
}
