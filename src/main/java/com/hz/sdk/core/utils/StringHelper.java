package com.hz.sdk.core.utils;

import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * Text and storage-size helpers.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * The value with surrounding whitespace removed; "" for null and for "unknown".
     */
    public static String normalize(String value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        return "unknown".equalsIgnoreCase(trimmed) ? "" : trimmed;
    }

    /**
     * Total bytes of the file system holding the path; 0 for an empty or unreadable path.
     */
    public static long getTotalBytes(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            StatFs statFs = new StatFs(path);
            return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Bytes available to the app on the file system holding the path; 0 for an empty or
     * unreadable path.
     */
    public static long getAvailableBytes(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            StatFs statFs = new StatFs(path);
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Creates the file, and its parent directories, when it does not exist yet. Returns whether the
     * file exists afterwards.
     */
    public static boolean ensureFileExists(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }
}
