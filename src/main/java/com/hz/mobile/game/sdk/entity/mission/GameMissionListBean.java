package com.hz.mobile.game.sdk.entity.mission;

import com.hz.mobile.game.sdk.entity.common.GamePageBean;
import com.hz.mobile.game.sdk.entity.common.GameItemBean;
import java.io.Serializable;
import java.util.List;

/**
 * One page of mission games.
 */
public class GameMissionListBean implements Serializable, GamePageBean<GameMissionListBean.MissionGameBean> {
    private List<MissionGameBean> list;

    public List<MissionGameBean> getList() {
        return list;
    }

    public void setList(List<MissionGameBean> list) {
        this.list = list;
    }

    /**
     * A mission game row.
     */
    public static class MissionGameBean extends GameItemBean implements Serializable {
        private String showAmount;

        public String getShowAmount() {
            return showAmount;
        }

        public void setShowAmount(String showAmount) {
            this.showAmount = showAmount;
        }

    }

}
