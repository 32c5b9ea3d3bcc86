package com.hz.mobile.game.sdk.ui.adapter.ranks;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.ranks.GameRichListBean;
import com.hz.wzsdk.common.utils.GlideUtils;

import java.util.List;

/**
 * Rich ranking: the users who earned the most from games, with the amount.
 */
public class GameRichRankAdapter extends GameRankListAdapter<GameRichListBean.GameRichUserBean> {

    private static final int[][] TOP_IDS = {
            {R.id.ll_top1, R.id.iv_top1_icon, R.id.tv_top1_name, R.id.tv_top1_value},
            {R.id.ll_top2, R.id.iv_top2_icon, R.id.tv_top2_name, R.id.tv_top2_value},
            {R.id.ll_top3, R.id.iv_top3_icon, R.id.tv_top3_name, R.id.tv_top3_value}};

    public GameRichRankAdapter(Activity activity) {
        super(activity, R.layout.layout_game_rich_rank_item, R.layout.layout_game_rank_head);
    }

    @Override
    protected void convert(ViewHolder holder, GameRichListBean.GameRichUserBean item, int position) {
        TextView tvRank = holder.getView(R.id.tv_rank);
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        TextView tvNickname = holder.getView(R.id.tv_nickname);
        TextView tvValue = holder.getView(R.id.tv_rank_value);

        tvRank.setText(String.valueOf(item.getRanking()));
        GlideUtils.with(getContext(), item.getAvatar(), ivAvatar,
                (int) ResUtils.getDimens(com.hz.wzsdk.core.R.dimen.dp_13), com.hz.wzsdk.core.R.drawable.ic_defult_icon);
        tvNickname.setText(item.getNickname());
        tvValue.setText(item.getShowAmount());
    }

    /**
     * The first three users: avatar, nickname and amount.
     */
    @Override
    protected void rankTopConvert(ViewHolder viewHolder, List<GameRichListBean.GameRichUserBean> items) {
        for (int i = 0; i < TOP_IDS.length; i++) {
            View slot = viewHolder.getView(TOP_IDS[i][0]);
            if (items == null || i >= items.size()) {
                slot.setVisibility(View.INVISIBLE);
                continue;
            }
            GameRichListBean.GameRichUserBean item = items.get(i);
            slot.setVisibility(View.VISIBLE);
            ImageView ivIcon = viewHolder.getView(TOP_IDS[i][1]);
            TextView tvName = viewHolder.getView(TOP_IDS[i][2]);
            TextView tvValue = viewHolder.getView(TOP_IDS[i][3]);
            GlideUtils.with(getContext(), item.getAvatar(), ivIcon,
                    (int) ResUtils.getDimens(com.hz.wzsdk.core.R.dimen.dp_13), com.hz.wzsdk.core.R.drawable.ic_defult_icon);
            tvName.setText(item.getNickname());
            tvValue.setText(item.getShowAmount());
        }
    }
}
