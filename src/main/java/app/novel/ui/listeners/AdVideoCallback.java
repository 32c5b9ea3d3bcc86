/*
 * Forwards ad video listener callbacks to NovelAdJiliVideoActivity by posting instances of its
 * inner handler classes onto the main thread.
 */
package app.novel.ui.listeners;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.novel.ad.video.AdVideoListener;
import app.novel.ad.video.JiliTextData;
import app.novel.shelf.NovelShelfUtils;

public class AdVideoCallback implements AdVideoListener {
    public final NovelAdJiliVideoActivity activity;

    public AdVideoCallback(NovelAdJiliVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object jd) {
        // A payload of any other type throws ClassCastException here, so nothing is posted.
        JiliTextData jsd = (JiliTextData)jd;
        NovelShelfUtils.postOnMainThread(activity.new JiliTextHandler(jsd));
    }

    @Override
    public void onMessage(String msg) {
        // The message text is dropped; a TextDataHolder holding null is posted instead.
        NovelShelfUtils.postOnMainThread(activity.new TextDataHolder(null));
    }
}
