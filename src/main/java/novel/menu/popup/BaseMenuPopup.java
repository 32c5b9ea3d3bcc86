/*
 * A full-screen popup that slides a menu panel up from the bottom over a fading mask, and slides
 * it back down before closing. The constructor sets up the window and calls initViews, which
 * inflates the root layout and asks the subclass for the menu view through createMenuView.
 * showMenu shows the window and starts the show animation, either at once or, through
 * MenuLayoutListener, after the content is first laid out. MenuShowRunnable then starts the
 * animator on a later frame. dismiss goes through hideMenu, and when the animated hide ends,
 * MenuHideListener closes the window through dismissImmediately.
 */
package novel.menu.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.util.AdHelper;
import androidx.core.view.animation.PathInterpolatorCompat;
import lib.common.ui.res.theme.skin.SkinResources;

public abstract class BaseMenuPopup<T extends BaseMenuView> extends PopupWindow implements View.OnClickListener {
    /**
     * When set, cancel and close clicks are passed here instead of hiding the menu, so the owner
     * must hide it itself.
     */
    public View.OnClickListener closeListener;
    public FrameLayout rootLayout;
    public View anchorView;
    public View maskView;
    public T menuView;
    public Context context;
    public AnimatorSet showAnimator;
    /**
     * Set to menuView by showMenu. The hide animation and its listener move this view.
     */
    public BaseMenuView panelView;

    public BaseMenuPopup(Context context, View anchorView) {
        super(context, null, android.R.attr.popupWindowStyle, 0);
        this.context = context;
        this.anchorView = anchorView;
        setOutsideTouchable(false);
        // Attaching to the decor keeps the popup clear of system bars such as the navigation bar,
        // but here it is only set from API 30 up.
        if (Build.VERSION.SDK_INT > 29) {
            setAttachedInDecor(true);
        }
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // Both sizes are MATCH_PARENT so the mask covers the whole window and the menu can rest on
        // its bottom edge.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Because this runs inside the constructor, a subclass's createMenuView executes before
        // that subclass's field initializers and constructor body.
        initViews();
    }

    /**
     * These static accessors let the separate listener and runnable classes reach the show
     * animator, the shown panel and the non-animated dismiss.
     */
    public static AnimatorSet getShowAnimator(BaseMenuPopup menuPopup) {
        return menuPopup.showAnimator;
    }

    public static void playShowAnimation(BaseMenuPopup menuPopup) {
        menuPopup.startShowAnimation();
    }

    public static BaseMenuView getPanelView(BaseMenuPopup menuPopup) {
        return menuPopup.panelView;
    }

    public static void dismissImmediately(BaseMenuPopup menuPopup) {
        menuPopup.superDismiss();
    }

    public void showMenu() {
        if (isShowing()) {
            return;
        }
        panelView = menuView;
        View content = menuView.getContentView();

        showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 目标 View 尚未完成布局时，等布局完成后再播放展示动画
        if (content.getHeight() == 0) {
            // A height of 0 would give a translation of 0, so the panel would not start below the
            // screen. The listener waits for layout, then starts the animation and unregisters
            // itself.
            content.getViewTreeObserver().addOnGlobalLayoutListener(new MenuLayoutListener(this, content));
        } else {
            startShowAnimation();
        }
    }

    public final void startShowAnimation() {
        maskView.setAlpha(0);
        // The panel starts one full height below its resting place. For example, a height of 400
        // starts it at translationY 400, which then animates to 0 while the mask fades from 0 to
        // 1.
        menuView.setTranslationY(menuView.getHeight());
        ObjectAnimator mask = ObjectAnimator.ofFloat(maskView, "alpha", 1f);
        mask.setDuration(AdHelper.getAnimDuration(menuView));
        mask.setInterpolator(new LinearInterpolator());
        ObjectAnimator panel = ObjectAnimator.ofFloat(menuView, "translationY", 0f);
        panel.setDuration(AdHelper.getAnimDuration(menuView));
        panel.setInterpolator(PathInterpolatorCompat.create(0.41f, 0.05f, 0.1f, 1.0f));
        List<Animator> showAnimList = new ArrayList<>();
        showAnimList.add(mask);
        showAnimList.add(panel);
        showAnimator = new AnimatorSet();
        showAnimator.playTogether(showAnimList);
        // The set is only built here and is started later from the menu view's message queue. Each
        // call replaces the previous animator.
        menuView.post(new MenuShowRunnable(this));
    }

    @Override
    public void dismiss() {
        // Every dismiss call animates; use hideMenu(false) to close at once.
        hideMenu(true);
    }

    public void hideMenu(boolean withAnim) {
        // 不带动画时直接关闭
        if (!withAnim) {
            // The non-animated path closes the window even when it is not showing.
            if (panelView != null && panelView != menuView) {
                panelView.setVisibility(View.GONE);
            }
            super.dismiss();
            return;
        }

        if (!isShowing()) {
            return;
        }

        ObjectAnimator mask = ObjectAnimator.ofFloat(maskView, "alpha", 0f);
        mask.setDuration(160L);
        mask.setInterpolator(new LinearInterpolator());
        // Over 160 ms, the panel slides down by its own height while the mask fades out.
        ObjectAnimator panel = ObjectAnimator.ofFloat(panelView, "translationY", panelView.getHeight());
        panel.setDuration(160L);
        panel.setInterpolator(PathInterpolatorCompat.create(0.41f, 0.05f, 0.1f, 1.0f));

        AnimatorSet set = new AnimatorSet();
        // The window stays open until this listener runs at the end of the animation.
        set.addListener(new MenuHideListener(this));
        set.playTogether(mask, panel);
        set.start();
    }

    public final void initViews() {
        // Inflated with a null parent, so the menu view is added afterwards with bottom gravity,
        // full width and wrapped height.
        rootLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.novel_base_menu_layout, null);
        maskView = rootLayout.findViewById(R.id.mask);
        maskView.setBackgroundColor(SkinResources.getColor(R.color.GC11));
        menuView = createMenuView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        );
        rootLayout.addView(menuView, params);
        maskView.setOnClickListener(this);
        menuView.setCancelClickListener(this);
        // Measuring gives the root and its children sizes before the window is first laid out.
        rootLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(rootLayout);
    }

    public abstract T createMenuView();

    @Override
    public void onClick(View v) {
        // Clicks on other ids are ignored.
        if (v.getId() == R.id.cancel || v.getId() == R.id.close) {
            if (closeListener != null) {
                closeListener.onClick(v);
            } else {
                hideMenu(true);
            }
        } else if (v.getId() == R.id.mask) {
            hideMenu(true);
        }
    }

    /**
     * Calls PopupWindow's dismiss directly, skipping the animated override.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
