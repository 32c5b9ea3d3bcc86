package app.novel.ad.hv.inner;

import android.view.View;

/**
 * Tap on the inner video ad's cover (HvAdController.bindAd): a click on the video area of the bound ad.
 */
public class CoverClickListener implements View.OnClickListener {
    public final HvAdController host;

    public CoverClickListener(HvAdController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (HvAdController.eventListener != null) {
            HvAdController.eventListener.onVideoAreaClick();
        }
    }
}
