package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the team members' withdrawals ("/app/api/wz/multiFission/income/withdrawStat"),
 * each with the share the user earned from it.
 */
public class MultiFissionInviteWithdrawalListBean implements Serializable {

    private int total;
    private List<WithdrawalBean> list;

    public int getTotal() {
        return total;
    }

    public List<WithdrawalBean> getList() {
        return list;
    }

    /**
     * One member withdrawal.
     */
    public static class WithdrawalBean implements Serializable {

        private String withdrawId;
        private String memberId;
        private String nickName;
        private String amount;
        private String income;
        private String createTime;

        public String getWithdrawId() {
            return withdrawId;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAmount() {
            return amount;
        }

        public String getIncome() {
            return income;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
