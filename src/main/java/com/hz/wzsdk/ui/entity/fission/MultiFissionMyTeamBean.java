package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The user's own multi-fission team ("/app/api/wz/multiFission/myTeam"), handed to the page as is.
 */
public class MultiFissionMyTeamBean implements Serializable {

}
