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

    /**
     * Saves bitmap like {@link #saveBitmapFile}.
     *
     * @return whether the file was written
     */
    public static boolean saveFile(Context context, Bitmap bitmap) {
        return !android.text.TextUtils.isEmpty(saveBitmapFile(context, bitmap));
    }

    /**
     * Decodes the image file at path; a text that names no file is read as Base64 image data
     * (see {@link #getBase64ToBitmap}).
     *
     * @return the bitmap, or null when it can't be decoded
     */
    public static Bitmap getBitmap(String path) {
        if (android.text.TextUtils.isEmpty(path)) {
            return null;
        }
        if (new File(path).isFile()) {
            return android.graphics.BitmapFactory.decodeFile(path);
        }
        return getBase64ToBitmap(path);
    }

    /**
     * Decodes Base64 image data, with or without a "data:image/...;base64," prefix.
     *
     * @return the bitmap, or null when it can't be decoded
     */
    public static Bitmap getBase64ToBitmap(String base64) {
        if (android.text.TextUtils.isEmpty(base64)) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        String data = comma >= 0 ? base64.substring(comma + "base64,".length()) : base64;
        try {
            byte[] bytes = android.util.Base64.decode(data, android.util.Base64.DEFAULT);
            return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The file path of a picked image: a file Uri's own path, else the media store's path of a
     * content Uri, else a copy of its content in the app's cache folder.
     *
     * @return the path, or null when the Uri can't be read
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] columns = {android.provider.MediaStore.Images.Media.DATA};
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // no media store path: the content is copied below
        }
        File copy = new File(context.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
