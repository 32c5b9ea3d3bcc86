/*
 * Shows a single question or sign-in task whose id arrives in the "id" intent extra, read back
 * through getTaskIdExtra. A QuestionTaskDetailPresenter is created in onCreate and asked to load
 * on every resume; the panel methods and bindData present what it loads. bindData places either a
 * SignTaskItemFragment or a QuestionTaskItemView into the container, creating each once and
 * reusing it. Each resume also checks usage-access permission and may raise a dialog whose cancel
 * button closes the page. onDestroy dismisses that dialog and releases the reused item views.
 */
package com.obrevel.sdk.question_task;

import sdk.base.core.widget.MessageDialog;
import app.task.ui.AppUtils2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.SDKHomeActivity;

import app.imagezoom.config.AppContext;
import sdkbase.framework.core.activity.BaseActivity;
import sdkui.common.base.page.PageView;
import app.sdk.module.question.QuestionTaskDetailPresenter;
import app.question.answer.QuestionTaskItemView;
import app.question.answer.SignTaskItemFragment;

public class QuestionTaskDetailActivity extends BaseActivity implements View.OnClickListener, PageView {
    public ViewGroup taskContainer;
    public View netErrorLayout;
    public QuestionTaskDetailPresenter displayInfo;
    public TextView titleText;
    public View failButton;
    public View loadingView;
    public View customerServiceButton;

    /**
     * The extra key must match the one getTaskIdExtra reads.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, QuestionTaskDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_question_task_detail);
        AppUtils2.setStatusBarColor(this, R.color.pale_white);
        AppUtils2.setStatusBarLightMode(this, true);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        taskContainer = (ViewGroup) findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_head_title);
        customerServiceButton = findViewById(R.id.btn_head_layout_right);

        displayInfo = new QuestionTaskDetailPresenter(this);
        // Setting up the customer-service header button is handed to a static helper on the home
        // activity.
        SDKHomeActivity.initCustomerService(customerServiceButton);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing on a destroyed activity would leak its window, so it is dismissed
        // here.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        if (questionItemView != null) {
            questionItemView.release();
        }
        if (signTaskFragment != null) {
            signTaskFragment.releaseDownload();
        }
    }

    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // Same first-load flag pattern as the task list: true on the first resume only.
        displayInfo.load(firstResume);
        firstResume = false;
        // The check runs on every resume, so coming back from settings without granting the
        // permission shows the dialog again.
        checkUsageAccessPermission();
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        taskContainer.setVisibility(View.VISIBLE);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        taskContainer.setVisibility(View.GONE);
    }

    public void checkUsageAccessPermission() {
        // SDK_INT above 20 means API 21 (Android 5.0) or later. The dialog appears only when the
        // settings screen can be opened; otherwise nothing is shown.
        if (Build.VERSION.SDK_INT > 20) {//低于5.0的不检测权限
            if (!AppUtils2.hasUsageStatsPermission()) {
                if (AppUtils2.canOpenUsageAccessSettings()) {//能否开启自动检测权限的界面,不能就无效弹窗
                    showPermissionDialog("需开启权限，才能正常发放奖励哦");
                }
            }
        }
    }

    public MessageDialog messageDialog;

    public void showPermissionDialog(String msg) {
        // Any dialog already showing is closed and the field is replaced, so at most one is
        // tracked at a time.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        MessageDialog dlg = new MessageDialog(this);
        messageDialog = dlg;
        // The message goes through Html.fromHtml, so markup in msg is rendered.
        dlg.messageText.setText(Html.fromHtml(msg));
        dlg.setPositiveButton("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        // Opens the system usage-access settings screen in a new, cleared task,
                        // then shows a toast telling the user which option to enable.
                        Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        AppContext.showToast("请勾选允许读取使用情况");
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                        // Declining closes the whole page, not just the dialog.
                        finish();
                    }
                })
                .show();
    }

    public QuestionTaskItemView questionItemView;
    public SignTaskItemFragment signTaskFragment;

    public void bindData(QuestionTaskItemModelBean bean) {
        // The container is cleared first, so only one item view is ever shown.
        taskContainer.removeAllViews();
        if (bean.item.isQuestionSignTask()) {//签到任务
            if (signTaskFragment == null) {
                // Created lazily and kept for later reloads; these are the same instances that
                // onDestroy releases.
                signTaskFragment = new SignTaskItemFragment(displayInfo);
            }
            signTaskFragment.bindData(bean.item);
            taskContainer.addView(signTaskFragment);
        } else {
            if (questionItemView == null) {
                questionItemView = new QuestionTaskItemView(displayInfo);
            }
            questionItemView.setTaskItem(bean.item);
            taskContainer.addView(questionItemView);
        }
        titleText.setText(bean.item.name);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        taskContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (i == R.id.fail_btn) {
            displayInfo.load(true);
        } else {
            int btn_answer_task = R.id.btn_answer_task;
        }
    }

    /**
     * Returns null if the activity was started without the extra.
     */
    public String getTaskIdExtra() {
        return getIntent().getStringExtra("id");
    }
}
