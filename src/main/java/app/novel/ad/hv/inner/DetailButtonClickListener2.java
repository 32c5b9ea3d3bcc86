package app.novel.ad.hv.inner;

import android.view.View;

/**
 * Tap on the inner video ad's detail button (ButtonClickStat.bindAd): a button click of the bound ad.
 */
public class DetailButtonClickListener2 implements View.OnClickListener {
    public final ButtonClickStat host;

    public DetailButtonClickListener2(ButtonClickStat host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (ButtonClickStat.adController != null) {
            ButtonClickStat.adController.onButtonClick();
        }
    }
}
