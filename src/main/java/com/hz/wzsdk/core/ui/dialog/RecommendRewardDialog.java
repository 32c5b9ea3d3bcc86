/*
 * Shows a reward result: a signed amount whose unit depends on currencyType, placed above a
 * RecommendRewardView that is given the source label. Tapping the reward inside that view
 * dismisses the dialog. Every dismiss, whatever the route, then asks DialogApi to show its
 * activity chap for the host activity.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.view.RecommendRewardView;

public class RecommendRewardDialog extends AdDialog {
    private Activity activity;
    private String amount;
    private String source;
    private MultipleTextView rewardView;
    private RecommendRewardView recommendView;
    private int currencyType;//2：元；其他：金币

    public RecommendRewardDialog(Activity activity, String source, String amount, int currencyType) {
        super(activity);
        this.activity = activity;
        this.amount = amount;
        this.source = source;
        this.currencyType = currencyType;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
        // Sets the ad slot used by AdDialog to the look-gift info location from ContentConfig.
        setAdLocation(ContentConfig.mBaseFinalBean.getHzAdLocation().getLOOKGIFTGETINFOAD());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recommend_reward;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This runs after the base dismiss, so the follow-up dialog appears on every close path:
        // the close button, back press or a reward tap.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected void initView() {
        rewardView = findViewById(R.id.mtv_get_money);
        recommendView = findViewById(R.id.rrv_recommend);
        rewardView.setPrefixText("+");
        rewardView.setContentText(amount);
        // For example, an amount of "0.5" with type 2 shows "+0.5元", while type 1 or any other
        // value shows "+0.5金币".
        if (currencyType == 2) {
            rewardView.setSuffixText("元");
        } else {
            rewardView.setSuffixText("金币");
        }

        recommendView.setSource(source);
        recommendView.refreshContent(false);


    }

    @Override
    protected void initData() {
        // recommendView must already be set by initView, or this line throws. Only a reward tap
        // closes the dialog here; show and hide do nothing.
        recommendView.setListener(new RecommendRewardView.RewardCallback() {
            @Override
            public void show() {

            }

            @Override
            public void hide() {

            }

            @Override
            public void onRewardClicked() {
                dismiss();
            }
        });
    }
}
