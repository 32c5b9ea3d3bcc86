package app.novel.ad.hv.inner;

import android.view.View;

/**
 * Tap on the inner video ad's free area (HvAdController.bindAd): a hot-area click of the bound ad.
 */
public class RootClickListener implements View.OnClickListener {
    public final HvAdController host;

    public RootClickListener(HvAdController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (HvAdController.eventListener != null) {
            HvAdController.eventListener.onHotAreaClick();
        }
    }
}
