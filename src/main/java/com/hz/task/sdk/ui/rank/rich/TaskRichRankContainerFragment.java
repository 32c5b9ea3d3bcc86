package com.hz.task.sdk.ui.rank.rich;

import com.hz.task.sdk.R;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * The rich-rank page of the rank tabs: holds the rich rank list (TaskRichRankFragment, group 0).
 */
public class TaskRichRankContainerFragment extends BaseCoreFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_rich_rank_container;
    }

    @Override
    protected void initView() {
        loadRootFragment(R.id.fl_container, TaskRichRankFragment.newInstance(0));
    }

    @Override
    protected void initData() {
    }
}
