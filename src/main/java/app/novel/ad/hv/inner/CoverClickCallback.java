package app.novel.ad.hv.inner;

import android.view.View;

/**
 * Tap on the inner video ad's cover (ButtonClickStat.bindAd): a click on the video area of the bound ad.
 */
public class CoverClickCallback implements View.OnClickListener {
    public final ButtonClickStat host;

    public CoverClickCallback(ButtonClickStat host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (ButtonClickStat.adController != null) {
            ButtonClickStat.adController.onVideoAreaClick();
        }
    }
}
