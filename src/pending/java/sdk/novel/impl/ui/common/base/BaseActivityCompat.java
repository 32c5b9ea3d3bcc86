package sdk.novel.impl.ui.common.base;

import android.os.Bundle;

import app.novel.jsbridge.NovelSkinUtils;
import app.support.activity.BaseActivity2;

/**
 * 小说功能页（下载选章等）的 Activity 基类：记下进入时的日夜间模式，回到页面时模式已切换就通知子类
 * onNightModeChanged，由子类按新模式重设颜色。
 */
public class BaseActivityCompat extends BaseActivity2 {

    /** 页面当前按哪种模式着色 */
    public boolean nightMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nightMode = NovelSkinUtils.isNightMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean night = NovelSkinUtils.isNightMode();
        if (night != nightMode) {
            onNightModeChanged(night);
        }
    }

    /** 日夜间模式切换后调用，isNight 为新的模式 */
    public void onNightModeChanged(boolean isNight) {
        nightMode = isNight;
    }
}
