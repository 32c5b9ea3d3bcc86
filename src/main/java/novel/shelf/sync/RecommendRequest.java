/*
 * Fetches a limited list of recommended books without requiring login. The constructor builds
 * {"limit": count} once and sets NovelListParser as the parser. requestRecommend creates the
 * request, wraps the listener in RecommendBooksCallback and starts it. buildParams sends the
 * stored JSON as "data". parseResponse returns null for every response.
 */
package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.NovelRecommendBookInfo;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

public class RecommendRequest extends ApiRequest<List<NovelRecommendBookInfo>> 
        implements NovelTask {
        
    public final String requestJson;

    public RecommendRequest(int count) {
        super("unionsdkrecommend", 1523);
        // The requireLogin flag is cleared here, so the request can be made by a user who is not
        // logged in.
        this.parser = new NovelListParser();
        this.requireLogin = false;
        
        String json;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("limit", count);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        this.requestJson = json;
    }
    
    public static void requestRecommend(int count, ProductsListener callback) {
        ApiRequest request = new RecommendRequest(count);
        // The callback is attached before execute() runs, so any result from the request can reach
        // the listener.
        request.callback = new RecommendBooksCallback(callback);
        // When execute() returns false, the callback gets null at once. Otherwise it is reached
        // through RecommendBooksCallback. A null callback is skipped.
        if (!request.execute()) {
            if (callback != null) {
                callback.onProductsLoaded(null);
            }
        }
    }
    
    @Override
    public Object parseResponse(ApiResponse response, 
            RequestContext context) {
        return null;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> list = new ArrayList<>(1);
        // Every call sends the same string, because requestJson is final and is set only in the
        // constructor.
        list.add(new RequestParam<String>("data", this.requestJson));
        return list;
    }

    @Override
    public NovelTask<List<NovelRecommendBookInfo>> getTask() {
        return this;
    }
}
