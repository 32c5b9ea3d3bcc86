/*
 * Builds the "adword" API request. Its one "data" parameter holds a statistics JSON made from the
 * click words, with a "version" field added when a version is given.
 */
package app.novel.feed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.NovelReportUtils;
import app.net.callback.ApiRequest;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestParam;
import app.novel.sdk.reader.feature.feed.JsonStringParser;

public class AdWordRequest extends ApiRequest<String> {
    public String requestBody;

    public AdWordRequest(String clickWords, String version) {
        super("adword", ErrorCodes.RESULT_1309);

        parser = new JsonStringParser();
        requireLogin = false;

        String request = NovelReportUtils.buildStatisticsJson(clickWords);
        // With an empty version the statistics string is sent unchanged. Otherwise it is parsed,
        // given a "version" key (version "2" adds "version":"2") and re-serialized. If parsing
        // throws, the unmodified string is kept.
        if (!TextUtils.isEmpty(version)) {
            try {
                JSONObject json = new JSONObject(request);
                json.put("version", version);
                request = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        requestBody = request;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        // Sized for one entry, since the whole body travels as the single "data" parameter.
        List<RequestParam<?>> params = new ArrayList<>(1);
        params.add(new RequestParam("data", requestBody));

        return params;
    }

    @Override
    public NovelTask<String> getTask() {
        return null;
    }
}
