package app.novel.ad.hv.inner;

import android.view.View;

/**
 * Tap on the inner video ad's title (ButtonClickStat.bindAd): opens the ad and reports a title click.
 */
public class TitleClickCallback implements View.OnClickListener {
    public final ButtonClickStat host;

    public TitleClickCallback(ButtonClickStat host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (ButtonClickStat.adController != null) {
            ButtonClickStat.adController.onVideoClick();
        }
    }
}
