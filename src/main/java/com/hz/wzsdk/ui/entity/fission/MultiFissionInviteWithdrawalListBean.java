package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * A page of multi-fission withdrawals, handed to the page as is.
 */
public class MultiFissionInviteWithdrawalListBean implements Serializable {

}
