/*
 * Callback that requests a novel ad, then finishes the holder's activity; a false result also
 * triggers finish before the request.
 */
package app.novel.guide.listeners;

import app.novel.reader.NovelAdHelper;
import app.ads.core.BooleanCallback;

public class FinishHolderListener implements BooleanCallback {
    public final GuideParams holder;

    public FinishHolderListener(GuideParams paramsHolder) {
        this.holder = paramsHolder;
    }

    @Override
    public void onChecked(boolean checked) {
        if (!checked) {
            holder.activity.finish();
        }
        NovelAdHelper.requestNovelAd();
        this.holder.activity.finish();
    }
}//end of FinishHolderListener
