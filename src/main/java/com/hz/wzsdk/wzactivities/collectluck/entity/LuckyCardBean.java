package com.hz.wzsdk.wzactivities.collectluck.entity;

import java.io.Serializable;

/**
 * One lucky card of the collect page and how many of it are held.
 * cardId: 1 万, 2 赚, 3 集, 4 福, 5 卡.
 */
public class LuckyCardBean implements Serializable {
    private int cardId;
    private int collectNum;

    public LuckyCardBean(int cardId, int collectNum) {
        this.cardId = cardId;
        this.collectNum = collectNum;
    }

    public int getCardId() {
        return cardId;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }
}
