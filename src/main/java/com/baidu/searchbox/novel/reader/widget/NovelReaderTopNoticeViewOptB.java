/*
 * Minimal top-notice variant with one image view and a night mask: initViews looks both up and
 * turns off the global color filter on the image, and applyTheme only toggles the mask, visible at
 * night and gone by day. Both fields stay null if the layout lacks their ids, and each use is
 * guarded.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class NovelReaderTopNoticeViewOptB extends NovelReaderTopNoticeBaseView {
    
    public View nightMask;
    public NovelContainerImageView imageView;
    
    public NovelReaderTopNoticeViewOptB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public int getLayoutId() {
        return com.example.novelaarmerge.R.layout.novel_view_reader_top_notice_operation_b;
    }
    
    @Override
    public void initViews() {
        nightMask = findViewById(com.example.novelaarmerge.R.id.v_night_mask);
        imageView = (NovelContainerImageView) findViewById(com.example.novelaarmerge.R.id.sd_img);
        if (imageView != null) {
            imageView.setUseGlobalColorFilter(false);
        }
    }
    
    @Override
    public void applyTheme() {
        boolean isNightMode = isNightMode();
        if (nightMask != null) {
            nightMask.setVisibility(isNightMode ? VISIBLE : GONE);
        }
    }
}
