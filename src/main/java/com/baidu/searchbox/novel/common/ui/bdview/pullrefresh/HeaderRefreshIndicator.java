/*
 * Shows a refresh-result tip as centred text with a background and a leading icon, styled from
 * three resource ids. `initialize()` applies the theme once and sets the text size, icon gap and a
 * zero corner radius. It also records the night-mode flag, so `refreshThemeIfChanged()` (run on
 * each attach) reloads resources only after that flag changes. `getTotalWidth()` gives a width
 * estimate built from the icon padding, the text width and the drawable padding.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.example.novelaarmerge.R;

import app.novel.reader.util.DisplayUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.reader.util.ViewMetricsUtil;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;

public class HeaderRefreshIndicator extends DrawableCenterTextView {
    public boolean initialized = false;
    public boolean nightMode = false;
    // 背景
    public int backgroundResId = R.drawable.novel_pullrefresh_pull_refresh_success_tip_bg;
    // 文字前景色
    public int textColorResId = R.color.pull_refresh_result_text_color;
    // 图标
    public int iconResId = R.drawable.novel_pullrefresh_pull_refresh_success_tip_icon;
    
    public int iconPadding;
    
    public void refreshThemeIfChanged() {
        
        boolean currentNightMode = ServiceRegistry.isNightMode();
        // Resources are reloaded only when the cached mode differs, so repeated attaches in the
        // same mode do nothing.
        if (nightMode != currentNightMode) {
            applyTheme();
            nightMode = currentNightMode;
        }
    }
 
    public void initialize() {
        // Guard makes repeated calls harmless; the sizing below is applied only on the first call.
        if (initialized) {
            return;
        }
        initialized = true;
        // Cache the mode the resources are about to be loaded for; `refreshThemeIfChanged`
        // compares against it.
        nightMode = ServiceRegistry.isNightMode();
        applyTheme();

        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        setCompoundDrawablePadding(DisplayUtils.dpToPx(5));
        setCornerRadius(0);
      
    }
    
    public HeaderRefreshIndicator(Context context) {
        this(context, null);
    }
    
    public HeaderRefreshIndicator(Context context, boolean ishome) {
        this(context, null, ishome);
    }
    
    public HeaderRefreshIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
       
    }

    public HeaderRefreshIndicator(Context context, AttributeSet attrs, boolean ishome) {
        super(context, attrs);
        // `iconPadding` is set only on the constructors taking `ishome`; the other two leave it at
        // 0, which `applyTheme` and `getTotalWidth` then use.
        iconPadding = DisplayUtils.dpToPx(11);
    }
    
    public int getTotalWidth () {
        // Sums only these three values and adds no view padding; e.g. `iconPadding` 33, text width
        // 60 and drawable padding 15 give 108.
        int contentWidth = iconPadding + ViewMetricsUtil.getTextWidth(this);
        return contentWidth + getCompoundDrawablePadding();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshThemeIfChanged();
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

   
    public void applyTheme() {
        
        // Resources are looked up again on each call, so a mode switch picks up the matching
        // variants.
        setBackground(getResources().getDrawable(backgroundResId));
        setTextColor(NovelUtils.toBookInfo(textColorResId));
        Drawable icon = getResources().getDrawable(iconResId);
        setDrawableAt(icon, 0, iconPadding, DisplayUtils.dpToPx(11));
        
    }
}
