package com.hz.mobile.game.sdk.ui.adapter.game;

import android.widget.TextView;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.game.GameCheckBean;
import com.hz.wzsdk.common.base.RVAdapter;

/**
 * The game accounts of the user on the game details page: account, role and server.
 */
public class GameUserInfoAdapter extends RVAdapter<GameCheckBean.GameAccount> {

    public GameUserInfoAdapter() {
        super(R.layout.layout_game_user_info_item);
    }

    @Override
    protected void convert(ViewHolder holder, GameCheckBean.GameAccount item, int position) {
        TextView tvAccount = holder.getView(R.id.tv_account_name);
        TextView tvRole = holder.getView(R.id.tv_role_name);
        TextView tvServer = holder.getView(R.id.tv_server_name);
        tvAccount.setText(item.getAccountName());
        tvRole.setText(item.getRoleName());
        tvServer.setText(item.getServerName());
    }
}
