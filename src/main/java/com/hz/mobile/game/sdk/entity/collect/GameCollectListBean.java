package com.hz.mobile.game.sdk.entity.collect;

import com.hz.mobile.game.sdk.entity.common.GamePageBean;
import com.hz.mobile.game.sdk.entity.common.GameItemBean;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the games the user collected.
 */
public class GameCollectListBean implements Serializable, GamePageBean<GameCollectListBean.GameCollectBean> {
    private List<GameCollectBean> list;

    public List<GameCollectBean> getList() {
        return list;
    }

    public void setList(List<GameCollectBean> list) {
        this.list = list;
    }

    /**
     * A collected game; show is whether its slide menu is open (not from the server).
     */
    public static class GameCollectBean extends GameItemBean implements Serializable {
        private String totalShowRewardAmount;
        private boolean show;

        public String getTotalShowRewardAmount() {
            return totalShowRewardAmount;
        }

        public void setTotalShowRewardAmount(String totalShowRewardAmount) {
            this.totalShowRewardAmount = totalShowRewardAmount;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

    }

}
