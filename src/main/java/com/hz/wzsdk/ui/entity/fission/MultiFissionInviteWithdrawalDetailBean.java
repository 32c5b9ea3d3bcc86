package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * One team member's withdrawal in detail ("/app/api/wz/multiFission/income/withdrawDetail"):
 * who, how much, the share rate and income the user got from it, its status and time.
 */
public class MultiFissionInviteWithdrawalDetailBean implements Serializable {

    private String withdrawId;
    private String memberId;
    private String nickName;
    private String amount;
    private String rate;
    private String income;
    private String statusDesc;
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

    public String getRate() {
        return rate;
    }

    public String getIncome() {
        return income;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getCreateTime() {
        return createTime;
    }
}
