package com.hz.task.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the task hall list.
 */
public class YadListBean implements Serializable {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    /**
     * One task: id, name, icon, short description and reward (yuan).
     */
    public static class ListDTO implements Serializable {

        private long id;
        private String adName;
        private String iconPath;
        private String adDesc;
        private String reward;

        public long getId() {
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
    }
}
