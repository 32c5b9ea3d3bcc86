package com.hz.wzsdk.ui.entity.invite;

import java.io.Serializable;
import java.util.List;

/**
 * The tasks of one invited user ("/app/api/wz/activity/inviteAct/inviteUserTaskRecord"). An empty
 * or missing list means there is nothing to show.
 */
public class InviteApprentTaskBean implements Serializable {

    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
