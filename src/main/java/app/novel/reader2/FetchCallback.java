package app.novel.reader2;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.book.BookInfoWrapper;
import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.net.core.ResultCode.SchemeResults;
import app.novel.shelf.NovelShelfUtils;

/**
 * 盗版书页面取网页的结果，回到主线程回复页面：{"callback", "statusCode", "url", "content"}；
 * 取不到时状态 1001（执行失败）。
 */
public class FetchCallback {

    public final NovelJsDispatcher dispatcher;
    public final ExtendedCallback handler;
    public final BookInfoWrapper entity;

    public FetchCallback(NovelJsDispatcher dispatcher, ExtendedCallback handler, BookInfoWrapper entity) {
        this.dispatcher = dispatcher;
        this.handler = handler;
        this.entity = entity;
    }

    public void onFetched(String callback, int statusCode, String url, String content) {
        final JSONObject result;
        if (statusCode < 0) {
            result = NovelShelfUtils.createEmptyResult(1001);
        } else {
            JSONObject data = new JSONObject();
            try {
                data.put("callback", callback);
                data.put("statusCode", statusCode);
                data.put("url", url);
                data.put("content", content);
            } catch (JSONException e) {
                NovelLog.error(NovelJsDispatcher.TAG);
            }
            result = SchemeResults.wrap(data, 0);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NovelShelfUtils.sendRequestWithBody(handler, entity, result);
            }
        });
    }
}
