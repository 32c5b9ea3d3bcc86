/*
 * Shows the user's task list page: onCreate binds the views and the two list adapters and creates
 * a MyTaskPresenter for this page, and every onResume asks that presenter to load. The loading,
 * network-error and content panels are switched by showLoading, showNetError and showSuccess, and
 * bindData fills the lists from a MyTaskModelBean. Two tab buttons choose between the model's
 * task_list and cpl_list. The buttons' selected state is the only record of the active tab, and
 * both bindData and onClick read it. Countdowns held by the task adapter are cleared when the page
 * stops.
 */
package com.obrevel.sdk.my_task;

import app.ui.home.sdk.internal.ChannelApi;
import app.mytask.list.MyTaskAdapter;
import app.mytask.list.MyTaskPresenter;
import lib.common.support.adapter.RecommendAdapter;
import app.task.ui.AppUtils2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;

import sdkbase.framework.core.activity.BaseActivity;
import sdkui.common.base.page.PageView;
import app.util.text.TextBuilder;

public class MyTaskActivity extends BaseActivity implements View.OnClickListener, PageView {
    public View answerTaskButton;
    public View failButton;
    public View cplTaskButton;
    public View netErrorLayout;
    public TextView headRightText;
    public View recommendLayout;
    public MyTaskPresenter taskLoader;
    public View tabsLayout;
    public RecyclerView taskRecyclerView;
    public View successLayout;
    public View loadingProgressBar;
    public View emptyView;
    /**
     * One adapter serves both tabs; switching tabs replaces its contents through setTasks instead
     * of swapping adapters.
     */
    public MyTaskAdapter taskAdapter = new MyTaskAdapter();
    public RecommendAdapter recommendAdapter = new RecommendAdapter();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyTaskActivity.class));
    }

    public RecyclerView recommendRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_my_task);
        AppUtils2.setStatusBarColor(this, R.color.pale_white);
        AppUtils2.setStatusBarLightMode(this, true);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        loadingProgressBar = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        emptyView = findViewById(R.id.empty_view);

        tabsLayout = findViewById(R.id.layout_tabs);
        answerTaskButton = findViewById(R.id.btn_answer_task);
        answerTaskButton.setOnClickListener(this);
        recommendLayout = findViewById(R.id.layout_recommend);
        cplTaskButton = findViewById(R.id.btn_cpl_task);
        cplTaskButton.setOnClickListener(this);
        // The answer tab starts selected, so when both lists exist bindData shows task_list until
        // the user taps the cpl tab.
        answerTaskButton.setSelected(true);

        headRightText = (TextView) findViewById(R.id.tv_head_right);
        recommendRecyclerView = (RecyclerView) findViewById(R.id.rv_recommend);
        // Recommended items are laid out in a four-column grid.
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recommendRecyclerView.setAdapter(recommendAdapter);
        taskRecyclerView = (RecyclerView) findViewById(R.id.rv);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        taskRecyclerView.setAdapter(taskAdapter);
        taskAdapter.emptyView = emptyView;

        headRightText.setText(TextBuilder.of("ID:").append(ChannelApi.getSdkId()).toString());

        // The presenter is built only after every view it may drive is bound, and no load starts
        // until onResume.
        taskLoader = new MyTaskPresenter(this);
    }

    /**
     * True only for the first onResume, and then false for the life of this activity; the retry
     * button passes true again, so a retry is loaded the same way as the first load.
     */
    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        taskLoader.loadTasks(firstResume);
        firstResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the reload in onResume, so countdowns do not keep running while the page is
        // hidden.
        taskAdapter.clearCountDowns();
    }

    public void showNetError() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Tabs appear only when both lists exist; otherwise cpl_list wins if present, else task_list,
     * even if that list is empty. Example: a model with only cpl tasks hides the tabs and shows
     * cpl_list, and a model with neither list shows task_list.
     */
    public void bindData(MyTaskModelBean model) {
        if (model.haveCplTask() && model.haveAnswerTask()) {
            tabsLayout.setVisibility(View.VISIBLE);
            if (cplTaskButton.isSelected()) {
                taskAdapter.setTasks(model.cpl_list);
            } else {
                taskAdapter.setTasks(model.task_list);
            }
        } else {
            tabsLayout.setVisibility(View.GONE);
            if (model.haveCplTask()) {
                taskAdapter.setTasks(model.cpl_list);
            } else {
                taskAdapter.setTasks(model.task_list);
            }
        }
        if (model.haveRecommendTask()) {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendAdapter.setItems(model.recommend_list);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (i == R.id.fail_btn) {
            taskLoader.loadTasks(true);
        } else if (i == R.id.btn_answer_task) {
            if (!answerTaskButton.isSelected()) {
                // Reads the presenter's repository model directly, so it relies on a model already
                // having been loaded; the isSelected guard makes repeated taps on the active tab
                // do nothing.
                taskAdapter.setTasks(taskLoader.repository.myTaskModel.task_list);
                answerTaskButton.setSelected(true);
                cplTaskButton.setSelected(false);
            }
        } else if (i == R.id.btn_cpl_task) {
            if (!cplTaskButton.isSelected()) {
                taskAdapter.setTasks(taskLoader.repository.myTaskModel.cpl_list);
                cplTaskButton.setSelected(true);
                answerTaskButton.setSelected(false);
            }

        }
    }
}
