package com.hz.mobile.game.sdk.entity.mission;

import com.hz.mobile.game.sdk.entity.common.GameType;
import java.io.Serializable;
import java.util.List;

/**
 * The game types of the mission hall.
 */
public class GameMissionTypeListBean implements Serializable {
    private List<GameType> list;

    public List<GameType> getList() {
        return list;
    }

    public void setList(List<GameType> list) {
        this.list = list;
    }

}
