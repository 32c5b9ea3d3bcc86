package app.novel.ad.hv.inner;

import android.view.View;

/**
 * Tap on the inner video ad's title (HvAdController.bindAd): opens the ad and reports a title click.
 */
public class TitleClickListener implements View.OnClickListener {
    public final HvAdController host;

    public TitleClickListener(HvAdController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (HvAdController.eventListener != null) {
            HvAdController.eventListener.onVideoClick();
        }
    }
}
