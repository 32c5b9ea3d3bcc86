package com.hz.wzsdk.ui.view.task;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.ui.entity.common.TaskFinishCount;

/**
 * View of the reward task page: finished tasks and the player (customer service) data.
 */
public interface RewardTaskView extends BaseView {

    /**
     * The finished-task count; only sent when it loaded.
     */
    void onTaskFinish(TaskFinishCount finishCount);

    void onWanJiaDataSuccess(ContactServiceBean bean);

    /**
     * The player data could not be loaded; msg is the reason.
     */
    void onWanJiaDataFail(String msg);
}
