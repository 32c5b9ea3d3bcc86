package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * One page of the multi-fission invite list ("/app/api/wz/multiFission/inviteList"), handed to the page as is.
 */
public class MultiFissionInviteListBean implements Serializable {

}
