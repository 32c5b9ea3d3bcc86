package com.hz.task.sdk.ui.taskhall;

import android.os.Bundle;
import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.task.sdk.ui.taskhall.content.ContentFragment;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * 任务大厅 (TASK_TASK): the hall's task list (ContentFragment, group 0) under its title bar; with
 * group 1 the user's grabbed tasks still to submit (我的任务, TASK_PENDING_TASK).
 */
public class TaskHallFragment extends BaseCoreFragment {

    /**
     * The task type the hall's list filters by (typeId); "0" lists every type.
     */
    private static String type = "0";

    public static String getType() {
        return type;
    }

    /**
     * @param group the list's groupType: 0 every task, 1 the user's tasks to submit
     * @param title the page title (string resource)
     */
    public static TaskHallFragment newInstance(int group, int title) {
        TaskHallFragment fragment = new TaskHallFragment();
        Bundle args = new Bundle();
        args.putInt("group", group);
        args.putInt("title", title);
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_hall;
    }

    @Override
    protected void initView() {
        findViewById(R.id.rl_back).setOnClickListener(v -> pop());
        ((TextView) findViewById(R.id.tv_task_hall_title)).setText(getSupportArguments().getInt("title"));
        loadRootFragment(R.id.fl_container, ContentFragment.newInstance(getSupportArguments().getInt("group")));
    }

    @Override
    protected void initData() {
    }
}
