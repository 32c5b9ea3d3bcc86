/*
 * Runs when an ad dialog is confirmed: it dismisses the dialog and reports a user event if request
 * params were given. It then asks the shared ad repository for the chapter-end ad when showAd is
 * true, or the fallback ad otherwise. Each load gets two helpers built from this listener and the
 * reward request's callback.
 */
package app.ads.core;

import android.app.Dialog;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ad.feed.model.AdRequestParams;
import app.net.callback.ResultCallback;
import app.novel.ad.video.ApiSession;
import app.novel.util.AdHelper;
import app.ad.reward.task.player.jili.request.RewardRequest;
import app.novel.shelf.NovelShelfUtils;

public final class AdDialogListener implements Function2<Object, Object, Unit> {

    public final AdRequestParams listener;
    public final boolean showAd;

    @Override
    public Unit invoke(Object dialogObj, Object viewObj) {
        // Both casts are unchecked, so the caller must pass a Dialog and a View or a
        // ClassCastException is thrown.
        Dialog dialog = (Dialog) dialogObj;
        View view = (View) viewObj;
        dialog.dismiss();

        if (listener != null) {
            NovelShelfUtils.reportUserEvent(AdHelper.toFlag(true),
                    "show", "afd", "1086", "addetailurl", null, "encourage");
        }

        // A new RewardRequest is created only to read its callback; when that is null, no ad load
        // runs at all.
        ResultCallback<ApiSession> apiCallback = new RewardRequest().callback;
        if (apiCallback != null) {
            if (showAd) {
                NovelAdRepository.instance.loadChapterEndAd(
                        new AdEventForwarder(this, apiCallback),
                        new DelegatingTask(this, apiCallback));
            } else {
                NovelAdRepository.instance.loadFallbackAd(
                        new AdLoadForwarder(this, apiCallback),
                        new AdWrapper(this, apiCallback));
            }
        }
        return Unit.INSTANCE;
    }

    public AdDialogListener(AdRequestParams listener, boolean showAd) {
        this.listener = listener;
        this.showAd = showAd;
    }
}
