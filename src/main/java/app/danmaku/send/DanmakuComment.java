/*
 * Sends a danmaku comment by routing the user through login first. sendComment needs a JSON
 * payload and network access, opens the login activity, then registers a DanmakuSendCallback. That
 * callback carries this comment and the content to send, and is posted against the lock object in
 * SharedState.
 */
package app.danmaku.send;

import android.content.Intent;

import com.baidu.searchbox.story.ReaderLoginActivity;

import app.novel.util.AdHelper;
import app.search.ui.listener.danmaku.input.dialog.CommentInputDialog;
import app.novel.shelf.NovelShelfUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.jsbridge.NovelSkinUtils;

import org.json.JSONObject;

import app.net.callback.NovelActivityUtils;
import app.novel.shelf2.BaseTabCallback;

public final class DanmakuComment {
    public final JSONObject json;
    public final String text;
    public final String userName;
    public final int mode;
    public final int size;
    public final CommentInputDialog container;

    public DanmakuComment(JSONObject json, String text, String userName, int mode, int size, CommentInputDialog container) {
        this.json = json;
        this.text = text;
        this.userName = userName;
        this.mode = mode;
        this.size = size;
        this.container = container;
    }

    /**
     * Returns at once when json is null. With no network it shows a toast and stops. Otherwise the
     * content is used only by the registered callback, never sent directly here.
     */
    public void sendComment(String content, boolean system) {
        if (this.json == null) {
            return;
        }
        NovelSkinUtils.getContext();
        if (!NovelActivityUtils.isNetworkAvailable()) {
            NovelUtils.showToast("网络不给力，请重新尝试");
            return;
        }
        NovelSkinUtils.getContext();
        AdHelper.prepareLogin();
        // The intent carries request code 1006 and a source label as extras before the login
        // activity starts.
        Intent intent = new Intent(NovelSkinUtils.getContext(), ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1006);
        intent.putExtra("LOGIN_SOURCE", "弹幕发送场景");
        NovelActivityUtils.startActivity(NovelSkinUtils.getContext(), intent);
        // Listen for the login result event after opening the login screen
        NovelShelfUtils.postWithPriority(SharedState.lock, BaseTabCallback.class, new DanmakuSendCallback(this, content));
    }
}
