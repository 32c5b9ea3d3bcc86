/*
 * Ad-check callback that requests a novel ad and finishes the holder's activity; on false it also
 * calls finish before the request.
 */
package app.novel.guide.listeners;

import app.novel.reader.NovelAdHelper;
import app.ads.core.BooleanCallback;

/**
 * Needs holder.activity to be set, since both paths call finish on it.
 */
public class FinishHolderCallback implements BooleanCallback {
    public final GuideParams holder;

    public FinishHolderCallback(GuideParams guideParams) {
        this.holder = guideParams;
    }

    @Override
    public void onChecked(boolean z) {
        if (!z) {
            this.holder.activity.finish();
        }
        NovelAdHelper.requestNovelAd();
        this.holder.activity.finish();
    }
}
