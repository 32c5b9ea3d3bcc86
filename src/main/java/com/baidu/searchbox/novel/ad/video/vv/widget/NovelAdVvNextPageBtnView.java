/*
 * Styles a next-page text button: on each theme change it swaps the outlined background drawable
 * and the text color between night and day variants. The text view is looked up in initViews and
 * stays null before that.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvNextPageBtnView extends BaseNovelCustomView {

    public TextView nextPageText;

    public NovelAdVvNextPageBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean shouldInflateLayout() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_next_page_btn;
    }

    @Override
    public void initViews() {
        nextPageText = (TextView) findViewById(R.id.tv_next_page);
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
        // Night mode is read once, so the background and the text color always come from the same
        // theme; a null text view skips both.
        boolean isNight = isNightMode();
        if (nextPageText != null) {
            nextPageText.setBackgroundResource(isNight
                    ? R.drawable.novel_bg_shape_stroke_color_7fffffff_corners_4
                    : R.drawable.novel_bg_shape_stroke_color_ffffffff_corners_4);
            nextPageText.setTextColor(isNight ? Integer.MAX_VALUE : -1);
        }
    }
}
