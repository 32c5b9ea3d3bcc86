package com.hz.wzsdk.core.entity.novice;

import java.io.Serializable;

public class NewRedPopupBean implements Serializable {
    private long countdown;
    private String showAmount;
    private int showFlag;

    public long getCountdown() {
        return countdown;
    }

    public String getShowAmount() {
        return showAmount;
    }

    public int getShowFlag() {
        return showFlag;
    }
}
