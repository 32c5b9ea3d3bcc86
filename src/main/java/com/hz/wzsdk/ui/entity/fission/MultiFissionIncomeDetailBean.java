package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The multi-fission income details ("/app/api/wz/multiFission/income/detail"), handed to the page as is.
 */
public class MultiFissionIncomeDetailBean implements Serializable {

}
