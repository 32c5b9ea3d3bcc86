package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

public class NoviceCfgBean implements Serializable {
    private float actBalance;
    private List<TaskInfo> taskInfo;
    private TaskProsInfo taskProsInfo;

    public float getActBalance() {
        return actBalance;
    }

    public List<TaskInfo> getTaskInfo() {
        return taskInfo;
    }

    public TaskProsInfo getTaskProsInfo() {
        return taskProsInfo;
    }

    public static class Task implements Serializable {
        private String desc;
        private int finishNum;
        private String funcOpt;
        private String funcParam;
        private int funcType;
        private String icon;
        private int status;
        private String targetAppPackageName;
        private int taskId;
        private String taskKey;
        private String taskKeyType;
        private String title;
        private int totalNum;
        private int type;

        public String getDesc() {
            return desc;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }

        public int getFuncType() {
            return funcType;
        }

        public String getIcon() {
            return icon;
        }

        public int getStatus() {
            return status;
        }

        public String getTargetAppPackageName() {
            return targetAppPackageName;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getTaskKey() {
            return taskKey;
        }

        public String getTaskKeyType() {
            return taskKeyType;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getType() {
            return type;
        }
    }

    public static class TaskInfo implements Serializable {
        private List<Task> taskList;

        public List<Task> getTaskList() {
            return taskList;
        }
    }

    public static class TaskProsInfo implements Serializable {
        private int finishNum;
        private int totalNum;

        public int getFinishNum() {
            return finishNum;
        }

        public int getTotalNum() {
            return totalNum;
        }
    }
}
