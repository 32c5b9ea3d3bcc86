/*
 * Base class for dialogs that show subclass content above an ad from QuickManager, with a close
 * area that can stay locked behind a countdown. The constructor inflates dialog_ad_layout, places
 * the subclass content in dialogContainer and fills presenter fields; onCreate then runs the
 * subclass hooks in a fixed order. show() loads an info-flow or banner ad into one of two
 * containers, either at once or after a 2000 ms delay. The ad's load callback starts the
 * countdown, and remainingMillis blocks close taps until it ends. dismiss() cancels a pending
 * load, destroys both ad containers, resets the ad location and unregisters from EventBus.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.home.LevelHideBean;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广告弹窗基类，封装通用的广告弹窗逻辑
 */
public abstract class AdDialog extends BaseDialog {

    /**
     * Log tag for the close-tap and show() log lines.
     */
    private static final String TAG = "puppy";


    /**
     * Subclass content: the view from getCustomView(), or else the inflated getLayoutId() layout;
     * it stays null only if neither gives a view.
     */
    protected View contentView;

    protected FrameLayout dialogContainer;

    protected RelativeLayout closeLayout;//关闭区域

    protected ImageView closeImage;//关闭按钮

    protected TextView timeTipText;//时间提示文字

    protected WeakReference<Activity> activityRef;//当前Activity的弱引用

    private View dialogView;

    /**
     * Hidden in the constructor when shouldShowTitle() returns false.
     */
    protected LottieAnimationView animationView;

    /**
     * Receives the ad unless isBottomAligned() is true, in which case adContainer2 is used;
     * dismiss() destroys the info flow in both.
     */
    private LinearLayout adContainer;

    private LinearLayout adContainer2;

    protected AdCallback listener;

    /**
     * Set from the constructor's showClose argument.
     */
    private final boolean skipCountdown;

    protected long countdownMillis;//倒计时

    /**
     * Stays at countdownMillis while the countdown runs and drops to 0 only in onComplete, so any
     * non-zero value makes the close tap do nothing.
     */
    protected long remainingMillis;//剩余时间

    /**
     * Has an effect only when startCountdown actually starts a timer, and only while the dialog
     * view is attached to a window.
     */
    private boolean closeOnComplete;//计时结束后是否关闭弹窗

    private boolean dialogFlag;

    private boolean closeLayoutOverridden;

    private View intervalView1;//间隔1
    private View intervalView2;//间隔2
    private View intervalView3;//间隔3

    protected float adRatio;//广告高宽比，0 时按默认尺寸

    /**
     * Starts as the pop_bottom location from ContentConfig; setAdLocation(null) and dismiss()
     * restore this default.
     */
    private String adLocation = ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom();

    private Runnable delayedLoad;//延时加载广告，关闭时移除


    /**
     * Called from the base constructor only when getCustomView() returns null, before subclass
     * field initialisers have run, so it must not depend on subclass instance fields.
     */
    protected abstract int getLayoutId();

    /**
     * 初始化所有UI控件
     */
    protected abstract void initView();
    /**
     * 传递数据、设置监听
     */
    protected void initData() {
    }

    /**
     * 设置监听，在 initView 之后调用
     */
    protected void initListeners() {
    }

    /**
     * Whether the title animation above the content may show; false keeps it hidden.
     */
    protected boolean shouldShowTitle() {
        // Read once in the constructor, so later changes to what it returns have no effect.
        return true;
    }

    /**
     * 初始化之后的额外操作
     */
    protected void onAfterInit() {
    }


    /**
     * optional override for custom view.
     */
    protected View getCustomView() {
        // Called twice while the constructor runs, once for the null check and once for the view
        // itself, so an override should return the same view both times.
        return null;
    }

    /**
     * Whether the close layout should be displayed.
     *
     * @return true to show the close layout, false to hide it
     */
    protected boolean shouldShowClose() {
        // Read in the constructor for the close area's visibility, and again in startCountdown,
        // where false means no countdown runs.
        return true;
    }

    /**
     * Optionally provide a custom resource id for the close layout.
     *
     * @return layout resource id or 0 to use the default implementation
     */
    protected int getCloseLayoutResId() {
        // A non-zero id swaps in a custom close view, stops the countdown from starting and lets
        // every close tap dismiss at once; it is read several times, so it must return the same id
        // each time.
        return 0;
    }

    /**
     * Provide a custom icon for the close button.
     *
     * @return drawable to use for the close button or null to keep the default
     */
    protected Drawable getCloseIcon() {
        return null;
    }

    /**
     * show below ad container.
     *
     * @return true to display the interval views, false to hide them
     */
    protected boolean isIntervalEnabled() {
        // False hides all three interval views at construction and keeps intervalView2 hidden when
        // an ad loads.
        return true;
    }

    /**
     * Whether this dialog should be aligned to the bottom of the screen.
     *
     * @return true to align the dialog to the bottom, false otherwise
     */
    protected boolean isBottomAligned() {
        // True sends the ad to adContainer2, sizes it MATCH_PARENT by WRAP_CONTENT and moves the
        // window to Gravity.BOTTOM once the ad loads.
        return false;
    }

    /**
     * Selects showBannerAd instead of showRealTimeInfoFlow in loadAd.
     */
    protected boolean isBannerAd() {
        return false;
    }
    /**
     * When false, loadAd returns at once, so no ad is requested and the countdown never starts.
     */
    protected boolean isAnimationEnabled() {
        return true;
    }

    /**
     * Whether the back key closes the dialog. setCancelable(false) still blocks it either way.
     */
    protected boolean isBackPressEnabled() {
        return true;
    }

    /**
     * 初始化控件之前的操作
     */
    protected void onBeforeInit() {
    }

    /**
     * override closeLayout set,
     */
    public void overrideCloseLayout(){
        closeLayoutOverridden = true;
    }


    /**
     * @param activity  activity
     */
    public AdDialog(Activity activity) {
        // A 3000 ms countdown shows "3" beside the close button until the ad's timer completes.
        this(activity, 3000);
    }

    /**
     * @param activity        activity
     * @param countdownMillis 倒计时时间（毫秒），0 不倒计时
     */
    public AdDialog(Activity activity, long countdownMillis) {
        this(activity, countdownMillis, false);
    }

    /**
     * @param activity        activity
     * @param countdownMillis 倒计时时间（毫秒），0 不倒计时
     * @param showClose       关闭相关标志
     */
    public AdDialog(Activity activity, long countdownMillis, boolean showClose) {
        super(activity);
        this.skipCountdown = showClose;
        // Must be set before setupDialogView, which inflates every layout with activityRef.get().
        activityRef = new WeakReference<>(activity);
        this.countdownMillis = countdownMillis;
        this.remainingMillis = 0;
        setupDialogView();
        // Runs after the views exist, so a presenter's attachView already sees a fully built
        // dialog.
        injectPresenters();
    }

    private void setupDialogView() {
        // The whole layout is inflated here in the constructor, so findViewById works before
        // show() and onCreate.
        dialogView = View.inflate(activityRef.get(), R.layout.dialog_ad_layout, null);
        setContentView(dialogView);
        adContainer = dialogView.findViewById(R.id.ad_container);
        adContainer2 = dialogView.findViewById(R.id.ad_container2);

        animationView = dialogView.findViewById(R.id.d_animation_view);
        if (!shouldShowTitle()) {
            animationView.setVisibility(View.GONE);
        }
        dialogContainer = dialogView.findViewById(R.id.fl_dialog);
        closeImage = dialogView.findViewById(R.id.iv_base_dialog_close);
        timeTipText = dialogView.findViewById(R.id.tv_time_tip);
        closeLayout = dialogView.findViewById(R.id.rl_close);
        intervalView1 = dialogView.findViewById(R.id.view_interval_1);
        intervalView2 = dialogView.findViewById(R.id.view_interval_2);
        intervalView3 = dialogView.findViewById(R.id.view_interval_3);
        if (!isIntervalEnabled()) {
            intervalView1.setVisibility(View.GONE);
            intervalView2.setVisibility(View.GONE);
            intervalView3.setVisibility(View.GONE);
        }

        // A custom close layout replaces the default image and countdown text, and its top margin
        // is cleared so that it sits flush.
        if (getCloseLayoutResId() != 0) {
            closeImage.setVisibility(View.GONE);
            timeTipText.setVisibility(View.GONE);
            View view = View.inflate(activityRef.get(), getCloseLayoutResId(), null);
            if (closeLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) closeLayout.getLayoutParams();
                params.topMargin = 0;
            }
            closeLayout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        //支持自定义背景
        Drawable closeIcon = getCloseIcon();
        if (closeIcon != null) {
            closeImage.setBackground(closeIcon);
        }
        if (shouldShowClose()) {
            closeLayout.setVisibility(View.VISIBLE);
        } else {
            closeLayout.setVisibility(View.GONE);
        }
        closeLayout.setOnClickListener(v -> {
            HzLog.error4(TAG, "trueAfterTime" + remainingMillis);
            // With the default close view and countdownMillis 3000, taps are ignored from the
            // moment the ad loads until onComplete resets remainingMillis; if no ad ever loads,
            // the countdown never starts, remainingMillis stays 0 and the first tap closes.
            if (remainingMillis <= 0 || getCloseLayoutResId() != 0) {
                dismiss();
            }
        });

        if (getCustomView() == null) {
            contentView = View.inflate(activityRef.get(), getLayoutId(), null);
        } else {
            contentView = getCustomView();
        }

        // If no content view is available, the container simply stays empty.
        if (contentView == null) return;
        dialogContainer.addView(contentView);

    }

    /**
     * Called from the ad-loaded callbacks, not from show(), so the lock on the close area begins
     * only once an ad is on screen.
     */
    protected void startCountdown() {
        if (shouldShowClose() && getCloseLayoutResId() == 0) {
            // A countdownMillis of 0 starts no timer and leaves remainingMillis at 0, so the close
            // area works at once.
            if (countdownMillis > 0) {
                closeImage.setImageResource(R.drawable.ic_dialog_close_num);
                // Integer division: 3000 shows "3", and a tick value of 2500 would show "2".
                timeTipText.setText(String.valueOf(countdownMillis / 1000));
                timeTipText.setVisibility(View.VISIBLE);
                remainingMillis = countdownMillis;
                RxTimerUtils.get().countdown(countdownMillis, new RxTimerUtils.OnRxCountdown() {
                    @Override
                    public void doNext(long milTime) {
                        timeTipText.setText(String.valueOf(milTime / 1000));
                    }

                    @Override
                    public void onComplete() {
                        remainingMillis = 0;
                        closeImage.setImageResource(R.drawable.ic_dialog_close);
                        timeTipText.setVisibility(View.GONE);
                        // The attach check avoids calling dismiss() on a dialog that has already
                        // left the window.
                        if (closeOnComplete && dialogView.isAttachedToWindow()) {
                            dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置窗口位置和宽度，widthRatio 为占屏幕宽度的比例，高度自适应
     */
    public void setWindowParams(int gravity, double widthRatio) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080 px wide screen with widthRatio 0.85 gives a window width of 918 px;
        // the height follows the content.
        lp.width = (int) (ScreenUtils.getScreenWidth() * widthRatio);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 设置计时结束后是否关闭弹窗
     */
    protected void setCloseOnComplete(boolean closeOnComplete) {
        this.closeOnComplete = closeOnComplete;
    }

    /**
     * The ad containers and the first interval view are hidden before the request and shown again
     * only in onAdLoaded, so a failed load leaves no empty ad area.
     */
    private void loadAd() {
        if (!isAnimationEnabled()) {
            return;
        }
        adContainer.setVisibility(View.GONE);
        adContainer2.setVisibility(View.GONE);
        intervalView1.setVisibility(View.GONE);
        ViewGroup targetContainer = isBottomAligned() ? adContainer2 : adContainer;
        if (!isBannerAd()) {
            // The listener below handles both paths the same way: errors from onAdLoadError go
            // through onAdLoadFailed to AdCallback.onAdError, and info from onAdInfoReceived goes
            // through onAdReady, which sizes the container and then calls AdCallback.onAdInfo.
            QuickManager.INSTANCE.showRealTimeInfoFlow(activityRef.get(), targetContainer, adLocation, 1, null, 0, new com.hz.wzsdk.core.ad.AdListener() {
                @Override
                public void onAdLoaded() {
                    intervalView1.setVisibility(View.VISIBLE);
                    if (isIntervalEnabled()) {
                        intervalView2.setVisibility(View.VISIBLE);
                    }
                    targetContainer.setVisibility(View.VISIBLE);
                    startCountdown();
                    if (isBottomAligned()) {
                        Window w = getWindow();
                        if (w != null) {
                            w.setGravity(Gravity.BOTTOM);
                        }
                    }
                }

                public void onAdLoadFailed(WZAdError error) {
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }

                @Override
                public void onAdLoadError(WZAdError error) {
                    onAdLoadFailed(error);
                }

                @Override
                public void onAdInfoReceived(WzAdInfo info) {
                    onAdReady(info);
                }

                public void onAdReady(WzAdInfo info) {
                    // Self-rendered ads get a full-width container of wrapping height, and
                    // intervalView3 takes the place of intervalView2.
                    if (info.isSelfRender()) {
                        //自渲染
                        intervalView2.setVisibility(View.GONE);
                        intervalView3.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        targetContainer.setLayoutParams(params);
                    }else if(adRatio<=1){
                        // The base width is capped at 375 dp once the screen reaches 400 dp and
                        // then scaled by 0.85. Example: a 1000 px screen at density 3 is under
                        // 1200 px, so width = 850 and height = 850 * 0.3889, giving 330.
                        int width = (int) (
                                (ScreenUtils.getScreenWidth() >= DensityUtils2.dipToPx(activityRef.get(), 400) ? DensityUtils2.dipToPx(activityRef.get(), 375) : ScreenUtils.getScreenWidth())*0.85);
                        int height = (int) (width * 0.3888888888888889);
                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                                width, height);
                        // A bottom-aligned dialog drops the computed size and uses full width with
                        // wrapping height.
                        if (isBottomAligned()) {
                            params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        targetContainer.setLayoutParams(params);
                    }else{
                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        targetContainer.setLayoutParams(params);
                    }
                    if (listener != null) {
                        listener.onAdInfo(info);
                    }
                }

                @Override
                public void onAdError(WZAdError error) {
                }

                @Override
                public void onAdShown() {
                }

                public void onVideoPlayComplete() {
                }

                @Override
                public void onAdDismissed() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdCountdown(long countdown) {
                }

                @Override
                public void onAdTimeout(long time) {
                }
            });
        } else {
            QuickManager.INSTANCE.showBannerAd(activityRef.get(), targetContainer, adLocation, 1, new com.hz.wzsdk.core.ad.AdListener() {
                @Override
                public void onAdLoaded() {
                    intervalView1.setVisibility(View.VISIBLE);
                    if (isIntervalEnabled()) {
                        intervalView2.setVisibility(View.VISIBLE);
                    }
                    targetContainer.setVisibility(View.VISIBLE);
                    startCountdown();
                    if (isBottomAligned()) {
                        Window w = getWindow();
                        if (w != null) {
                            w.setGravity(Gravity.BOTTOM);
                        }
                    }
                }

                public void onAdLoadFailed(WZAdError error) {
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }

                @Override
                public void onAdLoadError(WZAdError error) {
                    onAdLoadFailed(error);
                }

                @Override
                public void onAdInfoReceived(WzAdInfo info) {
                    onAdReady(info);
                }

                public void onAdReady(WzAdInfo info) {
                    if (info.isSelfRender()) {
                        //自渲染
                        intervalView2.setVisibility(View.GONE);
                        intervalView3.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        targetContainer.setLayoutParams(params);
                    } else {
                        // Banner size ignores the 400 dp cap: on a 1080 px screen, width = 918 and
                        // height = 918 * 0.1875, giving 172.
                        int width = (int) (ScreenUtils.getScreenWidth()*0.85);
                        int height = (int) (width * 0.1875);
                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                                width, height);
                        targetContainer.setLayoutParams(params);
                    }
                    if (listener != null) {
                        listener.onAdInfo(info);
                    }
                }

                @Override
                public void onAdError(WZAdError error) {
                }

                @Override
                public void onAdShown() {
                }

                public void onVideoPlayComplete() {
                }

                @Override
                public void onAdDismissed() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdCountdown(long countdown) {
                }

                @Override
                public void onAdTimeout(long time) {
                }
            });
        }
    }

    public interface AdCallback {
        void onAdInfo(WzAdInfo info);

        void onAdError(WZAdError error);
    }

    public void setAdLocation(String adLocation) {
        // A null or empty value restores the default pop_bottom location; dismiss() relies on this
        // to reset the location.
        if (TextUtils.isEmpty(adLocation)) {
            this.adLocation = ContentConfig.mBaseFinalBean.getHzAdLocation().getPop_bottom();
        }else{
            this.adLocation = adLocation;
        }
    }

    /**
     * @param listener 广告回调
     */

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }


    /**
     * Called from onCreate. Each time, BlackManager's shared counter goes up by one while the
     * configured popup count is above 0. Example: with a count of 3, the third call refreshes the
     * black info and sets the counter back to 0.
     */
    public void updatePopupCount() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null &&
                config.getAppIn().getAntibrushupdata() != null &&
                config.getAppIn().getAntibrushupdata().getUpdatapopupnum() > 0) {
            BlackManager.getInstance().lastRefreshTime++;
            long currentCount = config.getAppIn().getAntibrushupdata().getUpdatapopupnum();
            HzLog.debug2("弹窗打开了" + BlackManager.getInstance().lastRefreshTime + "次,配置次数" + currentCount);
            if (BlackManager.getInstance().lastRefreshTime >= currentCount) {
                BlackManager.getInstance().refreshBlackInfo();
                BlackManager.getInstance().lastRefreshTime = 0L;
                HzLog.debug2("点击次数达到要求，更新接口");
            }
        }
    }


    /**
     * Because the parameter type is Object, EventBus delivers every event posted while the dialog
     * is registered, and only the exact string "hideRecommendedNodes" closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // 处理事件
        if (event instanceof String) {
            String msg = (String) event;
            if ("hideRecommendedNodes".equals(msg)) {
                dismiss();
            }
        }
    }

    /**
     * Cleans up first and then calls super.dismiss(). Resetting adLocation means a location set
     * through setAdLocation must be set again before the dialog is shown a second time.
     */
    @Override
    public void dismiss() {
        // A load still waiting for its delay would put an ad into the closed dialog.
        XUtil.getMainHandler().removeCallbacks(delayedLoad);
        QuickManager.INSTANCE.destroyInfoFlow(adContainer);
        QuickManager.INSTANCE.destroyInfoFlow(adContainer2);
        setAdLocation(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    /**
     * Fills each {@link com.hz.wzsdk.common.base.Inject} presenter field of this dialog (and its
     * base classes) with a new presenter attached to this dialog as its view, as the pages do. It
     * runs in the constructor, so the presenters are there when the caller binds data before
     * show(); subclass fields without an initialiser keep the value set here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void injectPresenters() {
        // Walks from the concrete class up to, but not including, AdDialog, looking only at fields
        // each class declares itself.
        for (Class<?> cls = getClass(); cls != null && cls != AdDialog.class; cls = cls.getSuperclass()) {
            for (java.lang.reflect.Field field : cls.getDeclaredFields()) {
                if (!field.isAnnotationPresent(com.hz.wzsdk.common.base.Inject.class)
                        || !com.hz.wzsdk.common.base.BasePresenter.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // The presenter type needs a no-argument constructor; any failure becomes an
                    // IllegalStateException thrown out of the dialog constructor.
                    com.hz.wzsdk.common.base.BasePresenter presenter = (com.hz.wzsdk.common.base.BasePresenter) field.getType().getDeclaredConstructor().newInstance();
                    presenter.attachView(this);
                    field.set(this, presenter);
                } catch (Exception e) {
                    throw new IllegalStateException("can not inject " + field, e);
                }
            }
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Searches the view inflated in the constructor, so subclasses can look up views in
        // initView or before the dialog is shown.
        return dialogView.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a repeat onCreate from registering twice, which EventBus
        // would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Hook order: onBeforeInit, initView, initListeners, onAfterInit, then initData, so
        // initData runs after onAfterInit despite the hook names.
        onBeforeInit();
        initView();
        initListeners();
        onAfterInit();
        initData();
        updatePopupCount();
    }

    @Override
    public void onBackPressed() {
        if (!isBackPressEnabled()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void show() {
        // When the activity is gone, destroyed or finishing, the call returns silently and nothing
        // is shown.
        if (activityRef == null || activityRef.get() == null
                || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            return;
        }
        super.show();
        LevelHideBean hideBean = QuickManager.INSTANCE.getLevelHideBean();
        boolean flag = false;
        Log.d(TAG, "show: " + GsonUtils.toJson(hideBean));
        // Any "1" entry in the hide list makes the ad load immediately.
        if (hideBean != null && hideBean.getHideOtherList() != null) {
            List<String> HideOtherList = hideBean.getHideOtherList();
            for (int i = 0; i < HideOtherList.size(); i++) {
                if ("1".equals(HideOtherList.get(i))) { // 匹配 1
                    flag = true;
                    break;
                }
            }
        }
        Log.d(TAG, "show: " + flag);

        if (flag) {
            loadAd();
        } else {
            if (DialogApi.getInstance().checkMistakeTask()) {
                // The runnable is kept in delayedLoad so that dismiss() can remove it if the
                // dialog closes within the 2000 ms.
                XUtil.getMainHandler().postDelayed(delayedLoad = new TaskRunner.Task() {
                    @Override
                    public void work(Object... args) {
                        loadAd();
                    }
                }, 2000);
            } else {
                loadAd();
            }
        }
    }

}
