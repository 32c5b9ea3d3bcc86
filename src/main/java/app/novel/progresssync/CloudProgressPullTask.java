/*
 * Pulls one book's saved reading position from the server as the "progresscloudpull" request.
 * buildParams sends the book's gid, plus a trace key when there is one, as a JSON string. run()
 * stamps the start time before the inherited request logic runs. parseResponse reads the "novel" →
 * "progresscloudpull" object into a ReadProgress and drops answers that come too late. So run()
 * must be the entry point: without it startTime stays 0 and every response counts as late.
 */
package app.novel.progresssync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.reader.util.NovelUtils;
import app.reader.bridge.BookInfo;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

public class CloudProgressPullTask extends ApiRequest<ReadProgress> implements NovelTask {
    public BookInfo bookInfo;
    /**
     * Milliseconds at the start of run(). parseResponse compares the current time against it, so
     * with the default 0 the elapsed time is always far above 5000 and the result is null.
     */
    public long startTime;

    public CloudProgressPullTask(BookInfo bookInfo) {
        super("progresscloudpull", ErrorCodes.CLOUD_PROGRESS_PULL);
        this.bookInfo = bookInfo;
    }

    @Override
    public NovelTask getTask() {
        return this;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> list = new ArrayList<>();
        // Stays "" when bookInfo is null or building the JSON throws. The "data" parameter is
        // still added in both cases, only empty.
        String dataParam = "";
        if (this.bookInfo != null) {
            try {
                JSONObject dataContent = new JSONObject();
                dataContent.put("gid", this.bookInfo.gid);
                String searchKey = NovelUtils.buildSearchKey();
                // trace_log is left out of the JSON when the key is null or empty, so the server
                // sees only gid, e.g. {"gid":"123"}.
                if (!TextUtils.isEmpty(searchKey)) {
                    dataContent.put("trace_log", NovelUtils.buildSearchKey());
                }
                dataParam = dataContent.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        list.add(new RequestParam("data", dataParam));
        return list;
    }

    @Override
    public void run() {
        this.startTime = System.currentTimeMillis();
        super.run();
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext context) {
        ReadProgress result = null;
        // Responses arriving more than 5 seconds after the request started are ignored.
        if (response != null && response.data != null && System.currentTimeMillis() - this.startTime <= 5000) {
            try {
                // A missing "novel" object gives null here, which parseReadProgress turns into a
                // null result, the same as a late or empty response.
                result = parseReadProgress(response.data.optJSONObject("novel"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public final ReadProgress parseReadProgress(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // Either missing level, "novel" or "progresscloudpull", yields null, not an empty
        // ReadProgress.
        JSONObject jsonProgress = jsonObject.optJSONObject("progresscloudpull");
        if (jsonProgress == null) {
            return null;
        }
        ReadProgress progress = new ReadProgress();
        progress.setGid(jsonProgress.optString("gid"));
        // Missing keys take org.json defaults: optDouble gives NaN (so chapterProgress becomes
        // NaN), optString gives "", and optLong/optInt give 0.
        progress.setChapterProgress((float) jsonProgress.optDouble("chapterProgress"));
        progress.lastReadChapterName = jsonProgress.optString("lastReadChapterName");
        progress.setLastReadTime(jsonProgress.optLong("lastReadTime"));
        progress.lastReadChapterId = jsonProgress.optString("lastReadChapterId");
        progress.setLastReadChapterIndex(jsonProgress.optInt("lastReadChapterIndex"));
        return progress;
    }
}
