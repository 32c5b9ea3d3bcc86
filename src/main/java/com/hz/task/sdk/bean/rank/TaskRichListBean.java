package com.hz.task.sdk.bean.rank;

import com.hz.task.sdk.bean.TaskPageBean;
import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the rich rank (users who earned most from tasks).
 */
public class TaskRichListBean implements Serializable, TaskPageBean<TaskRichListBean.TaskRichUserBean> {
    private List<TaskRichUserBean> list;

    public List<TaskRichUserBean> getList() {
        return list;
    }

    public void setList(List<TaskRichUserBean> list) {
        this.list = list;
    }

    /**
     * One ranked user: id, nickname, avatar and the amount shown. ranking is the place in the list, set by the rank adapter.
     */
    public static class TaskRichUserBean extends AdAdapterBean implements Serializable {
        private int ranking;
        private String userId;
        private String nickname;
        private String avatar;
        private String showAmount;

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getShowAmount() {
            return showAmount;
        }
    }
}
