package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The invoice of a multi-fission income withdrawal ("/app/api/wz/multiFission/income/invoice"), handed to the page as is.
 */
public class MultiFissionIncomeInvoiceBean implements Serializable {

}
