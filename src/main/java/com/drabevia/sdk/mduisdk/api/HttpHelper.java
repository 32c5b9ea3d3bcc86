/*
 * Fetches a URL with a GET request and reports the response body, or a failure message, through an
 * HttpCallback. Each method builds its HttpURLConnection inside a Runnable handed to
 * TaskExecutor2.execute, and the callback is invoked from inside that Runnable, on whatever thread
 * runs it. Both share the same setup (15 second read and connect timeouts, no caching,
 * Keep-Alive), the same line-by-line body reading and the same cleanup. requestWithHeaders adds
 * caller headers parsed from JSON, while requestChecked rejects any status other than 200 before
 * reading. A null callback is accepted and makes the request fire-and-forget.
 */
package com.drabevia.sdk.mduisdk.api;

import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.TaskExecutor2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class HttpHelper {
    /**
     * The headers JSON is parsed on the caller's thread before the Runnable is handed over; if
     * parsing throws, the outer catch only prints the trace, so no request is made and the
     * callback is never invoked.
     */
    public static void requestWithHeaders(final String url, String headers, final HttpCallback httpCallback){
        try {
            final Map<String, String> mapHeaders = HttpsUtil.jsonToMap(headers);
            TaskExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    InputStream input = null;
                    BufferedReader buffReader = null;
                    try {
                        URL urlRequest = new URL(url);
                        conn = (HttpURLConnection) urlRequest.openConnection();
                        conn.setDoInput(true);

                        conn.setReadTimeout(15 * 1000);// 设置在读取响应时允许的最大超时时间

                        conn.setConnectTimeout(15 * 1000); // 设置超时时间
                        conn.setRequestMethod("GET"); // 设置请求方式为GET

                        //不使用缓存
                        conn.setUseCaches(false);
                        //设置长连接
                        conn.setRequestProperty("Connection", "Keep-Alive");
                        //设置请求头
                        Iterator<String> keys = mapHeaders.keySet().iterator();
                        // Caller headers are applied after Connection: Keep-Alive, and
                        // setRequestProperty overwrites an existing key, so a Connection entry in
                        // the JSON replaces the default.
                        while (keys.hasNext()) {
                            String key = keys.next();
                            conn.setRequestProperty(key, mapHeaders.get(key));
                        }
                        // There is no status check here: HttpURLConnection throws an IOException
                        // from getInputStream for 4xx and 5xx responses, which lands in the catch
                        // and reaches onError with the exception message.
                        input = conn.getInputStream();
                        if (input != null) {
                            StringBuffer sb = new StringBuffer();
                            buffReader = new BufferedReader(new InputStreamReader(input));
                            String line = null;
                            // readLine drops line endings and each line gets "\r\n" back, so a
                            // body "a\nb" is delivered as "a\r\nb\r\n"; bytes are decoded with the
                            // platform default charset because none is given to InputStreamReader.
                            while ((line = buffReader.readLine()) != null) {
                                sb.append(line);
                                sb.append("\r\n");
                            }
                            if(httpCallback != null){
                                httpCallback.onSuccess(sb.toString());
                            }
                        }else{
                            if(httpCallback != null) {
                                httpCallback.onError("response null");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(httpCallback != null) {
                            // getMessage can be null for some exceptions, so onError may receive
                            // null rather than text.
                            httpCallback.onError(e.getMessage());
                        }
                    }finally {
                        // Each close's IOException is printed and swallowed so the remaining
                        // cleanup still runs; closing the BufferedReader also closes the stream
                        // beneath it.
                        if (buffReader != null) {
                            try {
                                buffReader.close();
                            }catch (IOException e){
                                e.printStackTrace();
                            }
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                        if (input != null) {
                            try {
                                input.close();
                            }catch (IOException e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //可处理非200返回code
    public static void requestChecked(final String url, final HttpCallback httpCallback){
        // No caller headers are sent here, and the status is read before the body, so non-200
        // answers are reported by their code instead of through an exception.
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream input = null;
                BufferedReader buffReader = null;
                try {
                    URL urlRequest = new URL(url);
                    conn = (HttpURLConnection) urlRequest.openConnection();
                    conn.setDoInput(true);

                    conn.setReadTimeout(15 * 1000);// 设置在读取响应时允许的最大超时时间

                    conn.setConnectTimeout(15 * 1000); // 设置超时时间
                    conn.setRequestMethod("GET"); // 设置请求方式为GET

                    //不使用缓存
                    conn.setUseCaches(false);
                    //设置长连接
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    // getResponseCode sends the request; any code but 200, including other 2xx
                    // codes such as 204, goes to onError as decimal text (404 becomes "404") and
                    // the body is not read. The early return still passes through finally, which
                    // disconnects.
                    int code = conn.getResponseCode();
                    if(code != 200){
                        if (httpCallback != null) {
                            httpCallback.onError(code + "");
                        }
                        return;
                    }

                    input = conn.getInputStream();
                    if (input != null) {
                        StringBuffer sb = new StringBuffer();
                        buffReader = new BufferedReader(new InputStreamReader(input));
                        String line = null;
                        while ((line = buffReader.readLine()) != null) {
                            sb.append(line);
                            sb.append("\r\n");
                        }
                        if (httpCallback != null) {
                            httpCallback.onSuccess(sb.toString());
                        }
                    } else {
                        if (httpCallback != null) {
                            httpCallback.onError("response null");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (httpCallback != null) {
                        httpCallback.onError(e.getMessage());
                    }
                } finally {
                    if (buffReader != null) {
                        try {
                            buffReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
