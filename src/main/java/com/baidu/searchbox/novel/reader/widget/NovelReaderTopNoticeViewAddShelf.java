/*
 * Add-to-shelf style top notice, built on NovelReaderTopNoticeBaseView for touch and close
 * handling. findViews collects the title, description, button, icon, placeholder, banner and mask
 * views. updateView switches the placeholder color, banner drawable and night mask between day and
 * night using isNightMode. The title, description and button text are not filled here.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

/**
 * 阅读器，加入书架样式
 */
public class NovelReaderTopNoticeViewAddShelf extends NovelReaderTopNoticeBaseView{

    public View placeholderView;
    public RelativeLayout bannerLayout;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public View nightMaskView;

    public NovelContainerImageView iconView;

    public NovelReaderTopNoticeViewAddShelf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_add_shelf;
    }

    @Override
    public void findViews() {
        placeholderView = findViewById(R.id.v_top_placeholder_view);
        bannerLayout = findViewById(R.id.rl_banner_layout);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        buttonView = findViewById(R.id.tv_button);
        nightMaskView = findViewById(R.id.v_night_mask);

        iconView = findViewById(R.id.sdv_icon);
        // The icon is taken out of the global color filter with setUseGlobalColorFilter(false),
        // and the null check covers a layout without sdv_icon.
        if(iconView != null) {
            iconView.setUseGlobalColorFilter(false);
        }
    }

    @Override
    public void updateView() {
        // One night-mode read drives all three changes, so they agree within a call. Each view is
        // null-checked because findViews may not have found it.
        boolean adbFlag = isNightMode();
        if (placeholderView != null) {
            // Fixed ARGB color ints, the first for night and the second for day.
            placeholderView.setBackgroundColor(adbFlag ?
                    -15726072 : -134933);
        }
        if (bannerLayout != null) {
            bannerLayout.setBackgroundResource(adbFlag ? R.drawable.novel_bg_reader_top_notice_view_800_night
                    : R.drawable.novel_bg_reader_top_notice_view_800_day);
        }
        if (nightMaskView != null) {
            // In day mode the mask is GONE rather than INVISIBLE, so it takes no layout space.
            nightMaskView.setVisibility(adbFlag ? View.VISIBLE : View.GONE);
        }
    }
}
