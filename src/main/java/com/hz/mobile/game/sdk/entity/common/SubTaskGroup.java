package com.hz.mobile.game.sdk.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * A group of sub-tasks of a game (one tab of the game details).
 */
public class SubTaskGroup implements Serializable {
    private int id;
    private String groupName;
    private String description;
    private List<SubTask> subtasks;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<SubTask> getSubtasks() {
        return subtasks;
    }

    public void setSubtasks(List<SubTask> subtasks) {
        this.subtasks = subtasks;
    }

    /**
     * One sub-task: its name, reward text and state (status 1 = done).
     */
    public static class SubTask implements Serializable {
        private int id;
        private String name;
        private String description;
        private String showReward;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getShowReward() {
            return showReward;
        }

        public void setShowReward(String showReward) {
            this.showReward = showReward;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

}
