package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The user's multi-fission income summary ("/app/api/wz/multiFission/income/summary"), handed to
 * the page as is.
 */
public class MultiFissionMyIncomeBean implements Serializable {

}
