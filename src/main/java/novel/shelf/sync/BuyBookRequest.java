/*
 * Sends a purchase of a whole book, identified by gid, and parses the response data into a
 * BuyOrderInfo. The constructor adds a tojsondata flag to the inherited context. buildParams packs
 * the gid and fixed flags into one JSON string that is sent as "data".
 */
package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.BuyOrderInfo;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

public class BuyBookRequest extends ApiRequest<BuyOrderInfo> 
    implements NovelTask {
    
    public long gid;

    public BuyBookRequest(long gid) {
        super("buy", ErrorCodes.RESULT_1401);
        this.gid = gid;
        
        // This runs after super(...), so it extends whatever context value the parent constructor
        // left, appending "&tojsondata=1" to the end of it.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(context);
        urlBuilder.append("&tojsondata=1");
        context = urlBuilder.toString();
    }
    
    @Override
    public Object parseResponse(ApiResponse response, 
            RequestContext context) {
        // A null response gives null. Otherwise response.data goes to BuyOrderInfo.parseFromJson
        // unchanged.
        if (response == null) {
            return null;
        }
        return BuyOrderInfo.parseFromJson(response.data);
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> list = new ArrayList<>(1);
        
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the stack trace is printed and the fields put so far are still sent.
        try {
            jsonObject.put("gid", gid);
            jsonObject.put("fromaction", "novel");
            jsonObject.put("isajax", 1);
            jsonObject.put("is_book_sale", 1);
            jsonObject.put("format", "json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        list.add(new RequestParam<String>("data", json));
        return list;
    }

    @Override
    public NovelTask<BuyOrderInfo> getTask() {
        return this;
    }
}
