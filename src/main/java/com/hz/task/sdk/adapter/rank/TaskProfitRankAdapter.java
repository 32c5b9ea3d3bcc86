package com.hz.task.sdk.adapter.rank;

import android.app.Activity;

import com.hz.task.sdk.bean.rank.TaskRankListBean;

/**
 * Profit rank: the tasks paying most, with the reward shown; rows as in the hot rank.
 */
public class TaskProfitRankAdapter extends TaskHotRankAdapter {

    public TaskProfitRankAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected String rankValue(TaskRankListBean.TaskRankItemBean item) {
        return item.getShowAmount() == null ? "" : item.getShowAmount() + "元";
    }
}
