/*
 * Builds and shows the ad-authorization tip toast when run as a posted task. It creates the toast
 * through NovelAdHelper, wraps it in a countdown kept in a shared static field, attaches the tip
 * view and then starts the countdown.
 */
package app.novel.adcache;

import android.content.Context;
import android.widget.Toast;

import app.novel.reader.Constants;
import ad.feed.model.BuyPopupConfig;
import app.novel.offline.AutoHideToast;
import app.novel.feature.common.util.view.AdAuthTipsView;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;

public final class AdAuthTipsRunnable implements Runnable {

    public final Context context;

    public AdAuthTipsRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast toast = NovelAdHelper.createToast(context);
        // Kept in the static field so GuideDismissListener can stop this same countdown.
        NovelAdHelper.toastCountdown = new AutoHideToast(toast, 5000);
        BuyPopupConfig buyPopupConfig;
        // Night mode uses noAdauthPicNight and day mode noAdauthPic. A missing config passes
        // null.
        toast.setView(new AdAuthTipsView(context,
                (buyPopupConfig = Constants.EMPTY.buyPopupConfig) == null ? null
                        : ServiceRegistry.isNightMode() ? buyPopupConfig.noAdauthPicNight : buyPopupConfig.noAdauthPic,
                true, new GuideDismissListener(this)));
        NovelAdHelper.toastCountdown.start();
    }
}
