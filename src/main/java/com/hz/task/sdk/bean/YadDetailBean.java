package com.hz.task.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A task's detail (loadYadStep): the task itself and the steps to do and prove.
 */
public class YadDetailBean implements Serializable {
    private TaskFastDTO taskFast;
    private List<YadStepListDTO> yadStepList;

    public TaskFastDTO getTaskFast() {
        return taskFast;
    }

    public List<YadStepListDTO> getYadStepList() {
        return yadStepList;
    }

    /**
     * The task: id, name, icon, description, reward (yuan), whether the user collected it (1) and
     * whether the user grabbed it (1, with the time left to submit in lastTime, ms).
     */
    public static class TaskFastDTO implements Serializable {
        private int id;
        private String adName;
        private String iconPath;
        private String adDesc;
        private String reward;
        private int ifCollection;
        private int ifGrab;
        private long lastTime;

        public int getId() {
            return id;
        }

        public String getAdName() {
            return adName;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getAdDesc() {
            return adDesc;
        }

        public String getReward() {
            return reward;
        }

        public int getIfCollection() {
            return ifCollection;
        }

        public int getIfGrab() {
            return ifGrab;
        }

        public long getLastTime() {
            return lastTime;
        }
    }

    /**
     * One step: its id, what to do, an example picture and whether a screenshot proves it (1).
     */
    public static class YadStepListDTO implements Serializable {
        private int id;
        private String stepDesc;
        private String imgUrl;
        private int needImage;

        public int getId() {
            return id;
        }

        public String getStepDesc() {
            return stepDesc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getNeedImage() {
            return needImage;
        }
    }
}
