package app.novel.reader2;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.book.BookInfoWrapper;
import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.net.core.ResultCode.SchemeResults;
import app.novel.shelf.NovelShelfUtils;

/**
 * 盗版书加入/移出书架后回复页面：{"follow": "1"|"0"}。
 */
public class FollowCallback {

    public final NovelJsDispatcher dispatcher;
    public final String follow;
    public final ExtendedCallback handler;
    public final BookInfoWrapper entity;

    public FollowCallback(NovelJsDispatcher dispatcher, String follow, ExtendedCallback handler, BookInfoWrapper entity) {
        this.dispatcher = dispatcher;
        this.follow = follow;
        this.handler = handler;
        this.entity = entity;
    }

    public void onFollowed() {
        JSONObject data = new JSONObject();
        try {
            data.put("follow", follow);
        } catch (JSONException e) {
            NovelLog.error(NovelJsDispatcher.TAG);
        }
        NovelShelfUtils.sendRequestWithBody(handler, entity, SchemeResults.wrap(data, 0));
    }
}
