package com.baidu.searchbox.reader.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.library.ReaderLibrary;
import app.reader.menu.BrightMenuFollowClickListener;
import app.reader.menu.BrightSeekBarListener;
import app.reader.menu.ReadSettingsMenuView;

/**
 * 设置菜单里的亮度条：拖动调阅读界面窗口的亮度（松手时存进阅读库的亮度设置），
 * “跟随系统”把窗口亮度交还系统。是否跟随系统记在自己的偏好里。
 */
public class BrightMenuView extends LinearLayout {

    private static final String PREFS = "bdreader_brightness";
    private static final String KEY_FOLLOW_SYSTEM = "follow_system";

    public static Context appContext;

    public TextView titleView;
    public SeekBar seekBar;
    public TextView followView;
    public FBReader reader;
    public BMenuView.PageView pageListener;
    public boolean followSystem;

    public BrightMenuView(Context context) {
        this(context, null);
    }

    public BrightMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setText("亮度");
        titleView.setPadding(24, 16, 24, 16);
        addView(titleView);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new BrightSeekBarListener(this));
        addView(seekBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        followView = new TextView(context);
        followView.setText("跟随系统");
        followView.setPadding(24, 16, 24, 16);
        followView.setOnClickListener(new BrightMenuFollowClickListener(this));
        addView(followView);
    }

    public void setReader(FBReader reader) {
        this.reader = reader;
    }

    public void setPageListener(BMenuView.PageView listener) {
        this.pageListener = listener;
    }

    private static ReaderLibrary library() {
        return (ReaderLibrary) ZLibrary.Instance();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 按保存的亮度和“跟随系统”摆好亮度条。 */
    public void init() {
        ReaderLibrary lib = library();
        if (lib != null) {
            seekBar.setMax(lib.brightnessBounds.max - lib.brightnessBounds.min);
        }
        refresh();
    }

    public void refresh() {
        ReaderLibrary lib = library();
        if (lib != null) {
            seekBar.setProgress(lib.getBrightnessLevel() - lib.brightnessBounds.min);
        }
        followSystem = prefs().getBoolean(KEY_FOLLOW_SYSTEM, true);
        followView.setSelected(followSystem);
    }

    public void onShow() {
        refresh();
    }

    /** 收起时记下当前亮度。 */
    public void onClose() {
        ReaderLibrary lib = library();
        if (lib != null && !followSystem) {
            lib.setBrightness(seekBar.getProgress() + lib.brightnessBounds.min);
        }
    }

    /** 把亮度（百分比，负数表示跟随系统）设到阅读界面的窗口上。 */
    public void applyToWindow(int level) {
        ReaderLibrary lib = library();
        Activity activity = lib != null ? lib.getActivity() : null;
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = level < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : level / 100f;
        activity.getWindow().setAttributes(params);
    }

    public void handleProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        ReaderLibrary lib = library();
        int min = lib != null ? lib.brightnessBounds.min : 1;
        if (followSystem) {
            setFollowSystem(this, false);
        }
        applyToWindow(progress + min);
    }

    public void handleStartTracking(SeekBar bar) {
    }

    public void handleStopTracking(SeekBar bar) {
        ReaderLibrary lib = library();
        if (lib != null) {
            lib.setBrightness(bar.getProgress() + lib.brightnessBounds.min);
        }
    }

    /** 跟随系统亮度，或改回用自己的亮度。 */
    public static void setFollowSystem(BrightMenuView view, boolean follow) {
        view.followSystem = follow;
        view.prefs().edit().putBoolean(KEY_FOLLOW_SYSTEM, follow).apply();
        view.followView.setSelected(follow);
        if (follow) {
            view.applyToWindow(-1);
        } else {
            ReaderLibrary lib = library();
            view.applyToWindow(lib != null ? lib.getBrightnessLevel() : 50);
        }
    }

    /** 跟随设置菜单的日夜主题。 */
    public void updateTheme(ReadSettingsMenuView menu, boolean refresh) {
        boolean night = menu.getThemeMode() == BMenuView.ReaderThemeMode.Night;
        int text = Color.parseColor(night ? "#666666" : "#333333");
        titleView.setTextColor(text);
        followView.setTextColor(text);
        if (refresh) {
            invalidate();
        }
    }
}
