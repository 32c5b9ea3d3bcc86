/*
 * Requests banner ad data by sending, as the "data" parameter, a statistics JSON built from the
 * current catalog version. The result is the first raw JSONObject in the response context, or null
 * when there is none.
 */
package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.reader.util.NovelUtils;
import app.ads.core.NovelReportUtils;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

public class BannerAdRequest extends ApiRequest<JSONObject>
        implements NovelTask {
    /**
     * Runs once for each instance as it is constructed. A later catalog version change does not
     * alter a request that has already been built.
     */
    public String statisticsJson =
            NovelReportUtils.buildStatisticsJson("" + NovelUtils.getCurrentCatalogVersion());

    public BannerAdRequest() {
        super("baradbanner", ErrorCodes.RESULT_UNKNOWN);
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext context) {
        if (response != null && context != null) {
            List<JSONObject> list = context.items;
            // A null or empty item list falls through to the null return, as does a null response
            // or context.
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        params.add(new RequestParam<String>("data", statisticsJson));
        return params;
    }

    @Override
    public NovelTask<JSONObject> getTask() {
        return this;
    }
}
