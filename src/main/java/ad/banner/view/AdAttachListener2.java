/*
 * Ties a ReaderAdHostView's bus subscriptions to its window attachment. On attach it reports a
 * page view, subscribes to theme changes, passes the reward-video ad-free time to the host,
 * applies the current night mode and subscribes to reward events. On detach it unregisters the
 * theme tag, the host and the shared reward target from the bus.
 */
package ad.banner.view;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import ad.feed.model.AdRequestParams;
import app.novel.jsbridge.NovelSkinUtils;
import app.core.ui.widget.BusProvider;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;

public class AdAttachListener2 implements View.OnAttachStateChangeListener {

    public final ReaderAdHostView owner;

    @Override
    public void onViewAttachedToWindow(View v) {
        ReaderAdHostView.callReportPv(owner);
        ReaderAdHostView.callRegisterThemeListener(owner);
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(NovelSkinUtils.getContext());
        if (preferences != null) {
            // The setting is in minutes with a default of 15, and it is multiplied by 60 below, so
            // the default becomes the string "900".
            int freeAdMinutes = preferences.getInt("reward_video_free_ad_time", 15);
            AdRequestParams params = new AdRequestParams();
            params.type = "time";
            params.value = "" + freeAdMinutes * 60;
            ReaderAdHostView.callHandleRewardParams(owner, params);
        }
        // This runs once on attach so that the view matches the current mode, because it is
        // unsubscribed from theme events while detached.
        owner.onThemeChanged(ServiceRegistry.isNightMode());
        ReaderAdHostView.callRegisterRewardListener(owner);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        BusProvider.getInstance().unregister("EVENT_TAG_THEME_CHANGE");
        BusProvider.getInstance().unregister(owner);
        Object rewardTarget = ReaderAdHostView.rewardEventTarget;
        BusProvider.getInstance().unregister(rewardTarget);
    }

    public AdAttachListener2(ReaderAdHostView host) {
        this.owner = host;
    }
}
