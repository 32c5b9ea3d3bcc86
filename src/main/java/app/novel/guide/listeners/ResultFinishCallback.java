/*
 * Callback for GuideFinishScheduler's preview-ad request. Whatever status arrives, it requests a
 * novel ad and finishes the scheduler's activity, which stays open until this point.
 */
package app.novel.guide.listeners;

import app.novel.reader.NovelAdHelper;
import app.ads.core.BooleanCallback;

public class ResultFinishCallback implements BooleanCallback {

    public final GuideFinishScheduler owner;

    public ResultFinishCallback(GuideFinishScheduler scheduler) {
        owner = scheduler;
    }

    @Override
    public void onChecked(boolean status) {
        if (!status)
            owner.activity.finish();
        NovelAdHelper.requestNovelAd();
        owner.activity.finish();
    }
}
