package com.hz.wzsdk.core.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.EarnMoreBean;

/**
 * 赚更多列表：每行显示功能的图标、标题、描述和前往按钮，第一行下方展示一条信息流广告。
 */
public class EarnMoreAdapter extends RVAdapter<EarnMoreBean.EarnMoreBeanItem> {

    private final Activity activity;

    private ViewGroup adContainer;

    public EarnMoreAdapter(Activity activity) {
        super(R.layout.layout_item_earn_more);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, EarnMoreBean.EarnMoreBeanItem item, int position) {
        ImageView iconView = holder.itemView.findViewById(R.id.iv_earn_more_item_icon);
        TextView titleView = holder.itemView.findViewById(R.id.tv_earn_more_item_title);
        TextView descView = holder.itemView.findViewById(R.id.tv_earn_more_item_desc);
        TextView goView = holder.itemView.findViewById(R.id.tv_earn_more_item_go);
        ViewGroup itemAdContainer = holder.itemView.findViewById(R.id.fl_earn_more_item_ad);

        titleView.setText(item.getTitle());
        descView.setText(item.getDesc());
        CharSequence defaultBtnText = (CharSequence) goView.getTag(R.id.tv_earn_more_item_go);
        if (defaultBtnText == null) {
            defaultBtnText = goView.getText();
            goView.setTag(R.id.tv_earn_more_item_go, defaultBtnText);
        }
        goView.setText(TextUtils.isEmpty(item.getBtnText()) ? defaultBtnText : item.getBtnText());
        if (activity != null && !activity.isDestroyed() && !TextUtils.isEmpty(item.getIconPath())) {
            Glide.with(activity).load(item.getIconPath()).into(iconView);
        }

        // 广告只在第一行展示
        if (position == 0 && itemAdContainer != adContainer && activity != null) {
            destroyAd();
            adContainer = itemAdContainer;
            adContainer.setVisibility(View.VISIBLE);
            QuickManager.INSTANCE.showRealTimeInfoFlow(activity, adContainer,
                    ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom(), 1, null, 0, null);
        } else {
            itemAdContainer.setVisibility(position == 0 && itemAdContainer == adContainer ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 释放列表中加载的广告
     */
    public void destroyAd() {
        if (adContainer != null) {
            QuickManager.INSTANCE.destroyInfoFlow(adContainer);
            adContainer = null;
        }
    }
}
