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
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = null;
        try {
            // Only "1" and "0" set follow; any other flag, null included, leaves the object empty.
            if (TextUtils.equals(followFlag, "1")) {
                jSONObject.put("follow", 1);
            } else if (TextUtils.equals(followFlag, "0")) {
                jSONObject.put("follow", 0);
            }
            jSONObject2 = ResultCode.SchemeResults.parse(jSONObject,
                                                         0);
        } catch (Exception e) {
            // On failure jSONObject2 stays null, and the shelf update below still runs with it.
            NovelLog.logStackTrace(NovelJsDispatcher.TAG);
        }
        NovelShelfUtils.sendRequestWithBody(target, endpoint, jSONObject2);
    }

    public FollowRequest(NovelJsDispatcher novelJsDispatcher, String str, ExtendedCallback mDefaultAppCallback,
            BookInfoWrapper captureInfo) {
        followFlag = str;
        target = mDefaultAppCallback;
        endpoint = captureInfo;
    }
}
