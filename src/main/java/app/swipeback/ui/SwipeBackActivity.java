/*
 * Base activity that wraps its content in a sliding panel for swipe-to-go-back and runs one-shot
 * transition animations. Callers stage animations in the static pending fields through
 * setPendingAnimations. The next onCreate or onNewIntent copies them into this instance and clears
 * them. applyEnterAnimation and finish each play their pair once and then zero it. onCreate
 * registers the lock token with ServiceRegistry and onDestroy unregisters it. The panel is built
 * in onPostCreate, so setSwipeAllowed or configureSwipe must be called before then. New intents
 * are also passed on to every registered IntentListener.
 */
package app.swipeback.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.baidu.searchbox.widget.NovelCustomNovelSlidingPanelLayout;
import com.baidu.searchbox.widget.NovelSlidingPaneLayout;
import com.example.novelaarmerge.R;

import app.swipeback.reader.entry.util.IntentDispatcher;
import app.swipeback.ui.contract.ActivityCallback;
import app.swipeback.ui.contract.SwipeBackToggle;
import app.reader.contract.ChapterInfoSpec;
import app.net.callback.NovelActivityUtils;
import app.support.activity.BaseActivity2;
import app.core.SdkRuntime;
import sdk.shared.core.util.SystemUtil;
import lib.core.view.config.swipe.settings.SwipeBackConfig;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import lib.core.view.slide.SlideTransitionHelper;
import app.core.view.slide.SlidingPanelHelper;
import app.core.view.slide.TouchInterceptor;
import app.search.skin.callback.SwitchCallback;
import app.search.skin.store.ResourceHolder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;

public class SwipeBackActivity extends BaseActivity2 implements SwitchCallback, ActivityCallback, SwipeBackToggle, ChapterInfoSpec {

    /**
     * Shared by all instances; the next resetPendingAnimations hands them to one activity and
     * zeroes them, so a staged set is used at most once.
     */
    public static int pendingEnterAnim;
    public static int pendingExitAnim;
    public static int pendingFinishEnterAnim;
    public static int pendingFinishExitAnim;

    /**
     * Animation resource ids where 0 means none; the enter/exit pair is played by
     * applyEnterAnimation and the finish pair by finish, each pair reset to 0 after use.
     */
    public int enterAnimRes = 0;
    public int exitAnimRes = 0;
    public int finishEnterAnimRes = 0;
    public int finishExitAnimRes = 0;

    /**
     * swipeEnabled, or a "winAccelerate" extra of "1", lets onAttachedToWindow post
     * DecorViewInitTask; swipeAllowed alone decides whether onPostCreate builds the sliding panel.
     */
    public boolean swipeEnabled = true;
    public boolean swipeAllowed = false;

    /**
     * When translucentStyle is false and this is the task root, sliding starts off; enableSwipe is
     * passed straight to setSlideDisabled on the custom layout.
     */
    public boolean translucentStyle = false;
    public boolean enableSwipe = false;
    /**
     * Can only be true while SlideTransitionHelper.ENABLED is true, because setSwipeActive ANDs
     * with that flag.
     */
    public boolean swipeActive = SlideTransitionHelper.ENABLED;

    public NovelSlidingPaneLayout.SlideCallback swipeCallback;
    public NovelSlidingPaneLayout.SlideCallback slideCallback;
    /**
     * Weak, so caching the activity below does not keep it alive; filled lazily by
     * updateSlidePosition.
     */
    public WeakReference<Activity> previousActivityRef;
    public static boolean multiWindowToastShown;
    /**
     * Static list shared by all instances; onNewIntent locks it only while copying it.
     */
    public static ArrayList<IntentListener> intentListeners = new ArrayList<>();
    public SlidingPanelHelper slidingHelper;
    public SlideTransitionHelper backgroundHelper;
    public TouchInterceptor panelCallback;
    /**
     * Identity token for the ServiceRegistry registration; onDestroy must pass the same object to
     * unregisterCallback.
     */
    public final Object lock = new Object();

    @Override
    public void onCreate(Bundle swipBundle) {

        if (isSwipeEnabled()) {
            SwipeBackConfig.getInstance().prepare();

        }
        // SdkRuntime.preCreate must run before super.onCreate, and its returned state is handed
        // back to postCreate right after.
        int state = SdkRuntime.preCreate(this);
        super.onCreate(swipBundle);
        SdkRuntime.postCreate(this, state);

        if (isSwipeEnabled()) {
            // When this finishes the activity, the rest of setup is skipped, so no pending
            // animations are taken and no intent is dispatched.
            if (NovelActivityUtils.finishIfExtrasEmpty(this)) {
                return;
            }
            resetPendingAnimations();
            ServiceRegistry.forwardCallback(lock, this);
            IntentDispatcher.dispatch(this, getIntent());
        }
    }

    public boolean isSwipeEnabled() {
        return SwipeBackConfig.getInstance().isEnabled();
    }

    /**
     * Each pair is copied only if one of its two values is non-zero, while all four statics are
     * always cleared; for example pending (a, 0, 0, 0) sets enter to a and exit to 0 and leaves
     * the finish pair unchanged.
     */
    public void resetPendingAnimations() {
        if (pendingEnterAnim != 0 || pendingExitAnim != 0) {
            enterAnimRes = pendingEnterAnim;
            exitAnimRes = pendingExitAnim;
        }
        if (pendingFinishEnterAnim != 0 || pendingFinishExitAnim != 0) {
            finishEnterAnimRes = pendingFinishEnterAnim;
            finishExitAnimRes = pendingFinishExitAnim;
        }
        pendingEnterAnim = 0;
        pendingExitAnim = 0;
        pendingFinishEnterAnim = 0;
        pendingFinishExitAnim = 0;
    }

    @Override
    public void onNewIntent(Intent swipBundle) {
        super.onNewIntent(swipBundle);
        // The pending animations are taken and played straight away, because a reused activity
        // gets no new onAttachedToWindow.
        resetPendingAnimations();
        applyEnterAnimation();
        IntentDispatcher.dispatch(this, swipBundle);
        if (intentListeners != null) {
            ArrayList<IntentListener> mDasttController;
            // Listeners are called on a copy, outside the lock, so a listener can add or remove
            // entries without a ConcurrentModificationException.
            synchronized (intentListeners) {
                mDasttController = new ArrayList<IntentListener>(intentListeners);
            }
            for (IntentListener controller : mDasttController) {
                controller.onIntent(swipBundle);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (isSwipeEnabled()) {
            ServiceRegistry.unregisterCallback(lock);
        }
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        // Skin resources take priority whenever the provider returns them; otherwise the
        // activity's own resources are used.
        Resources skinResources = ResourceHolder.provider.getResources();
        return skinResources != null ? skinResources : super.getResources();
    }

    @Override
    public void onAttachedToWindow() {
        String winAccelerate;
        super.onAttachedToWindow();
        applyEnterAnimation();
        // A missing extra counts as "0"; only the exact string "1" enables the decor task.
        if (getIntent() != null && getIntent().hasExtra("winAccelerate")) {
            winAccelerate = getIntent().getStringExtra("winAccelerate");
        } else {
            winAccelerate = "0";
        }
        if ((swipeEnabled ||
                TextUtils.equals("1", winAccelerate))
                && findViewById(android.R.id.content) != null) {
            SdkRuntime.post(new DecorViewInitTask(this));
        }
    }

    public void ensureSlidingHelper() {
        // Creates the helper once and reuses it, but calls start on each invocation; does nothing
        // while swipeActive is false.
        if (swipeActive) {
            if (backgroundHelper == null) {
                backgroundHelper = new SlideTransitionHelper(this);
            }
            backgroundHelper.start();
        }
    }

    public final void setContentX(Activity activity, float x) {
        // Every link in the chain can be null for an activity being torn down, so each is checked
        // before the content view is moved.
        if(activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if(contentView != null) {
                contentView.setX(x);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (slidingHelper != null) {
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; portrait, square and undefined
            // all count as portrait.
            boolean isPortrait = newConfig.orientation != 2;
            NovelSlidingPaneLayout layout = slidingHelper.slidingPaneLayout;
            if (layout instanceof NovelCustomNovelSlidingPanelLayout) {
                ((NovelCustomNovelSlidingPanelLayout) layout).setPortraitMode(isPortrait);
            }
        }
    }

    // Moves the content of the activity below this one while this one is slid away
    public final void updateSlidePosition(float f) {
        try {
            // The lookup is retried on each call while the cached reference is empty, because a
            // reference to null is stored when fewer than two activities are tracked.
            WeakReference<Activity> reference = this.previousActivityRef;
            if (reference == null || reference.get() == null) {
                ActivityLifecycleTracker tracker = SdkRuntime.activityTracker;
                Activity activity = null;
                if (tracker != null && !tracker.activityRefs.isEmpty()
                        && tracker.activityRefs.size() >= 2) {
                    LinkedList<WeakReference<Activity>> refs = tracker.activityRefs;
                    // Takes the second-to-last tracked activity: with refs [A, B, C] this is
                    // refs.get(1), which is B.
                    activity = refs.get(refs.size() - 2).get();
                }
                this.previousActivityRef = new WeakReference<>(activity);
            }
            if (this.previousActivityRef.get() != null) {
                Activity topActivity = SdkRuntime.getTopActivity();
                Activity activity2 = this.previousActivityRef.get();
                // If the top activity has the same local class name as the one below, that
                // activity is held at X 0 instead of following the offset f.
                if (activity2 == null || topActivity == null || !topActivity.getLocalClassName().equals(activity2.getLocalClassName())) {
                    setContentX(activity2, f);
                } else {
                    setContentX(activity2, 0.0f);
                }
            }
        } catch (Throwable th) {
            // Any failure is only logged, so a bad frame while sliding cannot crash the activity.
            th.printStackTrace();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean inMultiWindow){
        super.onMultiWindowModeChanged(inMultiWindow);
        // On the listed models, leaving multi-window returns before the flag is reset, so the
        // toast is not shown again on the next entry.
        if (!inMultiWindow) {
            boolean mag = false;
            // Huawei models on which leaving multi-window mode keeps the toast state
            String[] mail = new String[] {"RLI-AN00", "RLI-N29", "TAH-AN00", "TAH-N29", "TAH-AN00m", "RHA-AN00m", "TET-AN00"};
            if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                for (int i = 0; i < mail.length; i++) {
                    if (mail[i].equalsIgnoreCase(Build.MODEL)) {
                        mag = true;
                        break;
                    }
                }
            }
            if (mag) {
                return;
            }
        } else {
            // The toast is shown once per entry into multi-window; the flag is set true at the
            // end, and on other devices leaving resets it to false.
            if(!multiWindowToastShown) {
                Toast.makeText(getApplicationContext(), R.string.androidn_multiwindow_user_toast, Toast.LENGTH_LONG).show();
            } else {
                return;
            }
        }
        multiWindowToastShown = inMultiWindow;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 82 is KEYCODE_MENU; a long press of it is consumed here.
        if (keyCode == 82 && event.isLongPress()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        int i;
        super.onPostCreate(savedInstanceState);
        if (swipeAllowed) {
            // Sliding is enabled only in portrait, and is forced off for a task-root activity that
            // is not translucent.
            boolean isPortrait = getResources().getConfiguration().orientation != 2;
            if (!translucentStyle && isTaskRoot()) {
                isPortrait = false;
            }
            // The screen width is read once and given to SlidePanelListener, so a later rotation
            // does not update it.
            i = SystemUtil.getScreenWidth(this);

            slidingHelper = new SlidingPanelHelper();
            slidingHelper.wrapWithSlidingPanel(this, findViewById(android.R.id.content));
            slidingHelper.setSlideEnabled(isPortrait);
            boolean nightMode = ServiceRegistry.isNightMode();
            NovelSlidingPaneLayout layout = slidingHelper.slidingPaneLayout;
            if (layout instanceof NovelCustomNovelSlidingPanelLayout) {
                ((NovelCustomNovelSlidingPanelLayout) layout).setNightModeSupported(nightMode);
            }
            NovelSlidingPaneLayout layout1 = slidingHelper.slidingPaneLayout;
            if (layout1 instanceof NovelCustomNovelSlidingPanelLayout) {
                layout1.setSlideDisabled(enableSwipe);
            }
            NovelSlidingPaneLayout layout2 = slidingHelper.slidingPaneLayout;
            if (layout2 instanceof NovelCustomNovelSlidingPanelLayout) {
                layout2.setActivity(this);
            }
            // panelCallback is null unless configureSwipe supplied one.
            slidingHelper.setTouchInterceptor(panelCallback);
            SlidePanelListener listener = new SlidePanelListener(this, i);
            NovelSlidingPaneLayout layout3 = slidingHelper.slidingPaneLayout;
            if (layout3 != null) {
                layout3.setSlidePanelListener(listener);
            }
        }
        // Runs whether or not the panel was built, so the background helper can start without
        // sliding.
        ensureSlidingHelper();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String str) {
        // Below API 23 there are no runtime permissions, so no rationale is shown and every
        // permission is reported granted.
        return Build.VERSION.SDK_INT >= 23 && super.shouldShowRequestPermissionRationale(str);
    }

    @Override
    public int checkSelfPermission(String str) {
        return Build.VERSION.SDK_INT >= 23 ? super.checkSelfPermission(str) : PackageManager.PERMISSION_GRANTED;
    }

    // Activity.convertFromTranslucent is hidden, so it is called through reflection
    public void convertFromTranslucent() {
        try {
            // Errors from the reflective call, such as a missing method, are only logged and the
            // activity stays as it was.
            Method declaredMethod = Activity.class.getDeclaredMethod("convertFromTranslucent");
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this transition replaces the default close animation; the
        // pair is zeroed so a second finish does not play it again.
        if (this.finishEnterAnimRes != 0 || this.finishExitAnimRes != 0) {
            overridePendingTransition(this.finishEnterAnimRes, this.finishExitAnimRes);
            this.finishEnterAnimRes = 0;
            this.finishExitAnimRes = 0;
        }
    }

    public final void applyEnterAnimation() {
        if (enterAnimRes != 0 || exitAnimRes != 0) {
            overridePendingTransition(enterAnimRes, exitAnimRes);
            enterAnimRes = 0;
            exitAnimRes = 0;
        }
    }



    public void setSwipeAllowed(boolean swipeAllowed) {
        this.swipeAllowed = swipeAllowed;
    }

    public void setTransitionAnimations(int enterAnim, int exitAnim, int finishEnterAnim, int finishExitAnim) {
        enterAnimRes = enterAnim;
        exitAnimRes = exitAnim;
        finishEnterAnimRes = finishEnterAnim;
        finishExitAnimRes = finishExitAnim;
    }

    public void configureSwipe(boolean enableSwipe, TouchInterceptor panelCallback) {
        this.swipeAllowed = enableSwipe;
        this.panelCallback = panelCallback;
    }

    public void setSwipeActive(boolean active) {
        // Turning swiping off cancels and drops the helper, so a later ensureSlidingHelper builds
        // a fresh one.
        if (!active && swipeActive && backgroundHelper != null) {
            backgroundHelper.cancel();
            backgroundHelper = null;
        }
        swipeActive = SlideTransitionHelper.ENABLED && active;
    }

    public boolean isSwipeActive() {
        return swipeActive;
    }

    /**
     * Static, so the values go to whichever instance next runs resetPendingAnimations, not to a
     * particular activity.
     */
    public static void setPendingAnimations(int enterRes, int exitRes, int finishEnterRes, int finishExitRes) {
        pendingEnterAnim = enterRes;
        pendingExitAnim = exitRes;
        pendingFinishEnterAnim = finishEnterRes;
        pendingFinishExitAnim = finishExitRes;
    }

    @Override
    public void onSwitchChanged(boolean night) {
        // The night flag is not used; a skin switch only restarts the background helper while
        // swiping is active.
        if(swipeActive) {
            ensureSlidingHelper();
        }
    }

    public final void enableDrawDuringWindowAnimating(View view) {
        // Only on API 23 and below; it reflectively looks up setDrawDuringWindowsAnimating on the
        // root view's parent class, and any failure is only logged.
        if (Build.VERSION.SDK_INT <= 23) {
            try {
                ViewParent parent = view.getRootView().getParent();
                Method findMethod = parent.getClass().getDeclaredMethod("setDrawDuringWindowsAnimating", boolean.class);
                findMethod.setAccessible(true);
                findMethod.invoke(parent, Boolean.TRUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onNewIntent calls this with each new intent, after the activity has handled it.
     */
    public interface IntentListener {
        void onIntent(Object intent);
    }

}
