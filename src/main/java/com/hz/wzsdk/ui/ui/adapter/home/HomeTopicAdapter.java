package com.hz.wzsdk.ui.ui.adapter.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

/**
 * The topics of the home page: cover image beside the title and description.
 */
public class HomeTopicAdapter extends RVAdapter<TopicListBean.TopicBean> {

    public HomeTopicAdapter() {
        super(R.layout.item_wz_home_topic);
    }

    @Override
    protected void convert(ViewHolder holder, TopicListBean.TopicBean item, int position) {
        ImageView imgView = holder.getView(R.id.iv_wz_home_topic_img);
        TextView titleView = holder.getView(R.id.tv_wz_home_topic_title);
        TextView descView = holder.getView(R.id.tv_wz_home_topic_desc);
        titleView.setText(item.getTitle());
        descView.setText(item.getDesc());
        GlideUtils.with(holder.itemView.getContext(), item.getImgUrl(), imgView);
    }
}
