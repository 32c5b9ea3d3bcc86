package com.hzapp.risk.sdk.entity;

import java.util.List;

/**
 * Ad firms the current risk plan blocks, and whether the risk list or the anti-brush black info
 * wins when both are present. Saved as JSON so it survives restarts.
 */
public class LimitAdFirmBean {
    private List<String> limitAdFirms;
    private int limitPriority;

    public List<String> getLimitAdFirms() {
        return limitAdFirms;
    }

    public void setLimitAdFirms(List<String> limitAdFirms) {
        this.limitAdFirms = limitAdFirms;
    }

    public int getLimitPriority() {
        return limitPriority;
    }

    public void setLimitPriority(int limitPriority) {
        this.limitPriority = limitPriority;
    }
}
