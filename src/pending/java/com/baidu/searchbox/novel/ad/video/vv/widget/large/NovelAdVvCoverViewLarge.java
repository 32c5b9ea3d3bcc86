/*
 * Mask layer that adds a cover image on top of the large mask layer and uses its own layout. The
 * cover view is found after the parent's views, and each applyTheme reloads coverUrl.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.banner.view.NovelImageLoader;

/**
 * 封面样式的遮罩类
 */
@Deprecated
public class NovelAdVvCoverViewLarge extends NovelAdVvMaskLayerViewLarge {
    public String coverUrl;
    public boolean showShadow;
    public NovelContainerImageView coverView;

    public NovelAdVvCoverViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_cover_large;
    }

    @Override
    public void initViews() {
        super.initViews();
        coverView = findViewById(R.id.cover_image);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (coverView != null) {
            // The last argument is the negation of showShadow. For example, showShadow true passes
            // false.
            NovelImageLoader.loadImage(coverView, coverUrl, !showShadow);
        }
    }


}
