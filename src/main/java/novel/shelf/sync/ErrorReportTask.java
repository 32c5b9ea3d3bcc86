/*
 * Reports a reading error for one book by sending a single "data" parameter that holds a JSON
 * object built from the book info and the read record, and turns the server reply into a Boolean.
 * The book supplies "gid", "name" and "cpsrc", and the record supplies "title" and, when it has a
 * bound book, "cid".
 */
package novel.shelf.sync;

import app.common.util.text.ChapterSourceStrings;
import app.reader.bridge.BookInfo2;
import app.reader.bridge.ReadRecord;
import app.novel.reader.NovelBookInfo;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ErrorReportTask extends ApiRequest<Boolean> implements NovelTask<Boolean> {
    public final NovelBookInfo bookInfo;
    public final ReadRecord context;

    public ErrorReportTask(NovelBookInfo bookInfo, ReadRecord context) {
        super("error", ErrorCodes.RESULT_ERROR_REPORT);
        this.bookInfo = bookInfo;
        this.context = context;
    }

    @Override // app.net.callback.NovelTask
    public NovelTask<Boolean> getTask() {
        return this;
    }

    @Override // app.net.callback.ApiRequest
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        JSONObject object = new JSONObject();
        try {
            object.put("gid", this.bookInfo.gid);
            object.put("name", this.bookInfo.name);
            object.put("title", this.context.title);
            object.put("cpsrc", this.bookInfo.directoryUrl);
            BookInfo2 book = this.context.book;
            // "cid" is omitted entirely, not sent as null, when the record has no bound book.
            if (book != null) {
                object.put("cid", book.name);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // The payload is logged only in debug builds.
        if (ApiRequest.DEBUG) {
            ChapterSourceStrings.logPayload(object, ChapterSourceStrings.withPrefix("post data: "), "NovelErrorReportTask");
        }
        String data = object.toString();
        params.add(new RequestParam<>("data", data));
        return params;
    }

    @Override // app.net.callback.ApiRequest
    public Object parseResponse(ApiResponse result, RequestContext obj) {
        // True only when both the response and the request context are present and the response
        // code is 0; anything else yields false.
        return Boolean.valueOf(result != null && obj != null && result.code == 0);
    }
}
