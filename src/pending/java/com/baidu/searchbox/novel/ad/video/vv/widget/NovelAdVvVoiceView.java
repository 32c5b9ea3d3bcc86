package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * 视频广告浮层上的声音按钮：视频广告默认静音，按钮显示静音图标；reset 回到这一状态。
 */
public class NovelAdVvVoiceView extends BaseNovelCustomView {

    public ImageView voiceIconView;

    public NovelAdVvVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean shouldInflateLayout() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_voice;
    }

    @Override
    public void initViews() {
        voiceIconView = (ImageView) findViewById(R.id.iv_voice_icon);
    }

    /** 回到静音图标。 */
    public void reset() {
        onThemeChanged();
    }

    @Override
    public void onThemeChanged() {
        if (voiceIconView != null) {
            voiceIconView.setImageResource(isNightMode()
                    ? R.drawable.novel_ic_ad_vv_voice_off_night
                    : R.drawable.novel_ic_ad_vv_voice_off_day);
        }
    }
}
