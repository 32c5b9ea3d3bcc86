package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

public class WithdrawalConfigBean implements Serializable {
    private List<WithdrawalModeBean> list;
    private int schemeId;

    public List<WithdrawalModeBean> getList() {
        return list;
    }

    public int getSchemeId() {
        return schemeId;
    }

    public static class WithdrawalModeBean implements Serializable {
        private float amount;
        private String funcOpt;
        private int withdrawId;

        public float getAmount() {
            return amount;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public int getWithdrawId() {
            return withdrawId;
        }
    }
}
