package com.hz.wzsdk.core.entity;

import java.io.Serializable;

public class RecommendNodesCfgBean implements Serializable {
    private double avgFullVideoEcpm;
    private double avgVideoEcpm;
    private int checkFullVideoNum;
    private int checkVideoNum;
    private int clickNum;
    private int popupMaxClickNum;

    public double getAvgFullVideoEcpm() {
        return avgFullVideoEcpm;
    }

    public double getAvgVideoEcpm() {
        return avgVideoEcpm;
    }

    public int getCheckFullVideoNum() {
        return checkFullVideoNum;
    }

    public int getCheckVideoNum() {
        return checkVideoNum;
    }

    public int getClickNum() {
        return clickNum;
    }

    public int getPopupMaxClickNum() {
        return popupMaxClickNum;
    }
}
