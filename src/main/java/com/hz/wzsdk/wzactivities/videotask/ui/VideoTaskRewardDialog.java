/*
 * Shows a centered dialog with the reward text after a "+" prefix in a MultipleTextView. It cannot
 * be cancelled by touching outside; tapping the get-money view dismisses it. On every dismiss, the
 * dialog first closes and then hands the activity in the base class's activityRef to
 * DialogApi.showActivityChap. The close button, back press and animation are all turned on through
 * the base class hooks.
 */
package com.hz.wzsdk.wzactivities.videotask.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class VideoTaskRewardDialog extends AdDialog {

    private Activity activity;
    private MultipleTextView lookGetMoneyView;
    private TextView getMoneyView;
    /**
     * Read in initView as the content text of the reward view.
     */
    private String rewardText ;

    public VideoTaskRewardDialog(Activity context, String rewardText) {
        super(context);
        this.activity = context;
        this.rewardText = rewardText;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // centered, 85% of the screen width
        setGravityAndWidth( Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_task_getmoney;
    }

    @Override
    protected void initView() {
        lookGetMoneyView = (MultipleTextView)findViewById(R.id.tv_look_get_money);
        lookGetMoneyView.setPrefixText("+");
        lookGetMoneyView.setContentText(rewardText);

        getMoneyView = (TextView) findViewById(R.id.tv_get_money);
        getMoneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so the next DialogApi step starts only once this dialog has
        // closed.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

}
