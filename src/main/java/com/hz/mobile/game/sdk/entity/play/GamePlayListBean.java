package com.hz.mobile.game.sdk.entity.play;

import com.hz.mobile.game.sdk.entity.common.GamePageBean;
import com.hz.mobile.game.sdk.entity.common.GameItemBean;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the games the user plays (or played).
 */
public class GamePlayListBean implements Serializable, GamePageBean<GamePlayListBean.GamePlayBean> {
    private List<GamePlayBean> list;

    public List<GamePlayBean> getList() {
        return list;
    }

    public void setList(List<GamePlayBean> list) {
        this.list = list;
    }

    /**
     * A played game row.
     */
    public static class GamePlayBean extends GameItemBean implements Serializable {
        private String totalShowRewardAmount;

        public String getTotalShowRewardAmount() {
            return totalShowRewardAmount;
        }

        public void setTotalShowRewardAmount(String totalShowRewardAmount) {
            this.totalShowRewardAmount = totalShowRewardAmount;
        }

    }

}
