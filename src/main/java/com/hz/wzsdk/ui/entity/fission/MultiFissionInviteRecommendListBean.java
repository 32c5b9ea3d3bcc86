package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The recommended multi-fission invitees ("/app/api/wz/multiFission/recommendList"), handed to the page as is.
 */
public class MultiFissionInviteRecommendListBean implements Serializable {

}
