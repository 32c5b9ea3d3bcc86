package com.hz.wzsdk.ui.ui.adapter.invite;

import android.content.Context;

import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;

/**
 * Rows of an invited friend's tasks: the task, its reward and its state.
 */
public class InviteApprentTaskAdapter extends AssetsRowAdapter<InviteApprentTaskBean.ApprentTaskBean> {

    public InviteApprentTaskAdapter(Context context) {
        super(context, item -> new CharSequence[]{item.getTaskName(), item.getReward(), item.getStatusDesc()});
    }
}
