package com.hz.task.sdk.ui.taskhall;

import com.hz.task.sdk.R;
import com.hz.task.sdk.ui.taskhall.content.ContentFragment;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * 任务大厅 (TASK_TASK): the hall's task list (ContentFragment, group 0) under its title bar.
 */
public class TaskHallFragment extends BaseCoreFragment {

    /**
     * The task type the hall's list filters by (typeId); "0" lists every type.
     */
    private static String type = "0";

    public static String getType() {
        return type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_hall;
    }

    @Override
    protected void initView() {
        findViewById(R.id.rl_back).setOnClickListener(v -> pop());
        loadRootFragment(R.id.fl_container, ContentFragment.newInstance(0));
    }

    @Override
    protected void initData() {
    }
}
