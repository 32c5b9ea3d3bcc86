package com.hz.mobile.game.sdk.entity.common;

import com.hz.wzsdk.core.entity.AdAdapterBean;
import java.io.Serializable;

/**
 * A ranked list item; ranking is its place in the list, numbered by the adapter from 1.
 */
public class GameRankingSetBean extends AdAdapterBean implements Serializable {
    private int ranking;

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

}
