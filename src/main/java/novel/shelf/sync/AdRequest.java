/*
 * Requests ad data by sending the caller's string as the single "data" parameter. The first item
 * of the response context is wrapped in an AdData, which is returned only when
 * DetailViewBinder.showAds accepts it. Otherwise the result is null.
 */
package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.detail.download.DetailViewBinder;
import ad.feed.model.AdData;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

public class AdRequest extends ApiRequest<AdData> 
    implements NovelTask {

    public String requestData;

    public AdRequest(String data) {
        super("ad", ErrorCodes.RESULT_AD);
        // A null argument becomes an empty string, so buildParams never sends a null data value.
        this.requestData = data != null ? data : "";
    }

    @Override
    public Object parseResponse(ApiResponse response, 
            RequestContext context) {
        // A missing response, context or item list each give null before anything is read, so the
        // get(0) below never meets an empty list.
        if (response == null 
                || context == null
                || context.items == null
                || context.items.size() <= 0) {
            return null;
        }
        JSONObject jsonObject = context.items.get(0);
        AdData adData = new AdData(jsonObject);
        if (DetailViewBinder.showAds(adData)) {
            return adData;
        }
        return null;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> list = new ArrayList<>(1);
        list.add(new RequestParam<String>("data", requestData));
        return list;
    }

    @Override
    public NovelTask<AdData> getTask() {
        return this;
    }
}
