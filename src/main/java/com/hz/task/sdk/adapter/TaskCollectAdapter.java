package com.hz.task.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hz.mobile.game.sdk.entity.collect.GameCollectListBean;
import com.hz.task.sdk.R;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * The collected tasks: each row shows the task's icon, name, description and reward in a content
 * area, and a cancel button; ad rows show an info-flow ad. The page sets which view of a row
 * opens the task (content) and which one un-collects it (menu).
 */
public class TaskCollectAdapter extends AdRVAdapter<GameCollectListBean.GameCollectBean> {

    private final RecyclerView recyclerView;
    private int contentId;
    private int menuViewId;
    private RVAdapter.OnItemChildClickListener<GameCollectListBean.GameCollectBean> contentClickListener;
    private RVAdapter.OnItemChildClickListener<GameCollectListBean.GameCollectBean> menuClickListener;

    public TaskCollectAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, R.layout.layout_task_collect_list_item);
        this.recyclerView = recyclerView;
    }

    /**
     * Takes effect on rows bound after the call. Returns this for chaining.
     */
    public TaskCollectAdapter setContentClickListener(int viewId, RVAdapter.OnItemChildClickListener<GameCollectListBean.GameCollectBean> listener) {
        contentId = viewId;
        contentClickListener = listener;
        return this;
    }

    public TaskCollectAdapter setMenuClickListener(int viewId, RVAdapter.OnItemChildClickListener<GameCollectListBean.GameCollectBean> listener) {
        menuViewId = viewId;
        menuClickListener = listener;
        return this;
    }

    @Override
    protected void convert(ViewHolder holder, GameCollectListBean.GameCollectBean item, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_app_icon);
        TextView tvName = holder.getView(R.id.tv_app_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvReward = holder.getView(R.id.tv_reward);

        GlideUtils.with(getContext(), item.getIconPath(), ivIcon);
        tvName.setText(item.getAdName());
        tvDesc.setText(item.getDescription());
        tvReward.setText(item.getTotalShowRewardAmount());

        if (contentClickListener != null) {
            View content = holder.itemView.findViewById(contentId);
            if (content != null) {
                content.setOnClickListener(v -> contentClickListener.onItemChildClick(v, item, position));
            }
        }
        if (menuClickListener != null) {
            View menu = holder.itemView.findViewById(menuViewId);
            if (menu != null) {
                menu.setOnClickListener(v -> menuClickListener.onItemChildClick(v, item, position));
            }
        }
    }
}
