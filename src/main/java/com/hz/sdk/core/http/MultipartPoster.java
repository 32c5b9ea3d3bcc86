/*
 * Uploads a map of text fields as a multipart/form-data POST and hands the decrypted reply to a
 * callback. upload opens the connection with a random UUID boundary, and writeFormFields writes
 * every entry as a form part using that same boundary. On status 200, the body is read line by
 * line, decrypted with the caller's appKey, and passed to the callback. Any failure, including a
 * non-200 status, is rethrown wrapped as "Post request failed". Once the connection is opened, it
 * is disconnected in finally.
 */
package com.hz.sdk.core.http;

import com.hz.sdk.core.utils.HzLog;
import com.hz.sdk.core.utils.IoUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class MultipartPoster extends HttpHelper {

    /**
     * @desc 以 multipart 表单上传字段
     */
    public static void upload(String strUrl, String appKey, Map<String, Object> content, ResultCallback callback) throws Throwable {
        if (content == null || content.size() <= 0) {
            throw new Throwable("Post request failed, check content, content is null !!");
        }
        HzLog.debug2("上行: url: " + strUrl + ", param: " + new JSONObject(content).toString());

        URL url;
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        BufferedReader bufferedReader = null;
        InputStream in = null;
        try {
            // A random UUID boundary makes it unlikely that a field value contains the delimiter,
            // which would split the part.
            String boundary = UUID.randomUUID().toString();
            url = new URL(strUrl);
            StringBuilder sb = new StringBuilder();
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 " +
                    "(KHTML, like Gecko) Chrome/29.0.1547.66 Safari/537.36");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            connection.setUseCaches(false);
            // Connect and read timeouts bound how long the upload can wait.
            connection.setConnectTimeout(30_000);
            connection.setReadTimeout(30_000);
            connection.setInstanceFollowRedirects(false);
            connection.connect();

            outputStream = new DataOutputStream(connection.getOutputStream());
            writeFormFields(boundary, content, outputStream);

            // getResponseCode sends the written body and waits for the status. Any code other than
            // 200 throws, and the catch below rewraps that exception.
            if (connection.getResponseCode() == 200) {
                in = connection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                // readLine drops line breaks, so a multi-line reply is joined without separators
                // before decryption.
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                String encrypted = sb.toString();
                if (callback != null) {
                    callback.onSuccess(HttpHelper.decryptPayload(encrypted, appKey, false));
                }
            } else {
                throw new Throwable("Post request failed, error Code: " + connection.getResponseCode());
            }
        } catch (Throwable e) {
            throw new Throwable("Post request failed", e);
        } finally {
            IoUtils.closeQuietly(bufferedReader, outputStream, in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 构造表单字段参数
     */
    private static void writeFormFields(String boundary, Map<String, Object> content, DataOutputStream outputStream) throws Throwable {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = content.keySet();
        for (String key : keys) {
            sb.append("--");
            sb.append(boundary);
            sb.append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"");
            sb.append(key);
            sb.append("\"");
            sb.append("\r\n");
            sb.append("\r\n");
            sb.append(content.get(key));
            sb.append("\r\n");
        }
        // The closing delimiter "--boundary--" ends the body.
        sb.append("--").append(boundary).append("--").append("\r\n");
        String textFieldStr = sb.toString();
        // The body is encoded as UTF-8, matching the declared charset.
        outputStream.write(textFieldStr.getBytes("UTF-8"));
        outputStream.flush();
    }
}
