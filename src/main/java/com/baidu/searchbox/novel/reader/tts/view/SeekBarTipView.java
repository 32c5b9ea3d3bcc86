/*
 * Shows a text tip above a seek bar, hidden at first. Calling setProgress moves the tip sideways
 * by setting the container's left padding in proportion to the progress. Colors and background
 * come from the theme, both at init time and whenever applyTheme runs.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

public class SeekBarTipView extends BaseNovelCustomView {
    public TextView tipText;
    public RelativeLayout tipContainer;

    public SeekBarTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_seekbar_tip_layout;
    }

    @Override
    public void parseAttributes(AttributeSet attributeSet) {

    }

    @Override
    public void initViews() {
        tipText = (TextView) findViewById(R.id.novel_voice_tv_seekbar_tip);
        tipContainer = (RelativeLayout) findViewById(R.id.novel_voice_rl_seekbar_tip_container);
        // Starts hidden; showTip makes it visible.
        setVisibility(View.GONE);
        updateTipStyle();
    }

    public void showTip(String text) {
        if (tipText != null) {
            tipText.setText(text);
        }
        // The text is set before the view is made visible, so the tip never shows stale text.
        setVisibility(View.VISIBLE);
    }

    @Override
    public void applyTheme() {
        updateTipStyle();
    }

    public final void updateTipStyle() {
        if (tipText != null) {
            tipText.setTextColor(NovelUtils.getColor(R.color.NC10));
            tipText.setBackground(NovelUtils.loadDrawable(R.drawable.novel_voice_seekbar_tip_bg));
        }
    }

    /**
     * max must be non-zero; the container and text widths are only non-zero after layout, and
     * before that the padding comes out 0.
     */
    public void setProgress(int progress, int max) {
        if (tipText == null || tipContainer == null) {
            return;
        }
        int width = tipContainer.getWidth();
        int textWidth = tipText.getWidth();
        // With a container 300 wide, text 60 wide, progress 50 and max 100, left = 240 * 50 / 100
        // = 120, which keeps the text inside the container from 0 to 240.
        int left = (width - textWidth) * progress / max;
        tipContainer.setPadding(left, 0, 0, 0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewReady() {

    }
}
