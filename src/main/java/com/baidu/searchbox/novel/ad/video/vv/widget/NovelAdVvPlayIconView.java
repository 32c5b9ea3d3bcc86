/*
 * Shows a play icon whose image follows the theme, with onThemeChanged choosing the night or day
 * drawable. The icon view is looked up in initViews, and theme changes do nothing until then.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvPlayIconView extends BaseNovelCustomView {

    public ImageView playIconView;

    public NovelAdVvPlayIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean shouldInflateLayout() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_play_icon;
    }

    @Override
    public void initViews() {
        playIconView = (ImageView) findViewById(R.id.iv_play_icon);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onThemeChanged() {
        if (playIconView != null) {
            // The drawable is chosen on each call, so the icon changes only when onThemeChanged
            // runs; initViews sets no image itself.
            playIconView.setImageResource(isNightMode()
                    ? R.drawable.novel_ic_video_play_icon_night
                    : R.drawable.novel_ic_video_play_icon_day);
        }
    }
}
