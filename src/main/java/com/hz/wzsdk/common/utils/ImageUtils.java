package com.hz.wzsdk.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving images to storage.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Writes bitmap as a JPEG named by the current time into the app's pictures folder (the
     * internal files folder when no external storage is there) and tells the media scanner.
     *
     * @return the file's absolute path, or "" when nothing was written
     */
    public static String saveBitmapFile(Context context, Bitmap bitmap) {
        return saveFile(context, bitmap, Bitmap.CompressFormat.JPEG, ".jpg");
    }

    /**
     * Like {@link #saveBitmapFile}, but writes a PNG (lossless, keeps transparency), e.g. for
     * captured layouts and QR codes.
     *
     * @return the file's absolute path, or "" when nothing was written
     */
    public static String saveFilePng(Context context, Bitmap bitmap) {
        return saveFile(context, bitmap, Bitmap.CompressFormat.PNG, ".png");
    }

    private static String saveFile(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String suffix) {
        if (context == null || bitmap == null) {
            return "";
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + suffix);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                return "";
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
