package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;

public class DailyOrAchieveBean implements Serializable {
    private String desc;
    private int finishNumNew;
    private String funcOpt;
    private String funcParam;
    private int funcType;
    private String iconUrl;
    private int status;
    private int targetAppId;
    private String targetAppPackageName;
    private int taskId;
    private String taskKey;
    private String taskKeyType;
    private String title;
    private int totalNumNew;
    private int type;
    private int currencyType;
    private String rewardDesc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getFinishNumNew() {
        return finishNumNew;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public void setFuncOpt(String funcOpt) {
        this.funcOpt = funcOpt;
    }

    public String getFuncParam() {
        return funcParam;
    }

    public void setFuncParam(String funcParam) {
        this.funcParam = funcParam;
    }

    public int getFuncType() {
        return funcType;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTargetAppId() {
        return targetAppId;
    }

    public String getTargetAppPackageName() {
        return targetAppPackageName;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getTaskKeyType() {
        return taskKeyType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalNumNew() {
        return totalNumNew;
    }

    public int getType() {
        return type;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }
}
