/*
 * Performs blocking HTTP GET requests and returns the response body as a UTF-8 string. get
 * delegates to getWithUserAgent with no user agent, in which case "Android" is sent. Redirects are
 * not followed, so only a 200 status yields a body, and any other status, 3xx included, throws an
 * IOException.
 */
package com.hz.sdk.core.http;

import android.text.TextUtils;

import com.hz.sdk.core.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetter {

    public static String getWithUserAgent(String strUrl, String userAgent) throws Throwable {
        URL url = new URL(strUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("User-Agent", TextUtils.isEmpty(userAgent) ? "Android" : userAgent);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(false);
        connection.setReadTimeout(20_000);
        connection.setConnectTimeout(20_000);
        connection.connect();
        BufferedInputStream bis = null;
        try {
            int code = connection.getResponseCode();
            // A 204 reply is an error here, unlike HttpPoster.doPost, which accepts 204.
            if (code == 200) {
                bis = new BufferedInputStream(connection.getInputStream());
                return readStream(bis);
            } else {
                throw new IOException("Http Status Code Error: " + code);
            }
        } finally {
            IoUtils.closeQuietly(bis);
        }
    }

    public static String get(String strUrl) throws Throwable {
        return getWithUserAgent(strUrl, null);
    }

    /**
     * Reads the stream to its end in 1 KB chunks, then decodes all bytes at once as UTF-8, so
     * multi-byte characters split across chunks stay intact.
     */
    private static String readStream(final InputStream stream) throws Throwable {
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int readLength;
        while ((readLength = stream.read(buffer)) != -1) {
            bas.write(buffer, 0, readLength);
        }
        return new String(bas.toByteArray(), "UTF-8");
    }
}
