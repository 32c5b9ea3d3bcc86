/*
 * Wraps a seek bar inflated from a layout and holds day and night progress drawables for it. Each
 * constructor runs initView, which inflates and adds the bar and only then loads the drawables, so
 * the bar exists before loadDrawables touches it. applyTheme later swaps between the stored
 * drawables and reloads the thumb.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.novelaarmerge.R;

import app.reader.menu.MenuCallback;
import app.reader.menu.ReaderHelper;
import app.reader.menu.SeekBarChangeHandler;

public class MainMenuSeekBarControlView extends LinearLayout {

    public Drawable riskAdDayShowNumKey;

    public Drawable context;

    // 滑动条
    public SeekBar listContainer;

    public LayoutParams lastRiskConditionKeysKey;

    public MainMenuSeekBarControlView(Context context) {
        super(context);

        initView();
    }

    public MainMenuSeekBarControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public MainMenuSeekBarControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    /**
     * Removing and re-adding the bar resets it to the stored match-parent width and wrap-content
     * height and puts it last among the children. The Day theme gets the day drawable; any other
     * theme gets the night one.
     */
    public void applyTheme(BMenuView.ReaderThemeMode theme) {
        removeView(listContainer);
        addView(listContainer, lastRiskConditionKeysKey);
        if (theme == BMenuView.ReaderThemeMode.Day) {
            listContainer.setProgressDrawable(riskAdDayShowNumKey);
        } else {
            listContainer.setProgressDrawable(context);
        }
        listContainer.setThumb(ReaderHelper.getNovelDrawable("bdreader_seekbar_thumb"));
    }

    public final void initView(){
        // Inflated with a null parent, so the layout's root layout params are ignored and the
        // params built below apply.
        listContainer = (SeekBar) LayoutInflater.from(getContext()).inflate(R.layout.bdreader_seekbar_in_control, null, false);
        lastRiskConditionKeysKey = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(listContainer, lastRiskConditionKeysKey);

        loadDrawables();
    }

    public static void syncView(MainMenuSeekBarControlView docker) {

    }

    public MenuCallback getCallback() {
        return null;
    }

    /**
     * Each call builds a new handler tied to this view.
     */
    public SeekBar.OnSeekBarChangeListener createSeekBarListener() {
        return new SeekBarChangeHandler(this);
    }

    public void setCallback(MenuCallback callback) {

    }

    /**
     * Both drawables are always loaded, but the day drawable and thumb are applied now only when
     * the default dark theme is off; otherwise the bar keeps its inflated look until applyTheme
     * runs.
     */
    public final void loadDrawables() {
        riskAdDayShowNumKey = getResources().getDrawable(R.drawable.bdreader_seekbar_progress_selector);
        context = getResources().getDrawable(R.drawable.bdreader_seekbar_progress_selector_night);
        if (!ReaderHelper.isDefaultDarkTheme()) {
            listContainer.setProgressDrawable (riskAdDayShowNumKey);
            listContainer.setThumb(ReaderHelper.getNovelDrawable("bdreader_seekbar_thumb"));
        }
    }

    /**
     * 设置进度条图片
     * @param resId 图片资源 ID
     */
    public void setProgressDrawableRes(int resId) {
        // This drawable stays in place until the next applyTheme call replaces it.
        Drawable drawable = getResources().getDrawable(resId);
        listContainer.setProgressDrawable(drawable);
    }

    public SeekBar getSeekBar(){
        return listContainer;
    }
}
