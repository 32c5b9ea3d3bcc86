package app.novel.ad.hv.inner;

import android.view.View;

/**
 * Tap on the inner video ad's free area (ButtonClickStat.bindAd): a hot-area click of the bound ad.
 */
public class AdHelperCallback implements View.OnClickListener {
    public final ButtonClickStat host;

    public AdHelperCallback(ButtonClickStat host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (ButtonClickStat.adController != null) {
            ButtonClickStat.adController.onHotAreaClick();
        }
    }
}
