package com.hz.wzsdk.ui.ui.adapter.product;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;

/**
 * Rows of the product library list of one app type (1 game, 2 app) and group (1 profit, 2 hot,
 * 3 new): icon, name and description; ad rows come from AdRVAdapter.
 */
public class ProductListAdapter extends AdRVAdapter<ProductBean> {

    private final int appType;
    private final int groupType;

    public ProductListAdapter(Activity activity, int appType, int groupType) {
        super(activity, R.layout.item_wz_product_list);
        this.appType = appType;
        this.groupType = groupType;
    }

    public int getAppType() {
        return appType;
    }

    public int getGroupType() {
        return groupType;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, ProductBean item, int position) {
        ImageView ivAppIcon = holder.getView(R.id.iv_app_icon);
        TextView tvAppName = holder.getView(R.id.tv_app_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        GlideUtils.with(getContext(), item.getIconPath(), ivAppIcon);
        tvAppName.setText(item.getAppName());
        tvDesc.setText(item.getAppDesc());
    }
}
