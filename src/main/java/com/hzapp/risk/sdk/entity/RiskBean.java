package com.hzapp.risk.sdk.entity;

/**
 * One risk plan of the risk config: the conditions that make it apply and what it applies (the
 * risk item); riskSubId names it in reports.
 */
public class RiskBean {
    private int riskSubId;
    private RiskConditionBean riskCondition;
    private RiskItemBean riskItem;

    public int getRiskSubId() {
        return riskSubId;
    }

    public RiskConditionBean getRiskCondition() {
        return riskCondition;
    }

    public RiskItemBean getRiskItem() {
        return riskItem;
    }
}
