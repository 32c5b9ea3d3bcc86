package app.novel.ad.hv.inner;

import android.view.View;

/**
 * Tap on the inner video ad's detail button (HvAdController.bindAd): a button click of the bound ad.
 */
public class DetailButtonClickListener implements View.OnClickListener {
    public final HvAdController host;

    public DetailButtonClickListener(HvAdController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (HvAdController.eventListener != null) {
            HvAdController.eventListener.onButtonClick();
        }
    }
}
