package app.novel.sdk.feature.ad.stat;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import app.novel.OkhttpManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends an ad's monitor (tracking) urls, such as the click urls of a direct click: each url is
 * requested once with a GET, in the background; the replies are not read.
 */
public final class AdMonitor {

    private AdMonitor() {
    }

    /** Empty entries and urls that are not http(s) are skipped. */
    public static void reportUrls(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
                continue;
            }
            Request request = new Request.Builder().url(url).get().build();
            OkhttpManager.getInstance().client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
    }
}
