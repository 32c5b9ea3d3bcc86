package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import app.reader.chapterlist.MenuAnimationListener;
import app.reader.chapterlist.MenuHideAnimationListener2;
import app.reader.chapterlist.MenuShowAnimationListener;

/**
 * 轻阅读页菜单的基类：子类给出菜单内容（contentView），showMenu 自下而上滑入，hideMenu 滑出；
 * 菜单状态随动画的开始与结束变化（OnAnimation / OnShow / OnHide）。
 */
public class NABaseMenuView extends FrameLayout {

    /** 菜单状态。 */
    public enum MenuState {
        OnShow,
        OnHide,
        OnAnimation
    }

    public static final long ANIM_DURATION = 200L;

    public MenuState menuState = MenuState.OnHide;
    public View contentView;

    public NABaseMenuView(Context context) {
        super(context);
    }

    /** 设置菜单内容，初始不可见。 */
    public void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return menuState == MenuState.OnShow;
    }

    public void showMenu() {
        if (menuState != MenuState.OnHide || contentView == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        refreshMenu();
        startMenuAnimation(1f, 0f, new MenuShowAnimationListener(this));
    }

    public void hideMenu() {
        if (menuState != MenuState.OnShow || contentView == null) {
            return;
        }
        startMenuAnimation(0f, 1f, new MenuHideAnimationListener2(this));
    }

    /** 收起并清空菜单内容，收起后重新刷新。 */
    public void dismissAndClear() {
        if (menuState != MenuState.OnShow || contentView == null) {
            return;
        }
        startMenuAnimation(0f, 1f, new MenuAnimationListener(this));
    }

    public void startMenuAnimation(float fromY, float toY, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        animation.setAnimationListener(listener);
        contentView.startAnimation(animation);
    }

    /** 显示动画开始时，子类覆盖。 */
    public void onShowAnimationStart() {
    }

    /** 显示完成后，子类覆盖。 */
    public void onShown() {
    }

    /** 收起完成后，子类覆盖。 */
    public void onHidden() {
    }

    /** 清空菜单内容，子类覆盖。 */
    public void clearMenu() {
    }

    /** 按当前数据刷新菜单，子类覆盖。 */
    public void refreshMenu() {
    }

    public static void setState(NABaseMenuView view, MenuState state) {
        view.menuState = state;
    }

    public static void setMenuState(NABaseMenuView view, MenuState state) {
        setState(view, state);
    }

    public static View getContentView(NABaseMenuView view) {
        return view.contentView;
    }

    public static View getMenuContentView(NABaseMenuView view) {
        return view.contentView;
    }

    public static void onMenuShown(NABaseMenuView view) {
        view.onShown();
    }

    public static void onHideFinished(NABaseMenuView view) {
        view.setVisibility(View.GONE);
        view.onHidden();
    }
}
