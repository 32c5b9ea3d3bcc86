/*
 * Binds each game search result row: it loads the icon with Glide, sets the name, brief text, tag
 * bubbles and reward text, and links the download button to the game's package, id and the
 * WZGAME_SEARCH statistics index. Views are looked up with findViewById on every bind.
 */
package com.hz.mobile.game.sdk.ui.adapter.search;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.GameTag;
import com.hz.mobile.game.sdk.entity.search.GameSearchListBean;
import com.hz.mobile.game.sdk.ui.view.MobileGameButton;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.ui.view.BubbleTagsView;

import java.util.ArrayList;
import java.util.List;

public class GameSearchResultAdapter extends AdRVAdapter<GameSearchListBean.XadBean> {


    public GameSearchResultAdapter(Activity activity) {
        super(activity, R.layout.layout_game_search_list_item);
    }
    @Override
    protected void convert(RVAdapter.ViewHolder holder, GameSearchListBean.XadBean resultsBean, int position) {
        ImageView iconIV = holder.itemView.findViewById(R.id.iv_app_icon);
        TextView appNameTV = holder.itemView.findViewById(R.id.tv_app_name);
        TextView appBriefTV = holder.itemView.findViewById(R.id.tv_desc);
        BubbleTagsView tagsBTV = holder.itemView.findViewById(R.id.btv_tag);
        MobileGameButton mgb = holder.itemView.findViewById(R.id.mgb);
        TextView preReward = holder.itemView.findViewById(R.id.tv_earn);

        // Besides the URL and the target view, the call passes the dp_13 dimension as a whole
        // number of pixels and a default icon drawable from the core module.
        GlideUtils.with(getContext(), resultsBean.getAppIcon(),
                iconIV, (int)ResUtils.getDimens(com.hz.wzsdk.core.R.dimen.dp_13), com.hz.wzsdk.core.R.drawable.ic_defult_icon);

        appNameTV.setText(resultsBean.getAppName());
        appBriefTV.setText(resultsBean.getAppBrif());
        tagsBTV.setData(tagsToString(resultsBean.getTags()));

        // The id goes through Integer.valueOf before binding, and the search-menu statistics index
        // goes with it.
        mgb.bindDownload(resultsBean.getPackageName(), Integer.valueOf(resultsBean.getXadId()), resultsBean.getAppName(), resultsBean.getAppIcon(),
                resultsBean.getAppBrif(), PutStatHelper.PutStatGameMenu.WZGAME_SEARCH.index);
        preReward.setText(resultsBean.getPreReward());
    }

    /**
     * Maps each tag to its name and keeps the order; gameTags must not be null, and an empty list
     * gives an empty list.
     */
    public List<String> tagsToString(List<GameTag> gameTags){
        List<String> tagsStr = new ArrayList<>();

        for (GameTag gameTag : gameTags) {
            tagsStr.add(gameTag.getName());
        }
        return tagsStr;
    }
}
