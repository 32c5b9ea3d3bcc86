package com.hz.wzsdk.ui.ui.adapter.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.quick.AdTaskBean;
import com.hz.wzsdk.ui.R;

/**
 * The ad tasks of one home banner position: each page shows the task's picture above its title.
 */
public class HomeBannerAdapter extends RVAdapter<AdTaskBean> {

    public HomeBannerAdapter() {
        super(R.layout.item_wz_home_banner);
    }

    @Override
    protected void convert(ViewHolder holder, AdTaskBean item, int position) {
        ImageView imgView = holder.getView(R.id.iv_wz_home_banner_img);
        TextView titleView = holder.getView(R.id.tv_wz_home_banner_title);
        titleView.setText(item.getTitle());
        GlideUtils.with(holder.itemView.getContext(), item.getImgPath(), imgView);
    }
}
