package com.hz.task.sdk.bll;

import android.content.Context;

import com.hz.task.sdk.R;
import com.hz.task.sdk.ui.collection.TaskCollectFragment;
import com.hz.task.sdk.ui.detail.TaskDetailFragment;
import com.hz.task.sdk.ui.mine.TaskMineFragment;
import com.hz.task.sdk.ui.rank.TaskRanksFragment;
import com.hz.task.sdk.ui.rank.content.TaskRankFragment;
import com.hz.task.sdk.ui.search.TaskSearchFragment;
import com.hz.task.sdk.ui.taskhall.TaskHallFragment;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;

/**
 * Router of the task hall: the TASK_* keys the hall's home page, rows and buttons send.
 */
public class TaskQuickProcessor extends QuickRouter {
    @Override
    public boolean canNavigate() {
        return false;
    }

    @Override
    public boolean checkFragment(Context context, String location, String id, QuickManager.OperateListener listener) {
        if ("TASK_TASK".equals(location)) {
            startFragmentDefault(TaskHallFragment.newInstance(0, R.string.modules_task_hall_title), new int[]{}, "");
            return true;
        } else if ("TASK_DETAILS".equals(location)) {
            // id: the task's id, as the hall's rows, ranks, search and collections send it
            startFragmentDefault(TaskDetailFragment.newInstance(id), new int[]{}, "");
            return true;
        } else if ("TASK_SEARCH".equals(location)) {
            startFragmentDefault(new TaskSearchFragment(), new int[]{}, "");
            return true;
        } else if ("TASK_RANK".equals(location)) {
            startFragmentDefault(new TaskRanksFragment(), new int[]{}, "");
            return true;
        } else if ("TASK_HOT_LIST".equals(location)) {
            // rankType 1 is the profit (high reward) rank, any other the hot rank
            startFragmentDefault(TaskRankFragment.newInstance(0, 0), new int[]{}, "");
            return true;
        } else if ("TASK_HIGH_REWARD".equals(location)) {
            startFragmentDefault(TaskRankFragment.newInstance(1, 0), new int[]{}, "");
            return true;
        } else if ("TASK_ACOUNT".equals(location)) {
            startFragmentDefault(new TaskMineFragment(), new int[]{}, "");
            return true;
        } else if ("TASK_PENDING_TASK".equals(location)) {
            // the user's grabbed tasks still to submit: the hall's list of group 1
            startFragmentDefault(TaskHallFragment.newInstance(1, R.string.modules_task_pending_title), new int[]{}, "");
            return true;
        } else if ("TASK_COLLECTION".equals(location)) {
            startFragmentDefault(TaskCollectFragment.newInstance(), new int[]{}, "");
            return true;
        }
        return false;
    }
}
