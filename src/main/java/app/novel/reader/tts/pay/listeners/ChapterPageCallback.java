/*
 * Receives the ChapterPage reply to AdManager.onStart's buy-detail request and posts
 * MultiViewBindRunnable with it on success, or RetryToastRunnable on failure, through
 * NovelShelfUtils.post.
 */
package app.novel.reader.tts.pay.listeners;

import app.novel.shelf.NovelShelfUtils;
import ad.feed.model.ChapterPage;
import app.net.callback.ResultCallback;

public class ChapterPageCallback implements ResultCallback {
    public final AdManager owner;

    public ChapterPageCallback(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        ChapterPage page = (ChapterPage) obj;
        NovelShelfUtils.post(new MultiViewBindRunnable(this,page));
    }

    @Override
    public void onFailure() {
        NovelShelfUtils.post(new RetryToastRunnable(this));
    }
}
