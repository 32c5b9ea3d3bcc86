/*
 * View click handler that passes the guide activity, the book info and the login-origin flag to
 * the follow manager's follow-update prompt. Every click makes the same call with these captured
 * values.
 */
package app.novel.guide.listeners;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.reader.NovelBookInfo;

public class FloatGuideClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final NovelBookInfo chapter;
    public final boolean fromLogin;

    public FloatGuideClickListener(NovelFloatGuideActivity activity, NovelBookInfo chapter, boolean fromLogin) {
        this.activity = activity;
        this.chapter = chapter;
        this.fromLogin = fromLogin;
    }

    @Override
    public void onClick(View v) {
        NovelFollowManager.getInstance().showFollowUpdate(activity, true, chapter, fromLogin);
    }
}
