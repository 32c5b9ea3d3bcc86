/*
 * Turns an HTTP result into a body string, then hands that string to the owning ApiRequest for
 * parsing and reports the outcome to the request's callback. A successful response whose request
 * is cacheable is read through gzip decompression; any other response is read as a plain body. A
 * parse result of null, or an error, becomes onFailure on the callback.
 */
package app.net.callback;

import app.novel.OkhttpManager;
import app.novel.OkhttpManager.HttpResult;
import app.novel.io.StreamUtils;

import okhttp3.Response;

import java.util.zip.GZIPInputStream;

public class GzipResponseCallback implements
        OkhttpManager.ResponseCallback {

    public final ApiRequest cacheManager;

    public GzipResponseCallback(ApiRequest cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public Object parseResponse(HttpResult response) {
        // Stays null when the gzip read or plain read throws, so a decode failure yields null
        // rather than an exception.
        String targetType = null;
        // Only successful responses whose request is cacheable are read as gzip; everything else
        // is read as a plain body, and a null response gives null.
        boolean cacheable = response != null && response.response.isSuccessful()
                && ApiRequest.isCacheable(cacheManager);
        if (cacheable) {
            try {
                Response rawResponse = response.response;
                // A null body makes GZIPInputStream throw NullPointerException, which the catch
                // below absorbs, leaving the result null.
                GZIPInputStream in = new GZIPInputStream(
                        rawResponse == null || rawResponse.body() == null ? null : response.response.body().byteStream());
                targetType = StreamUtils.readAll(in);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                targetType = response == null ? null : response.getBody();
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError while reading leaves the result null; the collection request
                // only tries to free memory for later work.
                System.gc();
            }
        }
        return targetType;
    }

    @Override
    public void onSuccess(String response, int status) {

        // parseBody decides the outcome: a null object means failure even though the HTTP call
        // succeeded.
        Object data = ApiRequest.parseBody(cacheManager, response);
        // With no callback registered, the parsed data is simply dropped.
        if (ApiRequest.getCallback(cacheManager) != null) {
            if (data != null) {
                ApiRequest.getCallback(cacheManager).onSuccess(data);
            } else {
                ApiRequest.getCallback(cacheManager).onFailure();
            }
        }
    }

    @Override
    public void onError(Exception e) {
        if (ApiRequest.getCallback(cacheManager) != null) {
            ApiRequest.getCallback(cacheManager).onFailure();
        }
    }
}
