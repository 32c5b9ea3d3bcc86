package novelapp.module.core.data.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.BookData;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

/**
 * Asks the novel server for one book's info by gid (action "bookinfo") and maps the
 * novel.bookinfo.data object of the reply into BookData. A missing level gives null.
 */
public class BookInfoRequest extends ApiRequest<BookData> implements NovelTask<BookData> {
    public final long gid;

    public BookInfoRequest(long gid) {
        super("bookinfo", ErrorCodes.RESULT_1101);
        this.gid = gid;
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext request) {
        if (response == null || response.data == null) {
            return null;
        }
        JSONObject novel = response.data.optJSONObject("novel");
        JSONObject bookInfo = novel == null ? null : novel.optJSONObject("bookinfo");
        JSONObject data = bookInfo == null ? null : bookInfo.optJSONObject("data");
        if (data == null) {
            return null;
        }
        BookData bookData = new BookData();
        bookData.author = data.optString("author");
        bookData.publisher = data.optString("publisher");
        bookData.totalCount = data.optInt("chapter_count");
        bookData.tagInfo = BookData.parseTagInfo(data.optString("tag_info"));
        return bookData;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            json.put("fromaction", "novel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new RequestParam<String>("data", json.toString()));
        return params;
    }

    @Override
    public NovelTask<BookData> getTask() {
        return this;
    }
}
