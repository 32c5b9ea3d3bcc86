package com.hz.task.sdk.bean.rank;

import com.hz.task.sdk.bean.TaskPageBean;
import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a task rank (profit rank or hot rank).
 */
public class TaskRankListBean implements Serializable, TaskPageBean<TaskRankListBean.TaskRankItemBean> {
    private List<TaskRankItemBean> list;

    public List<TaskRankItemBean> getList() {
        return list;
    }

    public void setList(List<TaskRankItemBean> list) {
        this.list = list;
    }

    /**
     * One ranked task: its id, name, icon, description, package, reward shown and number of people doing it. ranking is the place in the list, set by the rank adapter.
     */
    public static class TaskRankItemBean extends AdAdapterBean implements Serializable {
        private int ranking;
        private int id;
        private String adName;
        private String iconPath;
        private String description;
        private String packageName;
        private String showAmount;
        private String totalShowPlayNum;

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public int getId() {
            return id;
        }

        public String getAdName() {
            return adName;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getDescription() {
            return description;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getShowAmount() {
            return showAmount;
        }

        public String getTotalShowPlayNum() {
            return totalShowPlayNum;
        }
    }
}
