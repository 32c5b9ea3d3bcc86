package com.valtebex.ibxmodule;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One form request to the access service. The response body goes to success on HTTP 200, anything
 * else (status or exception) to onError. Runs on the calling thread (IbxSdk calls it from its
 * executor).
 */
public class HttpRequest {

    private static final int TIMEOUT_MS = 15000;

    private final String url;

    public HttpRequest(String url) {
        this.url = url;
    }

    public void request(Map<String, String> params, String method, AccessCallback callback) {
        HttpURLConnection connection = null;
        try {
            String body = encode(params);
            boolean isGet = "GET".equalsIgnoreCase(method);
            String target = isGet && body.length() > 0 ? url + (url.contains("?") ? "&" : "?") + body : url;
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(isGet ? "GET" : method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (!isGet) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                String result = read(connection.getInputStream());
                if (callback != null) {
                    callback.success(result);
                }
            } else if (callback != null) {
                callback.onError("http " + code);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
