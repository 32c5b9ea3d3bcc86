package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The multi-fission withdrawal details shown before applying ("/app/api/wz/multiFission/withdraw/withdrawDetail"), handed to the page as is.
 */
public class FissionApplyWithdrawBean implements Serializable {

}
