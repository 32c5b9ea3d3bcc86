/*
 * Centered, non-cancelable failure dialog at 0.85 width. Its one wired button dismisses it and
 * starts the "TO_EARN" quick route on the owning activity; all three hooks answer true and
 * initView sets nothing up.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class ExchangeFailedDialog extends AdDialog {
    public ExchangeFailedDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isBannerAd() {
        return true;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exchange_failed_layout;
    }

    /**
     * Dismisses first, then passes the activity held in activityRef to QuickManager with the
     * "TO_EARN" key.
     */
    private void onEarnMoreClick(View view) {
        dismiss();
        QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "TO_EARN");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_eran_more).setOnClickListener(this::onEarnMoreClick);
    }
}
