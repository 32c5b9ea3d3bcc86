package com.hz.lib.xutil.file;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /** True when the path names an existing regular file. */
    public static boolean isFile(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).isFile();
    }
}
