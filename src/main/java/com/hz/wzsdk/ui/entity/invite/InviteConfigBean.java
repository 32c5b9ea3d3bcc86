package com.hz.wzsdk.ui.entity.invite;

import java.io.Serializable;

/**
 * The invite activity config ("/app/api/wz/activity/inviteAct/cfg"), handed to the page as is.
 */
public class InviteConfigBean implements Serializable {

}
