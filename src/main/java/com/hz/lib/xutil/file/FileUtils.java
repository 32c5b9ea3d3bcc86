package com.hz.lib.xutil.file;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;

import java.io.File;
import java.io.FileOutputStream;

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

    /**
     * Writes the bitmap as a quality-100 JPEG named name into "fastTask" under the app's external
     * Pictures directory (an existing file of that name is overwritten). Returns the file, or null
     * when the directory can't be made or writing fails.
     */
    public static File saveFastTaskImageBox(String name, Bitmap bitmap) {
        try {
            File dir = new File(XUtil.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "fastTask");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, name);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
