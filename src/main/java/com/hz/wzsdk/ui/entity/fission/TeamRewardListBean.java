package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * One page of fission team rewards ("/app/api/wz/fission/teamRewardList"), handed to the page as is.
 */
public class TeamRewardListBean implements Serializable {

}
