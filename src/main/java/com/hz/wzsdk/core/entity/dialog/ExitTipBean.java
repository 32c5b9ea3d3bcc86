package com.hz.wzsdk.core.entity.dialog;

import java.io.Serializable;

public class ExitTipBean implements Serializable {
    private String achieveTaskNoCompleteNum;
    private String availableAmount;
    private String availableGold;
    private String everydayTaskNoCompleteNum;
    private String newerNoCompleteTaskNum;
    private String signConfigAmount;
    private String todayGetAmount;
    private String todayGetGold;
    private String todayWithdrawBalanceAmount;

    public String getAchieveTaskNoCompleteNum() {
        return achieveTaskNoCompleteNum;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public String getAvailableGold() {
        return availableGold;
    }

    public String getEverydayTaskNoCompleteNum() {
        return everydayTaskNoCompleteNum;
    }

    public String getNewerNoCompleteTaskNum() {
        return newerNoCompleteTaskNum;
    }

    public String getSignConfigAmount() {
        return signConfigAmount;
    }

    public String getTodayGetAmount() {
        return todayGetAmount;
    }

    public String getTodayGetGold() {
        return todayGetGold;
    }

    public String getTodayWithdrawBalanceAmount() {
        return todayWithdrawBalanceAmount;
    }
}
