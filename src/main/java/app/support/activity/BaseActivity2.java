package app.support.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * 小说页面的 Activity 基类
 */
public class BaseActivity2 extends FragmentActivity {

    /** 弹幕输入条挂靠的视图：本页窗口的根视图。 */
    public View getDanmakuAnchor() {
        return getWindow().getDecorView();
    }
}
