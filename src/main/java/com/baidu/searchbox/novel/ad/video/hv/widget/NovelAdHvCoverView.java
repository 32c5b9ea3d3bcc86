package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import sdk.novel.ad.skin.night.NightModeHelper;

/**
 * 阅读页横版视频广告的封面：铺满的封面图，不自动播放时中间放播放按钮；点封面由调用方处理（开始播放）。
 */
public class NovelAdHvCoverView extends RelativeLayout {
    public NovelContainerImageView coverImage;
    public ImageView playIcon;
    public String coverUrl;
    public boolean autoPlay;

    public NovelAdHvCoverView(Context context) {
        this(context, null);
    }

    public NovelAdHvCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImage = new NovelContainerImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playIcon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(CENTER_IN_PARENT);
        addView(playIcon, iconParams);
        applyTheme();
    }

    /** 封面地址与是否自动播放：自动播放时不显示播放按钮。 */
    public void setData(boolean autoPlay, String coverUrl) {
        this.autoPlay = autoPlay;
        this.coverUrl = coverUrl;
        coverImage.setImageUrl(coverUrl);
        playIcon.setVisibility(autoPlay ? View.GONE : View.VISIBLE);
    }

    /** 日夜间各一套播放按钮。 */
    public void applyTheme() {
        playIcon.setImageResource(NightModeHelper.isNightMode()
                ? R.drawable.novel_ic_video_play_icon_night : R.drawable.novel_ic_video_play_icon_day);
    }
}
