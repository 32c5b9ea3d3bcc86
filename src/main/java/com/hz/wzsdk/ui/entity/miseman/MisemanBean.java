package com.hz.wzsdk.ui.entity.miseman;

import java.io.Serializable;

/**
 * The "玩赚达人" (dr) config ("/app/api/dr/cfg"), handed to the page as is.
 */
public class MisemanBean implements Serializable {

    private String title;
    private String rules;
    private String reward;

    public String getTitle() {
        return title;
    }

    public String getRules() {
        return rules;
    }

    public String getReward() {
        return reward;
    }
}
