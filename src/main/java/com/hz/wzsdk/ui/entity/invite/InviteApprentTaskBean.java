package com.hz.wzsdk.ui.entity.invite;

import java.io.Serializable;
import java.util.List;

/**
 * The tasks of one invited friend ("/app/api/wz/activity/inviteAct/inviteUserTaskRecord").
 */
public class InviteApprentTaskBean implements Serializable {

    private List<ApprentTaskBean> list;

    public List<ApprentTaskBean> getList() {
        return list;
    }

    /**
     * One task, its reward and state.
     */
    public static class ApprentTaskBean implements Serializable {

        private String taskName;
        private String reward;
        private String statusDesc;

        public String getTaskName() {
            return taskName;
        }

        public String getReward() {
            return reward;
        }

        public String getStatusDesc() {
            return statusDesc;
        }
    }
}
