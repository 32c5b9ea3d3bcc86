package app.support.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * 小说页面的 Activity 基类
 */
public class BaseActivity2 extends FragmentActivity {
}
