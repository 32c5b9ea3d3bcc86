package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The invoice a multi-fission withdrawal needs ("/app/api/wz/multiFission/income/invoice"): its amount,
 * the company to bill, and the file committed so far (empty until one is).
 */
public class MultiFissionIncomeInvoiceBean implements Serializable {

    private String invoiceId;
    private String withdrawId;
    private String amount;
    private String companyName;
    private String taxNumber;
    private String invoiceUrl;

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getWithdrawId() {
        return withdrawId;
    }

    public String getAmount() {
        return amount;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }
}
