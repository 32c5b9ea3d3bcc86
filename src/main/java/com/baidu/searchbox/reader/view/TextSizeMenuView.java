package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.menu.ReadSettingsMenuView;
import app.reader.menu.TextSizeSeekListener;

/**
 * 设置菜单里的字号条：“A-”、分级的字号条、“A+”。拖动时 TextSizeSeekListener 存下字号，
 * 并把放大（19）/缩小（18）的动作交给设置菜单的 navigator（getProgressBar 取到的就是它）。
 */
public class TextSizeMenuView extends LinearLayout {

    /** 字号级数（显示 1..LEVEL_COUNT）。 */
    public static final int LEVEL_COUNT = 7;

    public TextView smallLabel;
    public TextView largeLabel;
    public StickyProgressBar progressBar;
    public BMenuView.ChapterNavigator listener;

    public TextSizeMenuView(Context context) {
        this(context, null);
    }

    public TextSizeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        smallLabel = label(context, "A-");
        addView(smallLabel);
        progressBar = new StickyProgressBar(context);
        progressBar.setLevels(1, LEVEL_COUNT);
        progressBar.setListener(new TextSizeSeekListener(this));
        addView(progressBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        largeLabel = label(context, "A+");
        addView(largeLabel);
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(24, 16, 24, 16);
        return view;
    }

    public void setListener(BMenuView.ChapterNavigator listener) {
        this.listener = listener;
    }

    /** 显示当前字号级。 */
    public void setTextSize(int size) {
        progressBar.setCurrentLevel(size);
    }

    /** 跟随设置菜单的日夜主题。 */
    public void updateTheme(ReadSettingsMenuView menu, boolean refresh) {
        boolean night = menu.getThemeMode() == BMenuView.ReaderThemeMode.Night;
        int text = Color.parseColor(night ? "#666666" : "#333333");
        smallLabel.setTextColor(text);
        largeLabel.setTextColor(text);
        progressBar.setColors2(Color.parseColor(night ? "#8A2E2E" : "#F43E3E"),
                Color.parseColor(night ? "#444444" : "#DDDDDD"));
        if (refresh) {
            progressBar.invalidate();
        }
    }

    public static BMenuView.ChapterNavigator getProgressBar(TextSizeMenuView view) {
        return view.listener;
    }
}
