package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * What a multi-fission withdrawal may take ("/app/api/wz/multiFission/withdraw/withdrawDetail"): the
 * available amount, the least one withdrawal and the invoice it needs.
 */
public class FissionApplyWithdrawBean implements Serializable {

    private String availableWithdrawal;
    private String minWithdrawal;
    private String invoiceId;

    public String getAvailableWithdrawal() {
        return availableWithdrawal;
    }

    public String getMinWithdrawal() {
        return minWithdrawal;
    }

    public String getInvoiceId() {
        return invoiceId;
    }
}
