package com.hz.mobile.game.sdk.entity.game;

import com.hz.mobile.game.sdk.entity.common.SubTaskGroup;
import java.io.Serializable;
import java.util.List;

/**
 * Details of a game and its task groups.
 */
public class GameDetailsBean implements Serializable {
    private int id;
    private String adName;
    private String iconPath;
    private String packageName;
    private int favStatus;
    private String issueDesc;
    private String packageSize;
    private String remainDays;
    private String showAlertMsg;
    private float showAlertReward;
    private String showAmount;
    private String totalShowPlayNum;
    private List<SubTaskGroup> subtaskGroups;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getFavStatus() {
        return favStatus;
    }

    public void setFavStatus(int favStatus) {
        this.favStatus = favStatus;
    }

    public String getIssueDesc() {
        return issueDesc;
    }

    public void setIssueDesc(String issueDesc) {
        this.issueDesc = issueDesc;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public String getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(String remainDays) {
        this.remainDays = remainDays;
    }

    public String getShowAlertMsg() {
        return showAlertMsg;
    }

    public void setShowAlertMsg(String showAlertMsg) {
        this.showAlertMsg = showAlertMsg;
    }

    public float getShowAlertReward() {
        return showAlertReward;
    }

    public void setShowAlertReward(float showAlertReward) {
        this.showAlertReward = showAlertReward;
    }

    public String getShowAmount() {
        return showAmount;
    }

    public void setShowAmount(String showAmount) {
        this.showAmount = showAmount;
    }

    public String getTotalShowPlayNum() {
        return totalShowPlayNum;
    }

    public void setTotalShowPlayNum(String totalShowPlayNum) {
        this.totalShowPlayNum = totalShowPlayNum;
    }

    public List<SubTaskGroup> getSubtaskGroups() {
        return subtaskGroups;
    }

    public void setSubtaskGroups(List<SubTaskGroup> subtaskGroups) {
        this.subtaskGroups = subtaskGroups;
    }

}
