package com.hz.wzsdk.ui.entity.invite;

import java.io.Serializable;
import java.util.List;

/**
 * The tasks of one invited user ("/app/api/wz/activity/inviteAct/inviteUserTaskRecord"). An empty
 * or missing list means there is nothing to show.
 */
public class InviteApprentTaskBean implements Serializable {

    private List<TaskBean> list;

    public List<TaskBean> getList() {
        return list;
    }

    /**
     * One task of the invited user: its name, the reward it gives and its status (1 done).
     */
    public static class TaskBean implements Serializable {
        private String taskName;
        private String reward;
        private int status;

        public String getTaskName() {
            return taskName;
        }

        public String getReward() {
            return reward;
        }

        public int getStatus() {
            return status;
        }
    }
}
