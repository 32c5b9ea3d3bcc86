package novel.sdk.story.web.dispatcher.ad;

import android.text.TextUtils;

import org.json.JSONObject;

import app.ads.core.NovelReportUtils;
import app.net.callback.ApiResponse;
import app.net.callback.RequestContext;
import app.novel.ad.video.EvaRequest;
import app.novel.reader2.ad.JiliAdResult;
import app.novel.reader2.ad.ResultCallback;

/**
 * Fetches encourage-video ad material ("eva" request) for a page: the answer's data node goes back
 * as text, so the page gets the ad as the server sent it.
 */
public class EvaMaterialManager {

    public static volatile EvaMaterialManager instance;

    public static EvaMaterialManager getInstance() {
        if (instance == null) {
            synchronized (EvaMaterialManager.class) {
                if (instance == null) {
                    instance = new EvaMaterialManager();
                }
            }
        }
        return instance;
    }

    /**
     * Requests material for the book gid (-1: no book) with the page's statistics; a result comes
     * to onResult as a JiliAdResult with the response text, a failure to onResponse with "".
     */
    public void request(final ResultCallback callback, long gid, String fromAction, String from, boolean newFormat) {
        String data = NovelReportUtils.buildStatisticsJson(String.valueOf(gid));
        try {
            JSONObject json = new JSONObject(data);
            JSONObject novel = json.optJSONObject("novel");
            if (novel == null) {
                novel = new JSONObject();
                json.put("novel", novel);
            }
            if (!TextUtils.isEmpty(fromAction)) {
                novel.put("fromaction", fromAction);
            }
            if (!TextUtils.isEmpty(from)) {
                novel.put("from", from);
            }
            data = json.toString();
        } catch (Exception e) {
            // the plain statistics go out when they cannot be extended
        }
        EvaRequest request = new EvaRequest(data, newFormat) {
            @Override
            public Object parseResponse(ApiResponse response, RequestContext requestContext) {
                if (response == null || response.data == null) {
                    return null;
                }
                return new JiliAdResult(response.data.toString());
            }
        };
        request.callback = new app.net.callback.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (callback == null) {
                    return;
                }
                if (result instanceof JiliAdResult) {
                    callback.onResult(result);
                } else {
                    callback.onResponse("");
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onResponse("");
                }
            }
        };
        if (!request.execute() && callback != null) {
            callback.onResponse("");
        }
    }
}
