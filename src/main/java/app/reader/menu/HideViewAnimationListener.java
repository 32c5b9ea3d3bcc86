/*
 * Acts only on the end callback; start and repeat are empty. Unlike BMenuAnimationListener2, it
 * leaves the menu's state, listeners and animating flag untouched.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

/**
 * 动画结束时隐藏菜单的内容视图并清除其动画。
 */
public class HideViewAnimationListener implements Animation.AnimationListener {
    public final BMenuView menu;
    public HideViewAnimationListener(BMenuView menu){
        this.menu = menu;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null content view makes the end callback a no-op.
        if (menu.contentView != null) {
            menu.contentView.setVisibility(View.GONE);
            menu.contentView.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
