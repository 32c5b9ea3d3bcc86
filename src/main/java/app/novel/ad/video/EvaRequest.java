/*
 * Builds the "eva" request of type EVA and turns its response into JiliTextData. buildParams sends
 * the stored string as "data" plus an optional trace log. parseResponse chooses between the
 * JiliTextData constructor and its static parse method by the flag fixed at construction. getTask
 * returns the request itself, so request and task are one object.
 */
package app.novel.ad.video;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.reader.util.NovelUtils;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import app.novel.sdk.net.request.base.RequestTypes;

public class EvaRequest extends ApiRequest<JiliTextData> implements NovelTask<JiliTextData> {

    public String data;

    public boolean newFormat = false;

    public EvaRequest(String eva, boolean newFormat) {
        super("eva", RequestTypes.EVA);
        // A null eva becomes an empty string, so the data parameter is never null.
        this.data = null == eva ? "" : eva;
        this.newFormat = newFormat;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(2);
        params.add(new RequestParam<String>("data", data));
        // trace_log is added only when the search key is non-empty, so the list holds one or two
        // params.
        if (!TextUtils.isEmpty(NovelUtils.buildSearchKey())) {
            params.add(new RequestParam<String>("trace_log", NovelUtils.buildSearchKey()));
        }
        return params;
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext requestContext) {
        // A missing response yields a null result rather than an empty JiliTextData.
        if (response == null) {
            return null;
        }
        JSONObject jsonObject = response.data;
        JiliTextData jiliTextData;
        if (newFormat){
            jiliTextData = new JiliTextData(jsonObject);
        }else {
            jiliTextData = JiliTextData.parse(jsonObject);
        }
        return jiliTextData;
    }

    @Override
    public NovelTask<JiliTextData> getTask() {
        return this;
    }
}
