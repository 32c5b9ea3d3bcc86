package app.support.activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 小说页面的 Activity 基类
 */
public class BaseActivity2 extends FragmentActivity {

    /** 弹幕输入弹窗（DialogFragment）显示在的 FragmentManager：本页的 support FragmentManager。 */
    public FragmentManager getDanmakuAnchor() {
        return getSupportFragmentManager();
    }
}
