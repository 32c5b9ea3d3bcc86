/*
 * Builds a centered dialog, 85% of the screen width, that reports a finished task with a title and
 * an amount of money. Back presses and outside touches do not close it; only the finish view
 * dismisses it. setData fills the text and shows the dialog itself.
 */
package com.hz.mobile.game.sdk.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class GameFinishTaskDialog extends AdDialog {
    private TextView finishView;
    private TextView moneyView;
    private TextView titleView;

    public GameFinishTaskDialog(Activity activity) {
        super(activity, 0L);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidthRatio(Gravity.CENTER, 0.85d);
    }

    @Override
    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_finish_task_layout;
    }

    @Override
    protected void initView() {
        finishView = findViewById(R.id.tv_finish_task_finish);
        moneyView = findViewById(R.id.tv_finish_task_money);
        titleView = findViewById(R.id.tv_finish_task_title);
    }

    @Override
    protected void initListeners() {
        finishView.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public void setData(String title, float money) {
        // An empty title or an amount of zero or less leaves the dialog unshown.
        if (TextUtils.isEmpty(title) || money <= 0) {
            return;
        }
        // Views still null are looked up here, so setData works even if initView has not assigned
        // them yet.
        if (titleView == null) {
            titleView = findViewById(R.id.tv_finish_task_title);
        }
        if (moneyView == null) {
            moneyView = findViewById(R.id.tv_finish_task_money);
        }
        if (finishView == null) {
            finishView = findViewById(R.id.tv_finish_task_finish);
        }
        titleView.setText(title);
        // String concatenation prints the float as Java formats it, so 2.5f shows "2.5" and 3f
        // shows "3.0".
        moneyView.setText("" + money);
        show();
    }
}
