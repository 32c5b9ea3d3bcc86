package com.hz.mobile.game.sdk.ui.adapter.mission;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.GameTag;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.mobile.game.sdk.ui.view.MobileGameButton;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.ui.view.TagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Games of the mission hall: icon, name, tags, description, reward and the play button.
 */
public class GameMissionGameAdapter extends AdRVAdapter<GameMissionListBean.MissionGameBean> {

    public GameMissionGameAdapter(Activity activity) {
        super(activity, R.layout.layout_game_mission_list_item);
    }

    @Override
    protected void convert(ViewHolder holder, GameMissionListBean.MissionGameBean item, int position) {
        ImageView ivAppIcon = holder.getView(R.id.iv_app_icon);
        TextView tvAppName = holder.getView(R.id.tv_app_name);
        TagListView tlvTags = holder.getView(R.id.tlv_tags);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvEarn = holder.getView(R.id.tv_earn);
        MobileGameButton mgb = holder.getView(R.id.mgb);

        GlideUtils.with(getContext(), item.getIconPath(), ivAppIcon,
                (int) ResUtils.getDimens(com.hz.wzsdk.core.R.dimen.dp_13), com.hz.wzsdk.core.R.drawable.ic_defult_icon);
        tvAppName.setText(item.getAdName());
        tlvTags.setData(tagNames(item.getTags()));
        tvDesc.setText(item.getDescription());
        tvEarn.setText(item.getShowAmount());
        mgb.bindGame(item.getPackageName(), item.getId(), item.getAdName(), item.getIconPath(), item.getDownloadUrl(),
                PutStatHelper.PutStatGameMenu.WZGAME_GAMEHALL.index, item.getStatus() == 0);
    }

    private List<String> tagNames(List<GameTag> tags) {
        List<String> names = new ArrayList<>();
        if (tags != null) {
            for (GameTag tag : tags) {
                names.add(tag.getName());
            }
        }
        return names;
    }
}
