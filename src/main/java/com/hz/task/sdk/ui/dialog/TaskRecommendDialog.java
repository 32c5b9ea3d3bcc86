/*
 * Shows a non-cancellable, centred dialog that recommends one task by its name, reward amount and
 * logo. bindData fills the views and looks each one up first if it is still null, so it works
 * whether or not initView has run. The submit button opens the task details screen for the bound
 * task ID and then dismisses the dialog. The close icon only dismisses it.
 */
package com.hz.task.sdk.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.task.sdk.R;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class TaskRecommendDialog extends AdDialog {
    private Activity activity;
    private TextView nameView;
    private TextView moneyView;
    private TextView submitView;
    private ImageView logoView;
    private ImageView closeView;

    public TaskRecommendDialog(Activity activity) {
        super(activity, 0L);
        this.activity = activity;
        // Outside touches and the back key do not close it, so it closes through the submit or
        // close handlers.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85);
    }

    private void openTaskDetails(String taskId, View view) {
        // The task ID captured in bindData picks which task the details screen opens, and the
        // dialog is dismissed after the screen is started.
        QuickManager.INSTANCE.startWithAndroid(activity, "TASK_DETAILS", taskId);
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_recommend_layout;
    }

    public void bindData(String taskId, String name, float money, String url) {
        // Views may not be bound yet if called before the dialog is shown
        if (nameView == null) nameView = findViewById(R.id.tv_game_recommend_name);
        if (moneyView == null) moneyView = findViewById(R.id.tv_game_recommend_money);
        if (submitView == null) submitView = findViewById(R.id.tv_game_recommend_submit);
        if (logoView == null) logoView = findViewById(R.id.iv_game_recommend_logo);
        if (closeView == null) closeView = findViewById(R.id.iv_game_recommend_close);
        nameView.setText(name);
        // Float concatenation keeps the decimal, so a money value of 5f displays as "+5.0元".
        moneyView.setText("+" + money + "元");
        // The 16dp value is turned into pixels for the current screen before it goes to the image
        // loader.
        GlideUtils.with(logoView.getContext(), url, logoView, DensityUtils2.dp2px(getContext(), 16f));
        // Each call replaces the earlier listener, so a rebind moves the submit button to the new
        // task ID.
        submitView.setOnClickListener(view -> openTaskDetails(taskId, view));
    }

    @Override
    protected void initListeners() {
        // closeView must already be found here, by initView or bindData, or this line throws.
        closeView.setOnClickListener(view -> onCloseClick(view));
    }

    @Override
    protected void initView() {
        submitView = findViewById(R.id.tv_game_recommend_submit);
        moneyView = findViewById(R.id.tv_game_recommend_money);
        nameView = findViewById(R.id.tv_game_recommend_name);
        logoView = findViewById(R.id.iv_game_recommend_logo);
        closeView = findViewById(R.id.iv_game_recommend_close);
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    protected boolean isPreloadEnabled() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }
}
