/*
 * Places a purchase for a chapter of the book identified by gid and returns the parsed order info.
 * buildParams sends every field, plus fixed markers, as one JSON string under "data".
 * parseResponse hands response.data to BuyOrderInfo.parseFromJson.
 */
package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.BuyOrderInfo;

public class BuyTask extends app.net.callback.ApiRequest<BuyOrderInfo> implements app.net.callback.NovelTask {
    public long gid;
    public String chapterId;
    public String source;
    public String type;
    public int chapterInfo;
    public int autoBuy;

    @Override
    public app.net.callback.NovelTask<BuyOrderInfo> getTask() {
        return this;
    }

    public BuyTask(long gid, String chapterId, String source, String type, int chapterInfo, int autoBuy) {
        super("buy", app.net.callback.ErrorCodes.RESULT_1401);
        this.gid = gid;
        this.chapterId = chapterId;
        this.source = source;
        this.type = type;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;
    }

    @Override
    public Object parseResponse(app.net.callback.ApiResponse response, app.net.callback.RequestContext requestIntent) {
        // Only a null response is caught here. A null data field is passed to parseFromJson as it
        // is.
        return response == null ? null : BuyOrderInfo.parseFromJson(response.data);
    }

    @Override
    public List<app.net.callback.RequestParam<?>> buildParams(){
        List<app.net.callback.RequestParam<?>> params = new ArrayList<app.net.callback.RequestParam<?>>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("gid", gid);
            data.put("cid", chapterId);
            data.put("autobuy", autoBuy);
            data.put("source", source);
            // fromaction, isajax and format are the same on every request, whatever the
            // constructor was given. For example, gid 7 and autoBuy 1 post
            // {"gid":7,"autobuy":1,"fromaction":"novel","isajax":1,...}.
            data.put("fromaction", "novel");
            data.put("isajax", 1);
            data.put("type", type);
            data.put("chapter_info", chapterInfo);
            data.put("format", "json");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String postData = data.toString();
        params.add(new app.net.callback.RequestParam("data", postData));
        return params;
    }


}
