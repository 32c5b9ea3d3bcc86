package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * 阅读页竖版视频广告的封面：铺满的海报图，不自动播放时中间放播放按钮；点封面由调用方处理（开始播放）。
 */
public class NovelAdVvCoverView extends FrameLayout {
    public NovelContainerImageView posterImage;
    public NovelAdVvPlayIconView playIcon;
    public String posterUrl;
    public boolean autoPlay;

    public NovelAdVvCoverView(Context context) {
        this(context, null);
    }

    public NovelAdVvCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        posterImage = new NovelContainerImageView(context);
        posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(posterImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playIcon = new NovelAdVvPlayIconView(context, null);
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** 是否自动播放与海报地址：自动播放时不显示播放按钮。 */
    public void bind(boolean autoPlay, String posterUrl) {
        this.autoPlay = autoPlay;
        this.posterUrl = posterUrl;
        posterImage.setImageUrl(posterUrl);
        playIcon.setVisibility(autoPlay ? View.GONE : View.VISIBLE);
    }
}
