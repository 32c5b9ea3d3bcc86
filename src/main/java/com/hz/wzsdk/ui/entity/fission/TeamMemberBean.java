package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The fission team member list ("/app/api/wz/fission/teamMemberList"), handed to the page as is.
 */
public class TeamMemberBean implements Serializable {

}
