/*
 * Centred dialog, 85% of the screen wide, showing dialog_ad_lack_tips above an ad; it cannot be
 * cancelled by back key or outside taps.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.R;

public class AdLackTipsDialog extends AdDialog {

    public AdLackTipsDialog(Activity activity) {
        // A countdown of 0 leaves the close area usable from the first tap.
        super(activity,0);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER,0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ad_lack_tips;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isIntervalEnabled() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

}
