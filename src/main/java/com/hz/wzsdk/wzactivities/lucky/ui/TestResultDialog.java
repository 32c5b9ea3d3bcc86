/*
 * Shows a lucky-test outcome in a non-cancellable dialog without requesting any ad. initView fills
 * the title and description, then the caller replaces the description with either a result line
 * through showResult or a fixed no-result line through showEmptyResult. Both reveal the close
 * layout, and hasResult reports which of them ran last.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class TestResultDialog extends AdDialog {
    private String title, desc;
    private TextView titleText, descText;
    private MultipleTextView resultView;
    private boolean resultShown;

    public TestResultDialog(Activity context, String title, String desc) {
        super(context, 0L);
        this.title = title;
        this.desc = desc;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lucky_test_result;
    }

    @Override
    protected void initView() {
        titleText = findViewById(R.id.tv_title);
        descText = findViewById(R.id.tv_desc);
        resultView = findViewById(R.id.tv_result);

        titleText.setText(title);
        descText.setText(desc);
    }

    /**
     * Example: an empty name with money 1.2 gives the default prefix, then 1.2, then the currency
     * suffix; a non-empty name is placed before a fixed phrase instead.
     */
    public void showResult(String name, String money) {
        resultShown = true;
        resultView.setVisibility(View.VISIBLE);
        descText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(name)) {
            resultView.setPrefixText(name + "，获得");
        } else {
            resultView.setPrefixText("恭喜获得");
        }
        resultView.setContentText(money);
        resultView.setSuffixText("元");
        closeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the content and suffix so an earlier result does not stay next to the no-result
     * message.
     */
    public void showEmptyResult() {
        resultShown = false;
        resultView.setVisibility(View.VISIBLE);
        descText.setVisibility(View.GONE);
        resultView.setPrefixText("暂无测试结果，请稍后再试。");
        resultView.setContentText("");
        resultView.setSuffixText("");
        closeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    protected boolean isBannerAd() {
        return false;
    }

    /**
     * False until showResult runs, and false again after showEmptyResult.
     */
    public boolean hasResult() {
        return resultShown;
    }

    /**
     * After closing, calls DialogApi.showActivityChap with the owning activity.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }
}
