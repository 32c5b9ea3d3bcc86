/*
 * Builds and parses a "commonad" API request. The constructor turns a statistics JSON derived from
 * paramsUrl into a payload with extra_info.page_type and the ad word. buildParams sends that
 * payload as the single "data" parameter, and parseResponse turns the first response item into
 * AdData.
 */
package app.novel.sdk.reader.feature.feed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ad.feed.model.AdData;
import app.ads.core.NovelReportUtils;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import app.novel.reader2.NovelLog;
import app.novel.reader.util.NovelUtils;

public class CommonAdRequest extends ApiRequest<AdData> implements NovelTask<AdData> {

    public String requestData;

    public CommonAdRequest(String paramsUrl, String adword) {
        super("commonad", ErrorCodes.RESULT_1306);

        try {
            String data = NovelReportUtils.buildStatisticsJson(paramsUrl);
            JSONObject json = new JSONObject(data);

            JSONObject extra = new JSONObject();
            extra.put("page_type", "na_adword");
            json.put("extra_info", extra);

            // The ad word is added only when the statistics JSON already has a "novel" object;
            // with org.json, putting a null "novel" back drops that key.
            JSONObject novel = json.optJSONObject("novel");
            if (novel != null) {
                novel.put("adword", adword);
            }

            json.put("novel", novel);
            requestData = json.toString();
        } catch (Exception e) {
            NovelLog.logError(e.toString());

            // Any parse or put failure falls back to the statistics JSON built without params, so
            // page_type and the ad word are lost.
            requestData = NovelReportUtils.buildStatisticsJson(null);
        }
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        params.add(new RequestParam("data", requestData));
        return params;
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext context) {
        // A missing response or context, or an empty item list, gives null instead of AdData; only
        // the first item is parsed.
        if (response == null || context == null || context.items == null
        || context.items.size() <= 0) {
            return null;
        }

        JSONObject result = context.items.get(0);
        return NovelUtils.parseAdData(result);
    }

    @Override
    public NovelTask<AdData> getTask() {
        return this;
    }
}
