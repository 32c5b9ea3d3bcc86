/*
 * Gift-reward style top notice, also built on NovelReaderTopNoticeBaseView. findViews collects the
 * title, icon, button and mask views and loads the banner background once by name through
 * ResourceImageLoader. updateView then only switches the placeholder color and the night mask.
 * Unlike the add-shelf notice, the banner background is not swapped here, so in night mode only
 * the mask visibility and placeholder color change.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.offline.ResourceImageLoader;

/**
 * 阅读器，礼物奖励样式
 */
public class NovelReaderTopNoticeViewGiftReward extends NovelReaderTopNoticeBaseView{

    public View placeholderView;
    public RelativeLayout bannerLayout;
    public TextView titleView;         //标题文字
    public NovelContainerImageView iconView;     //礼物icon
    public TextView buttonView;
    public View nightMaskView;

    public NovelReaderTopNoticeViewGiftReward(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_gift_reward;
    }

    @Override
    public void findViews() {
        placeholderView = findViewById(R.id.v_top_placeholder_view);
        titleView = findViewById(R.id.tv_title);
        buttonView = findViewById(R.id.tv_button);
        nightMaskView = findViewById(R.id.v_night_mask);
        iconView = findViewById(R.id.sd_icon);
        bannerLayout = findViewById(R.id.rl_banner_layout);
        // The gift icon is taken out of the global color filter, and the null check covers a
        // layout without sd_icon.
        if(iconView != null) {
            iconView.setUseGlobalColorFilter(false);
        }

        // The banner background is loaded at find time rather than in updateView, so it is set
        // once and stays the same in both modes.
        ResourceImageLoader resourceImageLoader = new ResourceImageLoader();
        resourceImageLoader.loadDialogImage(getContext(), getResources(),
                bannerLayout, "novel_bg_reader_top_notice_view_gift_reward_day");

    }

    @Override
    public void updateView() {
        boolean adbFlag = isNightMode();
        if (placeholderView != null) {
            // The same night and day color ints as the add-shelf notice's placeholder.
            placeholderView.setBackgroundColor(adbFlag ?
                    -15726072 : -134933);
        }
        if (nightMaskView != null) {
            // In day mode the mask is GONE, so it takes no layout space.
            nightMaskView.setVisibility(adbFlag ? View.VISIBLE : View.GONE);
        }

    }
}
