/*
 * Looks up the outcome of a purchase order. buildParams packs the order id and source into one
 * JSON string under the "data" parameter. parseResponse then reads only the status from a nested
 * reply into a TitleBox. getTask returns the instance, so one object both builds the request and
 * parses its reply.
 */
package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.TitleBox;

public class BuyResultTask extends app.net.callback.ApiRequest<TitleBox> implements app.net.callback.NovelTask {
    public String source;
    public String orderId;

    @Override
    public app.net.callback.NovelTask<TitleBox> getTask() {
        return this;
    }

    public BuyResultTask(String orderId, String source) {
        super("buyresult", app.net.callback.ErrorCodes.RESULT_1402);
        this.source = source;
        this.orderId = orderId;
    }

    @Override
    public Object parseResponse(app.net.callback.ApiResponse response, app.net.callback.RequestContext requestIntent) {
        // The status is taken from response.data at novel.buyresult.data. If the response, its
        // data or any level of that path is missing, the result is null. A missing status gives an
        // empty title, since optString returns "" for an absent key.
        if (response != null && response.data != null) {
            JSONObject json = response.data;
            JSONObject novelData =json.optJSONObject("novel");
            if(novelData != null){
            json = novelData.optJSONObject("buyresult");
            if(json != null){
            json = json.optJSONObject("data");
                if(json  != null){
                    TitleBox titleBox = new TitleBox();
                    titleBox.title = json.optString("status");
                    json.optString("source");
                    json.optString("mPostData");
                    json.optInt("bean_balance");
                    json.optString("extra");
                    return titleBox;
                }
            }}
            return null;
        }
        return null;
    }

    @Override
    public List<app.net.callback.RequestParam<?>> buildParams(){
        // Capacity 1 fits the single "data" parameter. A null orderId or source leaves that key
        // out, because JSONObject.put with a null value removes the key.
        List<app.net.callback.RequestParam<?>> params = new ArrayList<app.net.callback.RequestParam<?>>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("orderid", orderId);
            data.put("source", source);
            data.put("format", "json");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String postData = data.toString();
        params.add(new app.net.callback.RequestParam("data", postData));
        return params;
    }


}
