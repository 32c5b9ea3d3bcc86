package com.hz.wzsdk.core.entity;

import java.io.Serializable;

public class MineInfo implements Serializable {
    private int alipayBind;
    private float amount;
    private String avatar;
    private String chUuid;
    private float checkAmount;
    private String devId;
    private int exchangeGold;
    private String exchangeRule;
    private String extUuid;
    private int gold;
    private String levelDesc;
    private String masterId;
    private String memberId;
    private String mobile;
    private String nickName;
    private float platTotalReward;
    private float reward;
    private String showAmount;
    private String showGold;
    private String unionId;
    private String userId;
    private String userLevelName;
    private String userName;
    private int wxBind;

    public int getAlipayBind() {
        return alipayBind;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChUuid() {
        return chUuid;
    }

    public float getCheckAmount() {
        return checkAmount;
    }

    public String getDevId() {
        return devId;
    }

    public int getExchangeGold() {
        return exchangeGold;
    }

    public String getExchangeRule() {
        return exchangeRule;
    }

    public String getExtUuid() {
        return extUuid;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public String getMasterId() {
        return masterId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public float getPlatTotalReward() {
        return platTotalReward;
    }

    public float getReward() {
        return reward;
    }

    public String getShowAmount() {
        return showAmount;
    }

    public String getShowGold() {
        return showGold;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public String getUserName() {
        return userName;
    }

    public int getWxBind() {
        return wxBind;
    }
}
