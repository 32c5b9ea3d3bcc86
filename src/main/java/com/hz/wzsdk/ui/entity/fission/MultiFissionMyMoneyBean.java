package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The user's multi-fission wallet ("/app/api/wz/multiFission/withdraw/myWallet"): the balance that
 * can be withdrawn, what was earned in total and what was withdrawn already, as shown amounts.
 */
public class MultiFissionMyMoneyBean implements Serializable {

    private String showBalance;
    private String showTotalIncome;
    private String showWithdrawn;

    public String getShowBalance() {
        return showBalance;
    }

    public String getShowTotalIncome() {
        return showTotalIncome;
    }

    public String getShowWithdrawn() {
        return showWithdrawn;
    }
}
