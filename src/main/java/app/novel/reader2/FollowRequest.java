/*
 * Builds a follow or unfollow request body from a string flag, converts it with
 * ResultCode.SchemeResults.parse, and hands it with the callback and book info to
 * NovelShelfUtils.sendRequestWithBody.
 */
package app.novel.reader2;

import android.text.TextUtils;

import org.json.JSONObject;

import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.book.BookInfoWrapper;
import app.novel.net.core.ResultCode;
import app.novel.shelf.NovelShelfUtils;

public class FollowRequest {
    public final String followFlag;
    public final ExtendedCallback target;
    public final BookInfoWrapper endpoint;

    public void sendFollow() {
        JSONObject params = new JSONObject();
        JSONObject body = null;
        try {
            // Flag "1" gives {"follow":1} and "0" gives {"follow":0}; any other value, null
            // included, leaves params empty, so parse receives {}.
            if (TextUtils.equals(followFlag, "1")) {
                params.put("follow", 1);
            } else if (TextUtils.equals(followFlag, "0")) {
                params.put("follow", 0);
            }
            body = ResultCode.SchemeResults.parse(params,
                                                         0);
        } catch (Exception e) {
            // On failure body stays null, and the shelf update below still runs with it.
            NovelLog.logStackTrace(NovelJsDispatcher.TAG);
        }
        NovelShelfUtils.sendRequestWithBody(target, endpoint, body);
    }

    /**
     * The dispatcher argument is not kept; only the flag, callback and book info are stored for
     * sendFollow.
     */
    public FollowRequest(NovelJsDispatcher novelJsDispatcher, String flag, ExtendedCallback callback,
            BookInfoWrapper bookInfo) {
        followFlag = flag;
        target = callback;
        endpoint = bookInfo;
    }
}
