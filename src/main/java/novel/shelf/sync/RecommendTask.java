package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import app.novel.feed.BookRecommendRequest;
import app.novel.model.AdItem;

/**
 * Recommendations for a book from the given endpoint. The reply has the same form as the
 * "recommend" reply, so it is read by that request's parser into AdItem entries.
 */
public class RecommendTask extends ApiRequest<List<AdItem>> implements NovelTask {

    public final String bookId;
    public final String userId;

    public RecommendTask(String apiPath, String bookId, String userId) {
        super(apiPath, ErrorCodes.RESULT_1011);
        this.bookId = bookId;
        this.userId = userId;
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext context) {
        return new BookRecommendRequest(bookId, 1).parseResponse(response, context);
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookId);
            json.put("uid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new RequestParam<String>("data", json.toString()));
        return params;
    }

    @Override
    public NovelTask<List<AdItem>> getTask() {
        return this;
    }
}
