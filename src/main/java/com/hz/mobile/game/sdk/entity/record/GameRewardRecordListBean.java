package com.hz.mobile.game.sdk.entity.record;

import com.hz.mobile.game.sdk.entity.common.GamePageBean;
import com.hz.wzsdk.core.entity.AdAdapterBean;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the game rewards of the user.
 */
public class GameRewardRecordListBean implements Serializable, GamePageBean<GameRewardRecordListBean.GameRewardRecordBean> {
    private List<GameRewardRecordBean> list;

    public List<GameRewardRecordBean> getList() {
        return list;
    }

    public void setList(List<GameRewardRecordBean> list) {
        this.list = list;
    }

    /**
     * One reward: the game, the task and the amount.
     */
    public static class GameRewardRecordBean extends AdAdapterBean implements Serializable {
        private int adId;
        private String adName;
        private String iconPath;
        private String taskName;
        private String showAmount;
        private String createTime;

        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getShowAmount() {
            return showAmount;
        }

        public void setShowAmount(String showAmount) {
            this.showAmount = showAmount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

    }

}
