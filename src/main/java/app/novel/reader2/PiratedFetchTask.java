package app.novel.reader2;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import app.novel.book.BookInfoWrapper;

/**
 * 替盗版书页面取一个网页（transreaderfetch）：按页面给的请求头、超时（毫秒）、跳转方式（manual 不跟随）
 * 和编码取回正文，交给 FetchCallback 回复页面。
 */
public class PiratedFetchTask implements Runnable {

    private static final int DEFAULT_TIMEOUT = 10000;

    public final NovelJsDispatcher dispatcher;
    public final boolean getFilters;
    public final String url;
    public final String headers;
    public final int timeout;
    public final String redirect;
    public final String encoding;
    public final String callback;
    public final FetchCallback fetchCallback;
    public final BookInfoWrapper entity;

    public PiratedFetchTask(NovelJsDispatcher dispatcher, boolean getFilters, String url, String headers, int timeout,
            String redirect, String encoding, String callback, FetchCallback fetchCallback, BookInfoWrapper entity) {
        this.dispatcher = dispatcher;
        this.getFilters = getFilters;
        this.url = url;
        this.headers = headers;
        this.timeout = timeout;
        this.redirect = redirect;
        this.encoding = encoding;
        this.callback = callback;
        this.fetchCallback = fetchCallback;
        this.entity = entity;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int time = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
            connection.setConnectTimeout(time);
            connection.setReadTimeout(time);
            connection.setInstanceFollowRedirects(!"manual".equals(redirect));
            if (!TextUtils.isEmpty(headers)) {
                JSONObject headerJson = new JSONObject(headers);
                Iterator<String> keys = headerJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    connection.setRequestProperty(key, headerJson.optString(key));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                body = out.toString(TextUtils.isEmpty(encoding) ? "UTF-8" : encoding);
            }
            fetchCallback.onFetched(callback, code, connection.getURL().toString(), body);
        } catch (Exception e) {
            NovelLog.exception(e);
            fetchCallback.onFetched(callback, -1, url, "");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
