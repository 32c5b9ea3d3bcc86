/*
 * Fills in the base top-notice view's hooks for a banner with a title, description, button and
 * three image views. initViews caches the child views from the layout that getLayoutId names.
 * applyTheme later restyles them for day or night using those cached references and the
 * backgroundUrl field. Each lookup result is null-checked before use, so a layout lacking one of
 * these ids just skips that step.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class NovelReaderTopNoticeViewOptA extends NovelReaderTopNoticeBaseView {

    public View topPlaceholder;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public NovelContainerImageView backgroundImage;
    public NovelContainerImageView iconImage;
    public NovelContainerImageView buttonBgImage;

    public View nightMask;

    /**
     * Day background image address; only applyTheme reads it, so assign it before that call for
     * the image to follow the theme.
     */
    public String backgroundUrl;

    public NovelReaderTopNoticeViewOptA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return com.example.novelaarmerge.R.layout.novel_view_reader_top_notice_operation_a;
    }

    @Override
    public void initViews() {
        topPlaceholder = findViewById(com.example.novelaarmerge.R.id.v_top_placeholder_view);
        titleView = (TextView) findViewById(com.example.novelaarmerge.R.id.tv_title);
        descView = (TextView) findViewById(com.example.novelaarmerge.R.id.tv_desc);
        buttonView = (TextView) findViewById(com.example.novelaarmerge.R.id.tv_button);
        nightMask = findViewById(com.example.novelaarmerge.R.id.v_night_mask);
        backgroundImage = (NovelContainerImageView) findViewById(R.id.sd_background);
        iconImage = (NovelContainerImageView) findViewById(R.id.sd_icon);
        buttonBgImage = (NovelContainerImageView) findViewById(R.id.sd_button_bg);
        // The three image views opt out of the global color filter; night styling here comes
        // instead from nightMask and the bundled night drawable in applyTheme.
        if (backgroundImage != null) {
            backgroundImage.setUseGlobalColorFilter(false);
        }
        if (iconImage != null) {
            iconImage.setUseGlobalColorFilter(false);
        }
        if (buttonBgImage != null) {
            buttonBgImage.setUseGlobalColorFilter(false);
        }
    }

    @Override
    public void applyTheme() {
        boolean isNightMode = isNightMode();
        if (topPlaceholder != null) {
            topPlaceholder.setBackgroundColor(isNightMode ? 0xFF100A08 : 0xFFFDF0EB);
        }
        // With a null or empty backgroundUrl the background is left untouched in both modes;
        // otherwise night swaps in a bundled drawable and day loads the URL, so switching back to
        // day loads it again.
        if (backgroundImage != null && !TextUtils.isEmpty(backgroundUrl)) {
            if (isNightMode) {
                backgroundImage.setImageResource(
                        com.example.novelaarmerge.R.drawable.novel_bg_reader_top_notice_operate_a_night);
            } else {
                backgroundImage.setImageUrl(backgroundUrl);
            }
        }
        if (nightMask != null) {
            nightMask.setVisibility(isNightMode ? View.VISIBLE : View.GONE);
        }
    }

}
