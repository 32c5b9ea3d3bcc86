package com.hz.mobile.game.sdk.ui.adapter.ranks;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.GameTag;
import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;
import com.hz.mobile.game.sdk.ui.view.MobileGameButton;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.view.TagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot ranking: the games most played, with their player count.
 */
public class GameHotRankAdapter extends GameRankListAdapter<GameRankListBean.GameRankItemBean> {

    private static final int[][] TOP_IDS = {
            {R.id.ll_top1, R.id.iv_top1_icon, R.id.tv_top1_name, R.id.tv_top1_value},
            {R.id.ll_top2, R.id.iv_top2_icon, R.id.tv_top2_name, R.id.tv_top2_value},
            {R.id.ll_top3, R.id.iv_top3_icon, R.id.tv_top3_name, R.id.tv_top3_value}};

    public GameHotRankAdapter(Activity activity) {
        super(activity, R.layout.layout_game_rank_list_item, R.layout.layout_game_rank_head);
    }

    /**
     * The value a row shows beside the game; the profit ranking shows the reward instead.
     */
    protected String rankValue(GameRankListBean.GameRankItemBean item) {
        return item.getTotalShowPlayNum() == null ? "" : item.getTotalShowPlayNum() + "人在玩";
    }

    @Override
    protected void convert(ViewHolder holder, GameRankListBean.GameRankItemBean item, int position) {
        TextView tvRank = holder.getView(R.id.tv_rank);
        ImageView ivAppIcon = holder.getView(R.id.iv_app_icon);
        TextView tvAppName = holder.getView(R.id.tv_app_name);
        TagListView tlvTags = holder.getView(R.id.tlv_tags);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvValue = holder.getView(R.id.tv_rank_value);
        MobileGameButton mgb = holder.getView(R.id.mgb);

        tvRank.setText(String.valueOf(item.getRanking()));
        GlideUtils.with(getContext(), item.getIconPath(), ivAppIcon,
                (int) ResUtils.getDimens(com.hz.wzsdk.core.R.dimen.dp_13), com.hz.wzsdk.core.R.drawable.ic_defult_icon);
        tvAppName.setText(item.getAdName());
        List<String> tags = new ArrayList<>();
        if (item.getTags() != null) {
            for (GameTag tag : item.getTags()) {
                tags.add(tag.getName());
            }
        }
        tlvTags.setData(tags);
        tvDesc.setText(item.getDescription());
        tvValue.setText(rankValue(item));
        mgb.bindGame(item.getPackageName(), item.getId(), item.getAdName(), item.getIconPath(), item.getDownloadUrl(),
                PutStatHelper.PutStatGameMenu.WZGAME_RANKINGLIST.index, item.getStatus() == 0);
    }

    /**
     * The first three games: icon, name and value; a tap opens the game's details.
     */
    @Override
    protected void rankTopConvert(ViewHolder viewHolder, List<GameRankListBean.GameRankItemBean> items) {
        for (int i = 0; i < TOP_IDS.length; i++) {
            View slot = viewHolder.getView(TOP_IDS[i][0]);
            if (items == null || i >= items.size()) {
                slot.setVisibility(View.INVISIBLE);
                slot.setOnClickListener(null);
                continue;
            }
            final GameRankListBean.GameRankItemBean item = items.get(i);
            slot.setVisibility(View.VISIBLE);
            ImageView ivIcon = viewHolder.getView(TOP_IDS[i][1]);
            TextView tvName = viewHolder.getView(TOP_IDS[i][2]);
            TextView tvValue = viewHolder.getView(TOP_IDS[i][3]);
            GlideUtils.with(getContext(), item.getIconPath(), ivIcon,
                    (int) ResUtils.getDimens(com.hz.wzsdk.core.R.dimen.dp_13), com.hz.wzsdk.core.R.drawable.ic_defult_icon);
            tvName.setText(item.getAdName());
            tvValue.setText(rankValue(item));
            slot.setOnClickListener(v -> {
                PutStatHelper.getInstance().setEntryLoc(String.valueOf(item.getId()), PutStatHelper.PutStatGameMenu.WZGAME_RANKINGLIST.index);
                QuickManager.INSTANCE.startWithAndroid(v.getContext(), "GAME_GAME_DETAILS", String.valueOf(item.getId()));
            });
        }
    }
}
