/*
 * Downloads an image from a URL on a background thread, decodes it, writes it to the public DCIM
 * directory and reports the outcome on the UI thread. doInBackground picks the file format from
 * the URL ending. fetchImageBytes reads the whole response into memory, and saveBitmap compresses
 * the bitmap to a file named after the current time and asks the media scanner to index it. The
 * imageFormat and saveFailed fields carry state from the background step to later steps, so each
 * instance serves one download, since an AsyncTask can be executed only once. onPostExecute shows
 * a toast and calls launchWeChatScan only on success.
 */
package com.velnevia.sdk.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

    private static final String TAG = "ImageDownloader";
    /**
     * Held weakly so a pending task does not keep an Activity alive. saveBitmap and onPostExecute
     * check get() for null before using it.
     */
    private WeakReference<Context> contextRef;
    /**
     * Defaults to png. doInBackground may overwrite it from the URL ending before saveBitmap reads
     * it.
     */
    private String imageFormat = "png";
    /**
     * Set only by saveBitmap when writing throws IOException. doInBackground reads it afterwards
     * to turn the result into null.
     */
    private boolean saveFailed = false;

    public ImageDownloader(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Broadcasts a media-scan request with a file URI built from the saved file's path, so media
     * queries can find the new image.
     */
    private void scanFile(Context context, File appDir) {
        contextRef.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(appDir.getPath()))));
    }

    /**
     * Starts the LauncherUI activity of package com.tencent.mm in a new task with a
     * scanner-shortcut extra. If no such activity exists, the ActivityNotFoundException is caught
     * and a short toast is shown instead.
     */
    private void launchWeChatScan() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.contextRef.get().startActivity(intent);
        } catch (ActivityNotFoundException e) {
           Toast.makeText(this.contextRef.get(),"未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the whole response body into a byte array. An IOException from opening or reading
     * reaches doInBackground, while the finally block still disconnects and closes both streams.
     */
    private byte[] fetchImageBytes(String urlString) throws IOException {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream. A 10000-byte body could arrive as 4096 + 4096 +
            // 1808, though each read may return fewer bytes.
            while ((n = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, n);
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing InputStream", e);
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing ByteArrayOutputStream", e);
                }
            }
        }
    }

    private void saveBitmap(Bitmap bitmap) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        String fileName;
        // Only "jpg" gives a .jpg name. Every other value gives "<current millis>.png", and the
        // compress step below applies the same choice.
        if ("png".equals(imageFormat)) {
            fileName = "" + System.currentTimeMillis() + ".png";
        } else if ("jpg".equals(imageFormat)) {
            fileName = "" + System.currentTimeMillis() + ".jpg";
        } else {
            fileName = "" + System.currentTimeMillis() + ".png";
        }

        File imageFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), fileName);

        // try-with-resources closes the file even when compress or flush throws. Quality 100 has
        // no effect for PNG.
        try (OutputStream outputStream = new FileOutputStream(imageFile)) {
            if("png".equals(imageFormat)){
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } else if("jpg".equals(imageFormat)){
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
            outputStream.flush();
            // The scan is requested only after flush returns, so an IOException skips it and sets
            // saveFailed instead.
            scanFile(context, imageFile);
        } catch (IOException e) {
            Log.e(TAG, "Error saving image to gallery", e);
            saveFailed = true;
        }
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first argument is used.
        String imageUrl = params[0];
        Bitmap bitmap = null;
        try {
           // The checks run in order, so a URL ending in "jpg" selects jpg. Any other ending, such
           // as ".jpeg" or a query string after the extension, leaves the current value, png by
           // default.
           if(imageUrl.endsWith("png")){
               imageFormat = "png";
           }
           if(imageUrl.endsWith("jpg")){
               imageFormat = "jpg";
           }
            byte[] data = fetchImageBytes(imageUrl);
            if (data != null) {
                // decodeByteArray returns null when the bytes are not a decodable image, and then
                // nothing is saved.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // 数据无法解码为图片时不保存
                if (bitmap != null) {
                    saveBitmap(bitmap);
                    // A decoded image that could not be written still ends as null, so
                    // onPostExecute reports failure.
                    if (saveFailed) {
                        bitmap = null;
                    }
                }
            }
        } catch (IOException e) {
            // A network or read error leaves bitmap null, which shows up as the failure toast.
            Log.e(TAG, "Error downloading image from " + imageUrl, e);
        }
        return bitmap;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the UI thread. If the context has been collected, no toast or launch happens.
        if (contextRef.get() == null) {
            return;
        }
        if (bitmap != null) {
            Toast.makeText(contextRef.get(), "图片保存成功", Toast.LENGTH_SHORT).show();
            launchWeChatScan();
        } else {
            Toast.makeText(contextRef.get(), "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
