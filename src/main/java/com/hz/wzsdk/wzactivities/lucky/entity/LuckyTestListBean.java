package com.hz.wzsdk.wzactivities.lucky.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Lucky test items of the page.
 */
public class LuckyTestListBean implements Serializable {
    private List<LuckyTestBean> luckyRewardConfigList;

    public List<LuckyTestBean> getLuckyRewardConfigList() {
        return luckyRewardConfigList;
    }
}
