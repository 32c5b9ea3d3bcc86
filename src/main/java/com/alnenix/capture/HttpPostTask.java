package com.alnenix.capture;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * One POST to the task SDK's gateway: the data map goes as a JSON body, and the outcome goes to
 * the TaskCallback on the thread that runs the task.
 */
public class HttpPostTask implements Runnable {

    public static final int TIMEOUT = 20 * 1000;

    public final String url;
    public final Map<String, Object> data;
    public final TaskCallback callback;

    public HttpPostTask(String url, Map<String, Object> data, TaskCallback callback) {
        this.url = url;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        int httpCode = -1;
        String result = null;
        String errorMessage = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");

            JSONObject body = new JSONObject(data == null ? new HashMap<String, Object>() : data);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.toString().getBytes("UTF-8"));
                out.flush();
            } finally {
                out.close();
            }

            httpCode = connection.getResponseCode();
            errorMessage = connection.getResponseMessage();
            if (httpCode == HttpURLConnection.HTTP_OK) {
                result = readAll(connection.getInputStream());
            } else {
                result = readAll(connection.getErrorStream());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(httpCode, result, e.getMessage(), e);
            }
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (callback == null) {
            return;
        }
        if (httpCode == HttpURLConnection.HTTP_OK) {
            callback.onSuccess(httpCode, result);
        } else {
            callback.onFailure(httpCode, result, errorMessage);
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
