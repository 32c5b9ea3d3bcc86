package app.novel.ad.hv.inner;

import android.view.View;

/**
 * Tap on the inner video ad's detail button (ButtonClickStat.bindAd): a button click of the bound ad.
 */
public class StatDetailButtonClickListener implements View.OnClickListener {
    public final ButtonClickStat host;

    public StatDetailButtonClickListener(ButtonClickStat host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (ButtonClickStat.adController != null) {
            ButtonClickStat.adController.onButtonClick();
        }
    }
}
