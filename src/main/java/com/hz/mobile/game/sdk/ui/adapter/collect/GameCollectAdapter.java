/*
 * Binds favourite-game rows in a RecyclerView whose data may also contain ad rows. Each row's
 * content sits in a LeftSlideView whose slide-open callback closes every other open non-ad row.
 * convert fills the icon, name, tags, description, download button and earnings. onBindViewHolder
 * then attaches the content and menu click handlers registered through the chainable setters, and
 * skips ad view holders.
 */
package com.hz.mobile.game.sdk.ui.adapter.collect;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.collect.GameCollectListBean;
import com.hz.mobile.game.sdk.entity.common.GameTag;
import com.hz.mobile.game.sdk.ui.view.MobileGameButton;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.ui.view.LeftSlideView;
import com.hz.wzsdk.core.ui.view.TagListView;

import java.util.ArrayList;
import java.util.List;

public class GameCollectAdapter extends AdRVAdapter<GameCollectListBean.GameCollectBean> {
    /**
     * Both listeners stay null until their setters run, and initCollectListener wires a view only
     * when its listener is set.
     */
    private RVAdapter.OnItemChildClickListener<GameCollectListBean.GameCollectBean> contentClickListener;
    private RVAdapter.OnItemChildClickListener<GameCollectListBean.GameCollectBean> menuClickListener;

    /**
     * Given to each row's LeftSlideView in convert.
     */
    private RecyclerView recyclerView;

    public GameCollectAdapter(Activity context, RecyclerView recyclerView) {
        super(context, R.layout.layout_game_collect_list_item);
        this.recyclerView = recyclerView;
    }

    /**
     * 确保只有一个菜单打开状态
     */
    private void setExclusiveShow(GameCollectListBean.GameCollectBean gameCollectBean, boolean isShow) {

        // Only the opening case changes state; a slide-closed callback leaves the data untouched
        // here.
        if (isShow) {
            int lastShowPos = -1;
            // Ad rows are skipped. Example: row 3 is open and row 5 slides open, so row 3's flag
            // is cleared, lastShowPos becomes 3, and row 5's flag is set.
            for (int i = 0; i < mData.size(); i++) {
                if (!mData.get(i).isHasAd() && mData.get(i).isShow()) {
                    mData.get(i).setShow(false);
                    lastShowPos = i;
                }
            }

            gameCollectBean.setShow(true);

            // 刷新关闭的菜单，防止冲突
            if (lastShowPos >= 0) {
                // Rebinding the closed row runs convert, which sees isShow false and calls
                // smoothCloseMenu, so the view catches up with the data.
                notifyItemChanged(lastShowPos);
            }
        }

    }

    /**
     * 初始化控件事件
     * @param viewHolder
     * @param collectBean
     * @param position
     */
    protected void initCollectListener(RecyclerView.ViewHolder viewHolder, GameCollectListBean.GameCollectBean collectBean, int position) {
        // Handlers are set again on every bind. This replaces those left on a recycled view, so
        // each lambda captures the bean and position of the current binding.
        if (menuClickListener != null) {
            View menu = viewHolder.itemView.findViewById(menuViewId);
            if (menu != null) {
                menu.setOnClickListener((v) -> onMenuClick(menu, collectBean, position,v));
            }
        }

        if (contentClickListener != null) {
            View content = viewHolder.itemView.findViewById(contentId);
            if (content != null) {
                content.setOnClickListener((v) -> onContentClick(content, collectBean, position, v));
            }
        }
    }

    /**
     * Passes the child view found by menuViewId, not the click argument, together with the bean
     * and bind position.
     */
    private void onMenuClick(View view, GameCollectListBean.GameCollectBean collectBean, int position, View v) {
        menuClickListener.onItemChildClick(view, collectBean, position);
    }
    private void onContentClick(View view, GameCollectListBean.GameCollectBean collectBean, int position, View v) {
        contentClickListener.onItemChildClick(view, collectBean, position);
    }

    /**
     * Child view ids, stored by the setters and looked up in initCollectListener.
     */
    private int contentId, menuViewId;

    /**
     * Returns this so the setters can be chained after construction.
     */
    public GameCollectAdapter setContentClickListener(int view,RVAdapter.OnItemChildClickListener<GameCollectListBean.GameCollectBean> listener) {
        contentId = view;
        contentClickListener = listener;
        return this;
    }

    public GameCollectAdapter setMenuClickListener(int view,RVAdapter.OnItemChildClickListener<GameCollectListBean.GameCollectBean> listener) {
        menuViewId = view;
        menuClickListener = listener;
        return this;
    }

    /**
     * An empty list gives an empty result; a null list makes the for-each loop throw
     * NullPointerException.
     */
    public List<String> tagListToStringList(List<GameTag> tags) {
        List<String> strings = new ArrayList<>();
        for (GameTag tag : tags) {
            strings.add(tag.getName());
        }
        return strings;
    }

    @Override
    protected void convert(@NonNull RVAdapter.ViewHolder viewHolder, GameCollectListBean.GameCollectBean item, int position) {
        LeftSlideView lsv = viewHolder.itemView.findViewById(R.id.lsv);
        lsv.setRecyclerView(recyclerView);
        lsv.setOnSlideListener((isShow) -> setExclusiveShow(item, isShow));

        // A recycled view may still show an open menu from another row, so it is closed whenever
        // this item's flag is false.
        if (!item.isShow()) {
            lsv.smoothCloseMenu();
        }

        View menuView = lsv.getContentView();
        ImageView ivAppIcon = menuView.findViewById(R.id.iv_app_icon);
        TextView tvAppName = menuView.findViewById(R.id.tv_app_name);
        TagListView tlvTags = menuView.findViewById(R.id.tlv_tags);
        TextView tvDesc = menuView.findViewById(R.id.tv_desc);
        MobileGameButton mgb = menuView.findViewById(R.id.mgb);
        MultipleTextView mtvEarn = menuView.findViewById(R.id.mtv_earn);

        GlideUtils.with(getContext(), item.getIconPath(), ivAppIcon,
                (int) ResUtils.getDimens(com.hz.wzsdk.core.R.dimen.dp_13), com.hz.wzsdk.core.R.drawable.ic_defult_icon);
        tvAppName.setText(item.getAdName());
        tlvTags.setData(tagListToStringList(item.getTags()));
        tvDesc.setText(item.getDescription());
        // The button is tagged with the collection-list stat menu index, and the last flag is true
        // only when status is 0.
        mgb.bindGame(item.getPackageName(), item.getId(), item.getAdName(), item.getIconPath(), item.getDownloadUrl(), PutStatHelper.PutStatGameMenu.WZGAME_COLLECTIONLIST.index, item.getStatus() == 0);

        // A null or empty amount is shown as "0元".
        if(TextUtils.isEmpty(item.getTotalShowRewardAmount())){
            mtvEarn.setContentText("0元");
        }else{
            mtvEarn.setContentText(item.getTotalShowRewardAmount());
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RVAdapter.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);

        // Ad rows get no click handlers.
        if (viewHolder instanceof AdRVAdapter.AdViewHolder) {
            // 广告item不绑定点击事件
            return;
        }

        // Handlers are attached after super.onBindViewHolder runs, and the bean comes from mData
        // at the same position i.
        initCollectListener(viewHolder, mData.get(i),i);
    }

}
