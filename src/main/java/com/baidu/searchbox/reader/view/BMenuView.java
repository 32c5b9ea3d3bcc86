package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import sdk.novel.ad.skin.night.NightModeHelper;

/**
 * 阅读器底部菜单的基类：子类用 onCreateView / getHeaderView 给出菜单内容，show 显示、dismiss 收起；
 * 收起后通知关闭监听和就绪监听。菜单的日夜主题跟随小说的夜间模式。
 */
public class BMenuView extends FrameLayout {

    /** 菜单状态。 */
    public enum MenuState {
        Show,
        Hide,
        Animation
    }

    /** 调用方也以 ViewState 称呼菜单状态。 */
    public static final class ViewState {
        public static final MenuState Show = MenuState.Show;
        public static final MenuState Hide = MenuState.Hide;
        public static final MenuState Animation = MenuState.Animation;
    }

    /** 菜单的日夜主题。 */
    public enum ReaderThemeMode {
        Day,
        Night
    }

    public enum Theme {
        Day,
        Night
    }

    /**
     * 菜单项 / 章节的选择回调。实现方只实现其中一个名字，其余名字依次转到它（都不实现会无限转发）。
     */
    public interface ChapterNavigator {
        default void onItemSelected(int position) {
            onMenuItemClick(position);
        }

        default void onMenuItemClick(int position) {
            onChapterSelected(position);
        }

        default void onChapterSelected(int position) {
            onAction(position);
        }

        default void onAction(int position) {
            onItemSelected(position);
        }

        /** 菜单内控件（字号条、设置页）发来的动作，同 onMenuItemClick。 */
        default void onMenuAction(int position) {
            onMenuItemClick(position);
        }

        /** 设置页恢复横竖屏等状态时发来的动作，同 onMenuItemClick。 */
        default void onPageState(int position) {
            onMenuItemClick(position);
        }
    }

    /** 朗读开关。 */
    public interface SpeechToggleListener {
        void onToggle(boolean active);
    }

    /** 菜单收起。 */
    public interface OnMenuCloseListener {
        void onMenuClose();
    }

    /** 菜单收起后可以显示下一个菜单。 */
    public interface ReadyListener {
    }

    public interface OnViewReadyListener extends ReadyListener {
        void onViewReady();
    }

    public interface MenuListener {
    }

    public interface MenuEventListener extends MenuListener {
        void onMenuEvent();
    }

    public interface PageView {
    }

    public interface OnMenuTriggerListener {
        void a(int tiggerType);
    }

    public interface OnMenuVisibilityListener {
        void a(boolean isVisible);
    }

    public final LinearLayout container;
    public View contentView;
    public View headerView;
    public MenuState menuState = MenuState.Hide;
    public boolean animating;
    public ChapterNavigator navigator;
    public MenuListener menuListener;
    public ReadyListener readyListener;
    public OnMenuCloseListener closeListener;
    public Object readerHelper;

    public BMenuView(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        headerView = getHeaderView();
        if (headerView != null) {
            container.addView(headerView);
        }
        contentView = onCreateView();
        if (contentView != null) {
            container.addView(contentView);
        }
        container.setVisibility(GONE);
        setVisibility(GONE);
        onPrepared();
    }

    /** 菜单内容，子类给出。 */
    public View onCreateView() {
        return null;
    }

    public View getHeaderView() {
        return null;
    }

    public int getMenuMode() {
        return 0;
    }

    public ReaderThemeMode getThemeMode() {
        return NightModeHelper.isNightMode() ? ReaderThemeMode.Night : ReaderThemeMode.Day;
    }

    public void setListener(ChapterNavigator listener) {
        this.navigator = listener;
    }

    public void setNavigator(ChapterNavigator listener) {
        setListener(listener);
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    public void setReadyListener(ReadyListener listener) {
        this.readyListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        container.setVisibility(VISIBLE);
        menuState = MenuState.Show;
        animating = false;
        refreshOnShow();
    }

    /** 已在显示时只刷新内容，否则显示出来。 */
    public void notifyShown() {
        if (menuState == MenuState.Show) {
            refreshOnShow();
        } else {
            show();
        }
    }

    public void refresh() {
        refreshOnShow();
    }

    public void dismiss() {
        if (menuState == MenuState.Hide) {
            return;
        }
        menuState = MenuState.Hide;
        animating = false;
        container.setVisibility(GONE);
        setVisibility(GONE);
        onMenuClosed();
        if (closeListener != null) {
            closeListener.onMenuClose();
        }
        // The ready listener is told once, for this dismissal.
        ReadyListener ready = readyListener;
        readyListener = null;
        if (ready instanceof OnViewReadyListener) {
            ((OnViewReadyListener) ready).onViewReady();
        }
    }

    public boolean isShowing() {
        return menuState == MenuState.Show;
    }

    public boolean isHidden() {
        return menuState == MenuState.Hide;
    }

    /** 显示时刷新内容的时机，子类覆盖。 */
    public void refreshOnShow() {
    }

    /** 收起之后，子类覆盖。 */
    public void onMenuClosed() {
    }

    /** 内容建好之后，子类覆盖。 */
    public void onPrepared() {
    }

    /** 离开窗口时释放，子类覆盖。 */
    public void onReleased() {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onReleased();
    }

    public static void setMenuState(BMenuView view, MenuState state) {
        view.menuState = state;
    }

    public static void setState(BMenuView view, MenuState state) {
        setMenuState(view, state);
    }

    public static void setViewState(BMenuView view, MenuState state) {
        setMenuState(view, state);
    }

    public static View getMenuContent(BMenuView view) {
        return view.container;
    }

    public static View getContentView(BMenuView view) {
        return view.container;
    }

    public static View getContainer(BMenuView view) {
        return view.container;
    }

    public static void setAnimating(BMenuView view, boolean animating) {
        view.animating = animating;
    }

    public static OnMenuCloseListener getCloseListener(BMenuView view) {
        return view.closeListener;
    }

    public static OnMenuCloseListener getMenuCloseListener(BMenuView view) {
        return view.closeListener;
    }

    public static ReadyListener getReadyListener(BMenuView view) {
        return view.readyListener;
    }

    public static Object getReaderHelper(BMenuView view) {
        return view.readerHelper;
    }

    /** 收起菜单。 */
    public static void dismissMenu(BMenuView view) {
        view.dismiss();
    }

    /** 显示动画结束后，子类覆盖。 */
    public void onShowFinished() {
    }
}
