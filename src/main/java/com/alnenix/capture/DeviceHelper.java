package com.alnenix.capture;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Helpers of the task SDK's requests: value checks, query strings, posting to the gateway and
 * reporting failures.
 */
public class DeviceHelper {

    private static final String TAG = "MZQTASK";

    /**
     * False for null, blank text and the text "null".
     */
    public static boolean isValidString(String s) {
        return s != null && s.trim().length() > 0 && !"null".equalsIgnoreCase(s.trim());
    }

    public static String getDeviceId(Context context) {
        return TaskSdkUtils.getDeviceId(context);
    }

    public static void showShortToast(Context context, String message) {
        TaskSdkUtils.showShortToast(context, message);
    }

    public static boolean hasPermission(Context context, String permission) {
        return TaskSdkUtils.checkPermissions(context, permission);
    }

    /**
     * Appends the params, URL-encoded, as a query string ("?" or "&" as the url needs); null
     * values are skipped.
     */
    public static String buildUrl(String url, Map<String, Object> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            sb.append(sep).append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
            sep = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Posts the data as JSON to the url on the calling thread (callers run it on ThreadPool);
     * the outcome goes to the callback.
     */
    public static void postRequest(Context context, Map<String, Object> data, String url, TaskCallback callback) {
        new HttpPostTask(url, data, callback).run();
    }

    /**
     * Notes a request outcome worth attention (an empty answer or a failure) under its event code.
     */
    public static void reportEvent(Context context, String code, String message) {
        Log.w(TAG, "event " + code + ": " + message);
    }

    /**
     * Notes an init failure under its error code.
     */
    public static void reportError(Context context, String code, String message) {
        Log.e(TAG, "error " + code + ": " + message);
    }

    /**
     * Writes the picture as a PNG into the pictures folder ("mzq") and adds it to the gallery
     * (media store, or media scanner on older systems); answers the file's path. A missing picture throws, as the save task
     * reports it.
     */
    public static String saveImageToGallery(Context context, android.graphics.Bitmap bitmap) throws java.io.IOException {
        if (bitmap == null) {
            throw new java.io.IOException("bitmap=null");
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            String name = "mzq_" + System.currentTimeMillis() + ".png";
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(android.provider.MediaStore.Images.Media.RELATIVE_PATH,
                    android.os.Environment.DIRECTORY_PICTURES + "/mzq");
            android.content.ContentResolver resolver = context.getContentResolver();
            android.net.Uri uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new java.io.IOException("insert failed: " + name);
            }
            java.io.OutputStream os = resolver.openOutputStream(uri);
            if (os == null) {
                resolver.delete(uri, null, null);
                throw new java.io.IOException("open failed: " + uri);
            }
            try {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
            } finally {
                os.close();
            }
            return new java.io.File(new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                    android.os.Environment.DIRECTORY_PICTURES), "mzq"), name).getAbsolutePath();
        }
        java.io.File root = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        if (root == null) {
            root = new java.io.File(context.getFilesDir(), android.os.Environment.DIRECTORY_PICTURES);
        }
        java.io.File dir = new java.io.File(root, "mzq");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("mkdirs failed: " + dir);
        }
        java.io.File file = new java.io.File(dir, "mzq_" + System.currentTimeMillis() + ".png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        try {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        android.media.MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        return file.getAbsolutePath();
    }
}
