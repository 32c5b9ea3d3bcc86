package app.download.actionbar;

import android.app.Activity;

import com.baidu.searchbox.ui.BdActionBar;

/**
 * 页面顶部操作栏（BdActionBar）的控制：显示、隐藏操作栏和它上方的分隔线。
 * 没有操作栏时（actionBar为null）各方法什么都不做。
 */
public class ActionBarController {

    public final BdActionBar actionBar;

    public ActionBarController(BdActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** 给没有自带操作栏的页面新建一个 */
    public ActionBarController(Activity activity) {
        this(new BdActionBar(activity));
    }

    public void setActionBarVisibility(int visibility) {
        if (actionBar != null) {
            actionBar.setVisibility(visibility);
        }
    }

    public void setTopBarVisibility(int visibility) {
        if (actionBar != null) {
            actionBar.setTopDividerVisibility(visibility);
        }
    }
}
