/*
 * Handles the download of a filter text. On a successful HTTP response it stores the Last-Modified
 * header and the trimmed body in the NOVEL_SP_READER preferences, then returns the trimmed body.
 * Errors and failures are ignored.
 */
package app.novel.sdk.reader.feature.feed;

import android.text.TextUtils;

import okhttp3.Headers;

import app.novel.sdk.reader.feature.tts.ad.setup.pref.TtsPrefs;
import base.novel.common.net.http.AdViewBuilder;
import base.novel.common.net.http.ResponseCallback;

public final class FilterTextCallback implements ResponseCallback {


    @Override
    public void onError(String msg, int responseStatusCode) {

    }

    @Override
    public void onFailure(final Exception e) {
    }

    @Override
    public Object parseResponse(AdViewBuilder response) {
        String source = null;
        if ((response != null) && (response.httpResponse.isSuccessful())) {
            Headers headers = response.getRawResponse().headers;
            // Missing headers become an empty string, so the emptiness check below skips the write
            // and any value stored earlier stays.
            String lastModified = headers != null ? headers.get("Last-Modified") : "";
            if (!TextUtils.isEmpty(lastModified)) {
                TtsPrefs.getInstance("NOVEL_SP_READER").putString("key_huangfan_fiter_last_modified", lastModified);
            }

            String body = null;
            try {
                body = response.getBodyString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed body read or an empty body returns null and leaves the stored text
            // unchanged.
            if (!TextUtils.isEmpty(body)) {
                source = body.trim();
                TtsPrefs.getInstance("NOVEL_SP_READER").putString("key_huangfan_filter_text", source);
            }
        }

        return source;
    }
}
