/*
 * Requests the banner data for one server call, sending a report JSON and, when available, a trace
 * key as form parameters. The report JSON is built once in the constructor, so every later
 * buildParams call on the same instance sends the same snapshot. parseResponse hands back the
 * first JSON item of the response unchanged, with no model mapping.
 */
package novel.shelf.sync;

import android.text.TextUtils;

import app.ads.core.NovelReportUtils;
import app.novel.reader.util.NovelUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaradBannerTask extends app.net.callback.ApiRequest<JSONObject> implements app.net.callback.NovelTask {

    public String reportJson;

    public BaradBannerTask(String bannList) {
        super("piratedbaradbanner", app.net.callback.ErrorCodes.RESULT_1307);
        // Built here rather than in buildParams, so the report reflects the state at construction
        // time, not at send time.
        reportJson = NovelReportUtils.buildReportJson();
    }

    @Override
    public app.net.callback.NovelTask<JSONObject> getTask() {
        return this;
    }

    @Override
    public Object parseResponse(app.net.callback.ApiResponse response, app.net.callback.RequestContext requestContext) {
        // Returns null when the response or context is missing or carries no items; otherwise only
        // the first item is used and any further ones are dropped.
        if (response != null && requestContext != null) {
            List<JSONObject> rootFlags = requestContext.items;
            if (rootFlags != null && rootFlags.size() > 0) {
                return rootFlags.get(0);
            }
        }
        return null;
    }

    @Override
    public List<app.net.callback.RequestParam<?>> buildParams() {
        List<app.net.callback.RequestParam<?>> list = new ArrayList<>(2);
        list.add(new app.net.callback.RequestParam<>("data", reportJson));

        // The trace_log parameter is only added when the key is non-empty, so the request has
        // either one or two parameters.
        if (!TextUtils.isEmpty(NovelUtils.buildSearchKey())) {
            list.add(new app.net.callback.RequestParam<>("trace_log", NovelUtils.buildSearchKey()));
        }
        return list;
    }
}
