/*
 * Top-notice variant for a VIP banner. initViews caches the text views, placeholder, banner
 * container and night mask, then has ResourceImageLoader set a banner image by its resource name.
 * applyTheme only recolors the placeholder and toggles the mask; it leaves the text and the banner
 * image untouched.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.offline.ResourceImageLoader;

public class NovelReaderTopNoticeViewVIP extends NovelReaderTopNoticeBaseView {

    public View topPlaceholder;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public RelativeLayout bannerLayout;
    public View nightMask;

    public NovelReaderTopNoticeViewVIP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return com.example.novelaarmerge.R.layout.novel_view_reader_top_notice_vip;
    }

    @Override
    public void initViews() {
        topPlaceholder = findViewById(com.example.novelaarmerge.R.id.v_top_placeholder_view);
        bannerLayout = (RelativeLayout) findViewById(com.example.novelaarmerge.R.id.rl_banner_layout);
        titleView = (TextView) findViewById(com.example.novelaarmerge.R.id.tv_title);
        descView = (TextView) findViewById(com.example.novelaarmerge.R.id.tv_desc);
        buttonView = (TextView) findViewById(com.example.novelaarmerge.R.id.tv_button);
        nightMask = findViewById(com.example.novelaarmerge.R.id.v_night_mask);

        // The banner image is loaded once here, always under its day resource name, and is not
        // reloaded on a theme change; night mode is handled only through nightMask.
        ResourceImageLoader resourceImageLoader =
                new ResourceImageLoader();

        resourceImageLoader.loadDialogImage(getContext(), getResources(), bannerLayout,
                "novel_bg_reader_top_notice_view_vip_day");
    }

    @Override
    public void applyTheme() {
        boolean isNightMode = isNightMode();
        // Same placeholder colors as the operation-A banner, picked per mode.
        if (topPlaceholder != null) {
            topPlaceholder.setBackgroundColor(isNightMode ? 0xFF100A08 : 0xFFFDF0EB);
        }
        if (nightMask != null) {
            nightMask.setVisibility(isNightMode ? View.VISIBLE : View.GONE);
        }
    }

}
