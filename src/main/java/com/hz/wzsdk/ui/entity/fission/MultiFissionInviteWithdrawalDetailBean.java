package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * One multi-fission withdrawal in detail, handed to the page as is.
 */
public class MultiFissionInviteWithdrawalDetailBean implements Serializable {

}
