package app.novel.reader2;

import android.text.TextUtils;

import org.json.JSONObject;

import app.novel.piratedbridge.PiratedNovelBridge;
import app.novel.book.BookInfoWrapper;
import app.novel.net.core.ResultCode;
import app.novel.net.core.SchemeRequest;
import app.novel.shelf.NovelShelfUtils;

/**
 * Fetches local filter JSON or a remote page and wraps it in a call to the named callback.
 */
public class JsonCallbackTask implements Runnable {
    public final NovelJsDispatcher owner;
    public final boolean useLocal;
    public final String pageId;
    public final String source;
    public final int pageNum;
    public final String tabName;
    public final String channel;
    public final String callbackName;
    public final EventSender sender;
    public final BookInfoWrapper wrapper;

    public JsonCallbackTask(NovelJsDispatcher novelJsDispatcher, boolean flag, String str, String str2, int i, String str3,
            String str4, String mDefaultAppCallback, EventSender captureInfo, BookInfoWrapper captureInfo2) {
        owner = novelJsDispatcher;
        useLocal = flag;
        pageId = str;
        source = str2;
        pageNum = i;
        tabName = str3;
        channel = str4;
        callbackName = mDefaultAppCallback;
        sender = captureInfo;
        wrapper = captureInfo2;
    }

    @Override
    public void run() {
        try {
            JSONObject parse;
            if (useLocal) {
                parse = PiratedNovelBridge.getInstance().getFilterTextJson();
            } else {
                parse = PiratedNovelBridge.getInstance().requestUrl(pageId, source, pageNum, tabName, channel);
            }
            // A null result or an empty callback name does nothing.
            if (parse != null && !TextUtils.isEmpty(callbackName)) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("status", 0);
                jSONObject.put("message", "调起成功");
                jSONObject.put("data", parse);
                // For callbackName "cb" this builds cb({"status":0,"message":...,"data":{...}}).
                String str = this.callbackName + "(" + jSONObject.toString() + ")";
                // With a reader present only the event is sent; the shelf is not updated.
                if (PiratedNovelBridge.getInstance().getReader() != null) {
                    sender.sendEvent(str);
                    return;
                }
                // Only remote results are checked for duplicates, by requestId and pageId; the
                // requestId is null when the wrapper has no info.
                if (!useLocal) {
                    boolean isDuplicate;
                    NovelJsDispatcher novelJsDispatcher = this.owner;
                    SchemeRequest schemeRequest = this.wrapper.info;
                    String requestId;
                    if (schemeRequest != null) {
                        requestId = schemeRequest.requestId;
                    } else {
                        requestId = null;
                    }
                    isDuplicate = NovelJsDispatcher.isDuplicate(novelJsDispatcher, requestId, pageId);
                    if (isDuplicate) {
                        return;
                    }
                }
                // The shelf update gets the raw result, not the wrapped callback object.
                jSONObject = ResultCode.SchemeResults.parse(parse, 0);
                NovelShelfUtils.sendRequestWithBody(sender.stats, sender.config, jSONObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            System.gc();
            e2.printStackTrace();
        }
    }
}
