package com.alnenix.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Turns a picture the task page hands over (an address, or the picture's data as base64) into a
 * bitmap off the main thread. The callback is told on the pool thread, with null when the
 * picture could not be read.
 */
public class BitmapDecoder {

    public interface DecodeCallback {
        void onDecoded(Bitmap bitmap);
    }

    public static void decodeUrl(final String url, final DecodeCallback callback) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                callback.onDecoded(bitmap);
            }
        });
    }

    /**
     * The data may carry a "data:image/png;base64," prefix, as a page's canvas gives it.
     */
    public static void decodeBase64(final String data, final DecodeCallback callback) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    String body = data;
                    int comma = body.indexOf("base64,");
                    if (comma >= 0) {
                        body = body.substring(comma + "base64,".length());
                    }
                    byte[] bytes = Base64.decode(body, Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onDecoded(bitmap);
            }
        });
    }
}
