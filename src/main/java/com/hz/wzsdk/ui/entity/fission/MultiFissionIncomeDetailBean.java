package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

/**
 * The multi-fission income details ("/app/api/wz/multiFission/income/detail"): one row for each
 * member withdrawal the user earned a share of.
 */
public class MultiFissionIncomeDetailBean implements Serializable {

    private List<IncomeDetailBean> list;

    public List<IncomeDetailBean> getList() {
        return list;
    }

    /**
     * One share: whose withdrawal, how much it was and what the user earned, and when.
     */
    public static class IncomeDetailBean implements Serializable {

        private String memberId;
        private String nickName;
        private String withdrawAmount;
        private String income;
        private String createTime;

        public String getMemberId() {
            return memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getWithdrawAmount() {
            return withdrawAmount;
        }

        public String getIncome() {
            return income;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
