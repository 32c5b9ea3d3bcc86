package com.hz.wzsdk.core.entity.config;

import java.io.Serializable;

public class ContactServiceBean implements Serializable {
    private String btnName;
    private float coreIncome;
    private String desce;
    private int entranceType;
    private String qrCode;
    private String url;

    public String getBtnName() {
        return btnName;
    }

    public float getCoreIncome() {
        return coreIncome;
    }

    public String getDesce() {
        return desce;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getUrl() {
        return url;
    }
}
