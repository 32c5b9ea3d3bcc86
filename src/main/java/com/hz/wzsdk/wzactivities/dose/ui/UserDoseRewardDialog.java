/*
 * Shows a reward amount, passed in as text with a 元 suffix, in a centred dialog bound to an
 * info-flow ad location read from ContentConfig. The dialog's button dismisses it, and each
 * dismissal then calls DialogApi.showActivityChap for the host activity.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * 获得弹窗
 */
public class UserDoseRewardDialog extends AdDialog {

    private Activity activity;
    private MultipleTextView moneyView;
    private TextView getMoneyButton;
    private String moneyText;

    /**
     * Touch-outside and cancel are turned off, while close and back press are enabled by the
     * overrides below. The ad location is read from ContentConfig here, so mBaseFinalBean must
     * already be set when the dialog is built.
     */
    public UserDoseRewardDialog(Activity activity, String moneyText) {
        super(activity);
        this.activity = activity;
        this.moneyText = moneyText;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
        setAdLocation(ContentConfig.mBaseFinalBean.getHzAdLocation().getLOOKGIFTGETINFOAD());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_getmoney;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    public void dismiss() {
        // The base dismissal runs first, then showActivityChap is called with the stored activity
        // reference.
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        moneyView = findViewById(R.id.tv_look_get_money);
        // moneyText is shown exactly as passed; no number formatting happens here.
        moneyView.setContentText(moneyText);
        moneyView.setSuffixText("元");
        getMoneyButton = findViewById(R.id.tv_get_money);
        getMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }

    @Override
    protected void initListeners() {

    }
}
