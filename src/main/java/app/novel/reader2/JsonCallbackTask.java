/*
 * Runnable that loads a page's JSON and delivers it either to the page as a script call or to the
 * shelf request path. Data comes from local filter text when useLocal is set, otherwise from a
 * remote request built from page id, source, page number, tab and channel. When a reader is
 * active, the script call is sent through the EventSender and the task stops. Otherwise remote
 * results that the dispatcher reports as duplicates are dropped, and the rest are parsed and sent
 * through NovelShelfUtils using the sender's stats and config.
 */
package app.novel.reader2;

import android.text.TextUtils;

import org.json.JSONObject;

import app.novel.piratedbridge.PiratedNovelBridge;
import app.novel.book.BookInfoWrapper;
import app.novel.net.core.ResultCode;
import app.novel.net.core.SchemeRequest;
import app.novel.shelf.NovelShelfUtils;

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

    public JsonCallbackTask(NovelJsDispatcher novelJsDispatcher, boolean local, String page, String from, int num, String tab,
            String channelName, String callback, EventSender eventSender, BookInfoWrapper bookInfo) {
        owner = novelJsDispatcher;
        useLocal = local;
        pageId = page;
        source = from;
        pageNum = num;
        tabName = tab;
        channel = channelName;
        callbackName = callback;
        sender = eventSender;
        wrapper = bookInfo;
    }

    @Override
    public void run() {
        try {
            JSONObject pageJson;
            if (useLocal) {
                pageJson = PiratedNovelBridge.getInstance().getFilterTextJson();
            } else {
                pageJson = PiratedNovelBridge.getInstance().requestUrl(pageId, source, pageNum, tabName, channel);
            }
            // A null page JSON or an empty callback name makes the task do nothing.
            if (pageJson != null && !TextUtils.isEmpty(callbackName)) {
                JSONObject payload = new JSONObject();
                payload.put("status", 0);
                payload.put("message", "调起成功");
                payload.put("data", pageJson);
                // For callback "cb" this yields a script such as
                // cb({"status":0,"message":"调起成功","data":{...}}).
                String script = this.callbackName + "(" + payload.toString() + ")";
                if (PiratedNovelBridge.getInstance().getReader() != null) {
                    sender.sendEvent(script);
                    return;
                }
                // The duplicate check applies only to remote requests; local filter text always
                // goes on to the shelf request.
                if (!useLocal) {
                    boolean isDuplicate;
                    NovelJsDispatcher novelJsDispatcher = this.owner;
                    SchemeRequest schemeRequest = this.wrapper.info;
                    String requestId;
                    // Without request info the id passed to isDuplicate is null.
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
                // The status/message wrapper built above is replaced here, so the shelf request
                // receives the parsed page JSON, not the script payload.
                payload = ResultCode.SchemeResults.parse(pageJson, 0);
                NovelShelfUtils.sendRequestWithBody(sender.stats, sender.config, payload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            // On OutOfMemoryError a garbage collection is requested and the error is printed, so
            // the task ends without rethrowing.
            System.gc();
            e2.printStackTrace();
        }
    }
}
