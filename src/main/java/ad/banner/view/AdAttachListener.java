/*
 * On attach, ties an ad host view into reporting, theme and reward handling, and on detach removes
 * its bus registrations. Attach reports a page view, registers a theme listener, handles the
 * reward params from the request, applies the current night-mode state and then registers a reward
 * listener. Detach unregisters the theme-change tag, the host and the shared reward event target
 * from the bus.
 */
package ad.banner.view;

import android.view.View;

import app.novel.shelf.NovelShelfUtils;
import app.core.ui.widget.BusProvider;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.util.AdHelper;
import ad.feed.model.AdRequestParams;
import app.reader.stats.AdMetaInfo;
import app.reader.stats.StatUtils;

public class AdAttachListener implements View.OnAttachStateChangeListener {
    public final ReaderAdHostView adHost;
    public final AdRequestParams callback;

    public AdAttachListener(ReaderAdHostView adHostImpl, AdRequestParams adRequestParams) {
        this.adHost = adHostImpl;
        this.callback = adRequestParams;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        ReaderAdHostView.callReportPv(this.adHost);
        ReaderAdHostView.callRegisterThemeListener(this.adHost);
        ReaderAdHostView.callHandleRewardParams(this.adHost, this.callback);
        // Applies night mode as it stands now, so the view matches the theme it is attached under
        // and does not wait for a later change.
        this.adHost.onThemeChanged(ServiceRegistry.isNightMode());

        ReaderAdHostView.callRegisterRewardListener(this.adHost);

        // Show stats go out only outside preview mode.
        if (!ReaderAdHostView.isPreviewMode(this.adHost)) {
            StatUtils.sendColumnShow(AdMetaInfo.ENTRANCE, null);
            NovelShelfUtils.reportBookShelf(AdHelper.buildParams(true), "show", "afd", "1086", "addetailurl", null, "encourage");
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        BusProvider.getInstance().unregister("EVENT_TAG_THEME_CHANGE");
        BusProvider.getInstance().unregister(this.adHost);
        BusProvider.getInstance().unregister(ReaderAdHostView.rewardEventTarget);
    }
}
