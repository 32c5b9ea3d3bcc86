package com.hz.wzsdk.ui.ui.adapter.collect;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.collect.CollectAppListBean;

/**
 * The collected apps: each row has its content (icon and name) and a menu (remove from the
 * collection); ad rows come from AdRVAdapter and get no click listeners.
 */
public class CollectAdapter extends AdRVAdapter<CollectAppListBean.CollectAppBean> {

    private final RecyclerView recyclerView;

    private int contentId;
    private int menuViewId;
    private RVAdapter.OnItemChildClickListener<CollectAppListBean.CollectAppBean> contentClickListener;
    private RVAdapter.OnItemChildClickListener<CollectAppListBean.CollectAppBean> menuClickListener;

    public CollectAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, R.layout.item_wz_collect_app);
        this.recyclerView = recyclerView;
    }

    /**
     * Tap on the row's content view (id view); takes effect on rows bound after the call.
     */
    public CollectAdapter setContentClickListener(int view, RVAdapter.OnItemChildClickListener<CollectAppListBean.CollectAppBean> listener) {
        contentId = view;
        contentClickListener = listener;
        return this;
    }

    /**
     * Tap on the row's menu view (id view); takes effect on rows bound after the call.
     */
    public CollectAdapter setMenuClickListener(int view, RVAdapter.OnItemChildClickListener<CollectAppListBean.CollectAppBean> listener) {
        menuViewId = view;
        menuClickListener = listener;
        return this;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, CollectAppListBean.CollectAppBean item, int position) {
        ImageView ivAppIcon = holder.getView(R.id.iv_app_icon);
        TextView tvAppName = holder.getView(R.id.tv_app_name);
        GlideUtils.with(getContext(), item.getIconPath(), ivAppIcon);
        tvAppName.setText(item.getAppName());
    }

    @Override
    public void onBindViewHolder(@NonNull RVAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof AdRVAdapter.AdViewHolder) {
            return;
        }
        final CollectAppListBean.CollectAppBean item = mData.get(position);
        if (contentClickListener != null) {
            final View content = holder.itemView.findViewById(contentId);
            if (content != null) {
                content.setOnClickListener(v -> contentClickListener.onItemChildClick(content, item, position));
            }
        }
        if (menuClickListener != null) {
            final View menu = holder.itemView.findViewById(menuViewId);
            if (menu != null) {
                menu.setOnClickListener(v -> menuClickListener.onItemChildClick(menu, item, position));
            }
        }
    }
}
