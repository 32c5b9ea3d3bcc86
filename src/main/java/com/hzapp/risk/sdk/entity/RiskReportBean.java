package com.hzapp.risk.sdk.entity;

/**
 * One hit risk condition waiting to be reported: its kind (e.g. "设备风控"), its key (e.g.
 * "device root") and the sub id of the plan it hit.
 */
public class RiskReportBean {
    private String riskType;
    private String riskKey;
    private int riskSubId;

    public RiskReportBean(String riskType, String riskKey, int riskSubId) {
        this.riskType = riskType;
        this.riskKey = riskKey;
        this.riskSubId = riskSubId;
    }

    public String getRiskType() {
        return riskType;
    }

    public String getRiskKey() {
        return riskKey;
    }

    public int getRiskSubId() {
        return riskSubId;
    }
}
