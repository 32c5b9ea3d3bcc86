package com.hz.wzsdk.ui.entity.fission;

import com.hz.wzsdk.ui.entity.PagingBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of team rewards ("/app/api/wz/fission/teamRewardList").
 */
public class TeamRewardListBean implements Serializable, PagingBean<TeamRewardListBean.TeamRewardBean> {

    private List<TeamRewardBean> list;

    @Override
    public List<TeamRewardBean> getList() {
        return list;
    }

    /**
     * One reward.
     */
    public static class TeamRewardBean implements Serializable {

        private String title;
        private String reward;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getReward() {
            return reward;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
