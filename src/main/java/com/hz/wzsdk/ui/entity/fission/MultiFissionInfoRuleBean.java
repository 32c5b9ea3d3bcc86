package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The multi-fission rules ("/app/api/wz/multiFission/infoRule").
 */
public class MultiFissionInfoRuleBean implements Serializable {

    private String rule;

    public String getRule() {
        return rule;
    }
}
