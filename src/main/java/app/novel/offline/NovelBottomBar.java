/*
 * Drives one shared reader bottom bar, created lazily as a singleton. The bar inflates a layout
 * holding a looming text, a normal text and two icons, and handles taps on that layout. Text,
 * state, icon and colour changes are not applied directly: they are posted as task objects through
 * NovelShelfUtils.post. A tap routes on actionType, either opening targetUrl or running a reward
 * task, then reports click stats. The crossfade, fade-scale and bounce helpers hand the bar to
 * listener classes, and those classes use the static accessors to read and write its fields.
 */
package app.novel.offline;

import android.animation.AnimatorSet;
import app.novel.jsbridge.NovelSkinUtils;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.LoomingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.shelf.NovelShelfUtils;
import app.browser.model.ReaderHelper;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.NovelLog;
import app.novel.taskreward.TaskRewardGetTask;
import app.reader.bridge.ReaderManager;
import ad.feed.model.ReaderBottomAnimData;

public final class NovelBottomBar implements View.OnClickListener,
        AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.NightModeHolder.NightModeListener {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed bar.
     */
    public static volatile NovelBottomBar sInstance;
    /**
     * Read by onClick: 1 opens targetUrl, 2 runs a reward task, and any other value only reports
     * stats.
     */
    public int actionType;
    /**
     * Passed with the bar to ReaderHelper.setPageMask during initViews.
     */
    public final Object lock;
    public LoomingTextView loomingTextView;
    public LinearLayout bottomLayout;
    public boolean nightMode;
    public NovelContainerImageView firstIconView;
    public NovelContainerImageView secondIconView;
    public String pageId;
    /**
     * Starts at -1 from the constructor until setPageIndex stores a value.
     */
    public int pageIndex;
    /**
     * Compared with "yunying" in onClick to decide whether the extra stat is sent;
     * TextUtils.equals tolerates null here.
     */
    public String source;
    public TextView normalTextView;
    /**
     * Jump target used only when actionType is 1.
     */
    public String targetUrl;
    public String titleText;
    public android.graphics.drawable.Animatable animationCallback;
    public boolean animationStarted;
    public boolean animating;

    /**
     * The outer null check avoids taking the lock on every call, and the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static NovelBottomBar getInstance() {
        if (sInstance == null) {
            synchronized (NovelBottomBar.class) {
                if (sInstance == null) {
                    sInstance = new NovelBottomBar();
                }
            }
        }
        return sInstance;
    }

    /**
     * Views exist only if NovelSkinUtils.getContext() returns a context at construction time;
     * otherwise every view field stays null and the helpers that check for null do nothing.
     */
    public NovelBottomBar() {
        this.pageIndex = -1;
        this.nightMode = false;
        this.lock = new Object();
        initViews();
    }

    /**
     * Inflation is skipped when bottomLayout already exists. If the context was null, bottomLayout
     * stays null, so a later call retries inflation and also repeats setPageMask.
     */
    public final void initViews() {
        if (bottomLayout == null) {
            Context context = app.novel.jsbridge.NovelSkinUtils.getContext();
            if (context != null) {
                bottomLayout = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.bdreader_special_bottom, null, false);
                loomingTextView = bottomLayout.findViewById(R.id.bottom_looming_tv);
                normalTextView = bottomLayout.findViewById(R.id.bottom_normal_tv);
                // This NC8 colour lasts only until the block below, which replaces it with
                // getDefaultTextColor whenever both views were found.
                int textColor = NovelUtils.getColor(R.color.NC8);
                normalTextView.setTextColor(textColor);
                firstIconView = bottomLayout.findViewById(R.id.botton_icon_first);
                secondIconView = bottomLayout.findViewById(R.id.botton_icon_second);
                bottomLayout.setOnClickListener(this);
            }
            // Runs even when no context was available, so the bar is registered with a null layout
            // in that case.
            ReaderHelper.setPageMask(lock, this);
            NovelLog.logDebugTagged("NovelNewActUtils", "onNightModeChanged isNightMode: " + app.theme.bridge.dispatch.sdk.ServiceRegistry.isNightMode());
            // Applies the same refresh as onNightModeChanged at start-up: the second icon is
            // invalidated so it redraws, and the text gets the default colour.
            if (normalTextView != null && secondIconView != null) {
                NovelContainerImageView novelContainerImageView = secondIconView;
                novelContainerImageView.invalidate();
                normalTextView.setTextColor(getDefaultTextColor());
            }

        }
    }


    /**
     * Returns without animating if either text view is missing. Both 300 ms animators run
     * together, so for example with fromNormalToLooming true the normal text fades 1→0 while the
     * looming text fades 0→1.
     */
    public static void runCrossfade(NovelBottomBar bar, boolean fromNormalToLooming) {
        if (bar.normalTextView == null || bar.loomingTextView == null) return;

        TextView viewToHide = fromNormalToLooming ? bar.normalTextView : bar.loomingTextView;
        TextView viewToShow = fromNormalToLooming ? bar.loomingTextView : bar.normalTextView;

        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(viewToShow, "alpha", 0.0f, 1.0f);
        showAnimator.setDuration(300);

        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(viewToHide, "alpha", 1.0f, 0.0f);
        hideAnimator.setDuration(300);

        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new CrossfadeListener(bar, viewToHide, viewToShow));

        animSet.play(hideAnimator).with(showAnimator);
        animSet.start();
    }

    /**
     * Null or empty text returns false and changes nothing. Otherwise targetUrl is stored at once
     * on the calling thread, while the text and the state (type 1, source "yunying") are posted to
     * apply later.
     */
    public boolean startYunyingAction(String text, String url) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        this.requestLoad(text);
        this.targetUrl = url;
        this.requestBottomState(1, false, "yunying");
        return true;
    }

    /**
     * The icon task receives the gray icon before the normal one, and the colour task receives the
     * night colour before the day colour; keep that argument order if either constructor changes.
     */
    public void setAnimData(ReaderBottomAnimData data) {
        this.targetUrl = data.getJumpUrl();

        String iconUrl = data.getIcon();
        String iconGrayUrl = data.getIconGray();
        NovelShelfUtils.post(new DualViewUpdateTask(this, iconGrayUrl, iconUrl));

        String state = data.getTextColor();
        String ext = data.getTextColorNight();
        NovelShelfUtils.post(new ColorApplyTask(this, ext, state));

        this.targetUrl = data.getJumpUrl();
    }

    public void requestLoad(String text) {
        NovelShelfUtils.post(new BottomTextUpdater(this, text));
    }

    /**
     * The lock only covers posting; BottomStateUpdater applies type, source and flag later,
     * outside this lock.
     */
    public synchronized void requestBottomState(int type, boolean enabled, String source) {
        NovelShelfUtils.post(new BottomStateUpdater(this, type, source, enabled));
    }

    // Static accessors for the bar's state.
    public static int setPageIndex(NovelBottomBar bar, int pageIndex) {
        bar.pageIndex = pageIndex;
        return pageIndex;
    }

    public static NovelContainerImageView getFirstIconView(NovelBottomBar bar) {
        return bar.firstIconView;
    }

    /**
     * Only stores the flag; recolouring happens in onNightModeChanged, which neither reads nor
     * writes this field.
     */
    public static boolean setNightMode(NovelBottomBar bar, boolean nightMode) {
        bar.nightMode = nightMode;
        return nightMode;
    }

    public static String setSource(NovelBottomBar bar, String source) {
        bar.source = source;
        return source;
    }

    public static LoomingTextView getLoomingTextView(NovelBottomBar bar) {
        return bar.loomingTextView;
    }

    public static TextView getNormalTextView(NovelBottomBar bar) {
        return bar.normalTextView;
    }

    public static int getPageIndex(NovelBottomBar bar) {
        return bar.pageIndex;
    }

    public static int getActionType(NovelBottomBar bar) {
        return bar.actionType;
    }

    public static String getTitleText(NovelBottomBar bar) {
        return bar.titleText;
    }

    public static NovelContainerImageView getSecondIconView(NovelBottomBar bar) {
        return bar.secondIconView;
    }

    public static boolean isNightMode(NovelBottomBar bar) {
        return bar.nightMode;
    }

    /** Started with the icon bounce; null when nothing runs alongside it. */
    public static android.graphics.drawable.Animatable getAnimationCallback(NovelBottomBar bar) {
        return bar.animationCallback;
    }

    public static boolean setAnimationStarted(NovelBottomBar bar, boolean started) {
        bar.animationStarted = started;
        return started;
    }

    public static boolean setAnimating(NovelBottomBar bar, boolean animating) {
        bar.animating = animating;
        return animating;
    }

    /** The bounce (playBounceAnimation) runs on the second icon. */
    public static View getAnimatedView(NovelBottomBar bar) {
        return bar.secondIconView;
    }

    public static LinearLayout getBottomLayout(NovelBottomBar bar) {
        return bar.bottomLayout;
    }

    public final int getDefaultTextColor() {
        return NovelUtils.getColor(R.color.novel_color_666666);
    }

    @Override
    public void onClick(View v) {
        // When hasBookmark() returns true the tap is ignored entirely, including the stat reports
        // below.
        if (ReaderManager.getInstance(app.novel.jsbridge.NovelSkinUtils.getContext()).hasBookmark()) {
            return;
        }
        if (this.actionType == 1) {
            if (!TextUtils.isEmpty(targetUrl)) {
                // URLUtil.isValidUrl checks for a recognised scheme prefix, so a string with such
                // a prefix opens in the browser, while any other non-empty string goes to the
                // login helper.
                if (android.webkit.URLUtil.isValidUrl(this.targetUrl)) {
                    NovelUtils.openBrowser(app.novel.jsbridge.NovelSkinUtils.getContext(), this.targetUrl);
                } else {
                    app.novel.jsbridge.NovelSkinUtils.getLoginHelper().openLogin(app.novel.jsbridge.NovelSkinUtils.getContext(), this.targetUrl, true);
                }
            }
        } else if (this.actionType == 2) {
            TaskRewardGetTask task = new TaskRewardGetTask("onClick", this.pageId);
            task.execute();
        }
        // Sent for every tap that gets past the bookmark check, whatever actionType is.
        app.novel.util.AdHelper.reportNovelStat("835", "click", "reader", "task_assistant");
        if (TextUtils.equals("yunying", this.source)) {
            app.novel.util.AdHelper.reportStat("1022", "click", "readpage", "noad", "novel", "yunying", null);
        }
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        NovelLog.logDebugTagged("NovelNewActUtils", "onNightModeChanged isNightMode: " + isNightMode);
        if (normalTextView != null && secondIconView != null) {
            NovelContainerImageView novelContainerImageView = secondIconView;
            novelContainerImageView.invalidate();
            normalTextView.setTextColor(getDefaultTextColor());
        }
    }

    /**
     * A view animation on imageView: after a 200 ms offset it fades 1→0 and grows to 1.4x around
     * its centre (type 1 is relative-to-self, pivot 0.5) over 300 ms. fillAfter keeps it hidden
     * and enlarged when finished.
     */
    public void playFadeScaleAnimation(View imageView) {
        AnimationSet anim = new AnimationSet(false);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, 1, 0.5f, 1, 0.5f);
        anim.addAnimation(alphaAnim);
        anim.addAnimation(scaleAnim);
        anim.setDuration(300);
        anim.setStartOffset(200);
        anim.setFillAfter(true);
        anim.setAnimationListener(new FadeOutAnimationListener(this));
        imageView.startAnimation(anim);
    }

    /**
     * Timeline after the 200 ms start delay: 0–300 ms fade in and grow to 1.4x; 300–500 ms dip to
     * 1.0 and back to 1.4; 500–1300 ms wobble ±10°; 1300–2200 ms shrink to 1.0. The whole bounce
     * ends about 2400 ms after start().
     */
    public void playBounceAnimation(View view) {
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        alphaIn.setDuration(300);

        ObjectAnimator scaleXOutIn = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.4f);
        scaleXOutIn.setDuration(300);

        ObjectAnimator scaleYOutIn = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.4f);
        scaleYOutIn.setDuration(300);

        ObjectAnimator scaleXInOut = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 1.0f, 1.4f);
        scaleXInOut.setDuration(200);

        ObjectAnimator scaleYInOut = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1.0f, 1.4f);
        scaleYInOut.setDuration(200);

        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 10.0f, 0.0f, -10.0f, 0.0f).setDuration(800);

        ObjectAnimator scaleXOut = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 1.0f);
        scaleXOut.setDuration(900);

        ObjectAnimator scaleYOut = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1.0f);
        scaleYOut.setDuration(900);

        AnimatorSet set = new AnimatorSet();
        set.addListener(new ViewAnimatorListener(this));
        set.setStartDelay(200);

        // before() links only scaleXInOut, and scaleYInOut joins it through the next with(), so
        // both phase-two scales start when phase one ends.
        set.play(alphaIn).with(scaleXOutIn).with(scaleYOutIn).before(scaleXInOut);
        set.play(scaleXInOut).with(scaleYInOut);
        set.play(rotation).after(scaleXInOut);
        set.play(scaleXOut).after(rotation);
        set.play(scaleXOut).with(scaleYOut);
        set.start();
    }
}
