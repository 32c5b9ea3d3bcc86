package com.hz.mobile.game.sdk.ui.adapter.play;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.GameTag;
import com.hz.mobile.game.sdk.entity.play.GamePlayListBean;
import com.hz.mobile.game.sdk.ui.view.MobileGameButton;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.ui.view.TagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The games the user plays (or, with isOutShelf, played and taken off the shelf): icon, name,
 * tags, description, amount earned and the play button (off-shelf games can't be played).
 */
public class GamePlayListAdapter extends AdRVAdapter<GamePlayListBean.GamePlayBean> {

    private final boolean isOutShelf;

    public GamePlayListAdapter(Activity activity, boolean isOutShelf) {
        super(activity, R.layout.layout_game_play_list_item);
        this.isOutShelf = isOutShelf;
    }

    @Override
    protected void convert(ViewHolder holder, GamePlayListBean.GamePlayBean item, int position) {
        ImageView ivAppIcon = holder.getView(R.id.iv_app_icon);
        TextView tvAppName = holder.getView(R.id.tv_app_name);
        TagListView tlvTags = holder.getView(R.id.tlv_tags);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        MultipleTextView mtvEarn = holder.getView(R.id.mtv_earn);
        MobileGameButton mgb = holder.getView(R.id.mgb);

        GlideUtils.with(getContext(), item.getIconPath(), ivAppIcon,
                (int) ResUtils.getDimens(com.hz.wzsdk.core.R.dimen.dp_13), com.hz.wzsdk.core.R.drawable.ic_defult_icon);
        tvAppName.setText(item.getAdName());
        tlvTags.setData(tagNames(item.getTags()));
        tvDesc.setText(item.getDescription());
        mtvEarn.setContentText(TextUtils.isEmpty(item.getTotalShowRewardAmount()) ? "0元" : item.getTotalShowRewardAmount());
        mgb.bindGame(item.getPackageName(), item.getId(), item.getAdName(), item.getIconPath(), item.getDownloadUrl(),
                PutStatHelper.PutStatGameMenu.WZGAME_PLAYLIST.index, !isOutShelf && item.getStatus() == 0);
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
