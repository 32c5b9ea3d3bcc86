package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * Another member's multi-fission team ("/app/api/wz/multiFission/otherTeam"), handed to the page as is.
 */
public class MultiFissionOtherTeamBean implements Serializable {

}
