package app.novel.guide.listeners;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.ads.core.NovelPayManager;

public class GuideFinishScheduler {
    public final NovelFloatGuideActivity activity;

    public GuideFinishScheduler(NovelFloatGuideActivity owner) {
        activity = owner;
    }

    /**
     * The activity is not finished here. It closes from the status callback, so it stays open
     * until requestPreviewAd answers.
     */
    public void scheduleFinish() {
        NovelPayManager.instance.requestPreviewAd(new ResultFinishCallback(this));
    }
}
