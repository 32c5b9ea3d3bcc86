package com.hz.wzsdk.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saving videos to storage.
 */
public class VideoUtils {

    private VideoUtils() {
    }

    /**
     * Copies the video file at path into the app's movies folder (the internal files folder when
     * no external storage is there), keeping its extension, and tells the media scanner.
     *
     * @return whether the copy was written
     */
    public static boolean saveVideoToAlbum(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File src = new File(path);
        if (!src.isFile()) {
            return false;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        String name = src.getName();
        int dot = name.lastIndexOf('.');
        String suffix = dot >= 0 ? name.substring(dot) : ".mp4";
        File dest = new File(dir, "VID_" + System.currentTimeMillis() + suffix);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
        return true;
    }
}
