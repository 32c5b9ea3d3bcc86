/*
 * Reader activity that manages swipe-back state and transition animations on top of
 * SwipeBackActivity. The static setPendingAnimations stores animation resources, and
 * resetPendingAnimations later copies them into the instance animation fields. Swiping is possible
 * only when SlideTransitionHelper.SLIDE_SUPPORTED allows it. While swiping is active, a lazily
 * created SlideTransitionHelper kept in backgroundHelper is attached or shown, and it is released
 * when swiping is switched off.
 */
package app.download.actionbar;

import android.app.Activity;

import java.lang.reflect.Method;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import lib.core.view.slide.SlideTransitionHelper;
import app.swipeback.ui.contract.SwipeBackToggle;
import app.reader.contract.ChapterInfoSpec;
import app.swipeback.ui.contract.ActivityCallback;
import app.search.skin.callback.SwitchCallback;
import app.slide.panel.TouchEventHandler;
import app.swipeback.ui.SwipeBackActivity;

public class ReaderActivityHelper extends SwipeBackActivity implements SwitchCallback, ActivityCallback, SwipeBackToggle, ChapterInfoSpec, ButtonClickCallback {
    public static void setPendingAnimations(int enter, int exit, int finishEnter, int finishExit) {
        pendingEnterAnim = enter;
        pendingExitAnim = exit;
        pendingFinishEnterAnim = finishEnter;
        pendingFinishExitAnim = finishExit;
    }

    /** Whether the page can start: it was opened with an intent and is not already closing. */
    public boolean checkPrerequisites() {
        return getIntent() != null && !isFinishing();
    }

    @Override
    public void setSwipeActive(boolean value) {
        // Turning swipe off while it was active releases the helper and drops it, so a later
        // enable builds a fresh one.
        if(!value&&swipeActive&& backgroundHelper !=null){
            backgroundHelper.release();
            backgroundHelper = null;
        }
        // The flag ends true only if sliding is supported and the caller asked for it; for
        // example, value true with SLIDE_SUPPORTED false leaves swipeActive false.
        swipeActive = SlideTransitionHelper.SLIDE_SUPPORTED;
        swipeActive &= value;
    }

    @Override
    public void resetPendingAnimations() {
        // Each pair is copied only when at least one of its values is nonzero, so a pending 0/0
        // pair keeps the animations already set.
        if (pendingEnterAnim!=0||pendingExitAnim!=0) {
            enterAnimRes = pendingEnterAnim;
            exitAnimRes = pendingExitAnim;
        }
        if (pendingFinishEnterAnim!=0||pendingFinishExitAnim!=0) {
            finishEnterAnimRes = pendingFinishEnterAnim;
            finishExitAnimRes = pendingFinishExitAnim;
        }
        // Afterwards the pending values are reset to zero through the SwipeBackActivity version of
        // this static call.
        SwipeBackActivity.setPendingAnimations(0,0,0,0);
    }

    public void setFooterBar(SlideTransitionHelper attacher) {
        SlideTransitionHelper old = backgroundHelper;
        backgroundHelper = attacher;
        // The previous helper is released unless the same object is being set again; passing null
        // releases the old helper and attaches nothing.
        if(old!=null&&old!=attacher)
            old.release();
        if(attacher!=null)
            attacher.attach();
    }

    @Override
    public boolean isSwipeActive() {
        return swipeActive;
    }

    @Override
    public void onSwitchChanged(boolean is) {
        // The switch value is ignored; only the current swipe state decides whether the helper is
        // ensured.
        if(swipeActive)
            ensureSlidingHelper();
    }

    public void showCommentTip(int mCommentListSize) {
        if(swipeActive) {
            // Creates the helper on first use; when swiping is inactive, nothing is created or
            // shown.
            if (backgroundHelper == null) {
                backgroundHelper = new SlideTransitionHelper(this);
            }
            backgroundHelper.show(mCommentListSize);
        }
    }

    /** 日夜切换后状态栏换成给定颜色（页面底色，如 GC9）。 */
    public void showTip(int color) {
        // Skips the change when the activity has no window.
        if (getWindow() != null) {
            getWindow().setStatusBarColor(color);
        }
    }

    public void setListener(boolean b, TouchEventHandler mTouchHandler) {
        swipeAllowed = b;
        panelCallback = mTouchHandler;
    }

    @Override
    public void ensureSlidingHelper() {
        if(swipeActive){
            if (backgroundHelper == null) {
                backgroundHelper = new SlideTransitionHelper(this);
            }
            backgroundHelper.attach();
        }
    }

    @Override
    public void setTransitionAnimations(int enterAnim, int exitAnim, int finishEnterAnim, int finishExitAnim) {
        this.enterAnimRes = enterAnim;
        this.exitAnimRes = exitAnim;
        this.finishEnterAnimRes = finishEnterAnim;
        this.finishExitAnimRes = finishExitAnim;
    }

    /*
    调用 Activity 内部的一个隐藏方法，该方法的作用是把一个半透明的 Activity 变成不透明的
     */
    @Override
    public void convertFromTranslucent()  {
        try
        {
            // Looks up the hidden method by name at run time; any failure, such as the method not
            // existing, is caught and only printed.
            Method method = Activity.class.getDeclaredMethod ("convertFromTranslucent");
            method.setAccessible (true);
            method.invoke(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void setSwipeAllowed(boolean isFinite) {
        // Changes only swipeAllowed; swipeActive and the helper are left as they are.
        swipeAllowed = isFinite;
    }
}
