/*
 * Launch screen that gates app entry on consent and permissions, then runs up to two splash ads
 * before handing off to the guide pages, a single-video page or the main screen. doShit decides
 * whether the privacy and permission dialogs are needed, and every path ends in showAd. showAd
 * starts a five-second progress bar, the version check, SDK initialisation and the first splash ad
 * in parallel. Ad, timer, SDK and version callbacks all post WHAT_* messages that onHandler turns
 * into view changes or afterAd. afterAd moves on only once the ad phase, SDK init and, for
 * returning users, the version check are all finished, whichever finishes last.
 */
package com.zalvifen.wzoltr;

import config.PermissionSdk.PermissionTypes.PermissionCallback;
import config.PermissionSdk.PermissionTypes.PermissionHelper;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.activity.BaseActivity;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.WZSDK;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.upgrade.VersionBean;
import com.hz.wzsdk.core.ui.dialog.PermissionDialog;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.core.ui.dialog.PrivacyDialog;
import com.hz.wzsdk.core.ui.dialog.login.LoginCheckBlackDialog;
import com.hz.wzsdk.ui.ui.activitys.WzFloatActivity;
import com.hz.wzsdk.ui.ui.activitys.WzFullActivity;
import com.hz.wzsdk.ui.ui.activitys.guide.GuidePagesActivity;
import com.hz.wzsdk.ui.ui.dialog.CommonFailTipsDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each WHAT_* constant is a message code that onHandler switches on; background callbacks post
 * these codes instead of touching views directly.
 */
public class AppActivity extends BaseActivity {

    /**
     * 广告结束，进入下一步
     */
    private final int WHAT_AFTER_AD = 10001;
    /**
     * 开屏广告1展示
     */
    private final int WHAT_SPLASH_SHOW = 10002;

    /**
     * 开屏广告2展示
     */
    private final int WHAT_SPLASH2_SHOW = 10003;

    /**
     * 开屏背景改为白色
     */
    private final int WHAT_LAYOUT_BACKGROUND = 10004;

    /**
     * 隐藏开屏布局
     */
    private final int WHAT_LAYOUT_INVISIBLE = 10005;
    /**
     * Carries the new progress value as an Integer in Message.obj, which onHandler unboxes into
     * the progress bar.
     */
    private final int WHAT_UPDATE_PROGRESS = 10006;

    /**
     * Number of splash ads to run. It stays 1 unless the five-second tick in initProgress copies
     * it from the open-screen config; values above 1 let the second splash load and show.
     */
    private int doubleSplash = 1;
    /**
     * 引导页标记，为空时进入引导页
     */
    private String isFirst;
    private PrivacyDialog privacyDialog;
    private PermissionDialog permissionDialog;
    private PermissionRefuseDialog mPermissionRefuseDialog;
    private RxTimerUtils mRxTimerUtils;
    private FrameLayout layout;
    /**
     * Set when onHandler first shows splash 1 or splash 2, so later duplicate show messages for
     * the same ad are ignored.
     */
    private boolean hasShowFirst, hasShowTwo;
    /**
     * Ten-second fallback started after the progress bar fills; it posts WHAT_AFTER_AD if the ad
     * callbacks have not moved on. afterAd cancels it.
     */
    private RxTimerUtils forceEnterTimer;
    private ProgressBar progressBar;
    /**
     * Handle for the 50 ms progress interval. onAdLoaded of splash 1 treats "disposed" as "the
     * five-second tick has already passed".
     */
    private Disposable progressDisposable;

    /**
     * Set by afterAd on its first call. It is volatile because the SDK and version callbacks read
     * it to decide whether to repost WHAT_AFTER_AD themselves.
     */
    private volatile boolean hasFinishAd = false;
    /**
     * Set only when afterAd actually starts a navigation, so calls blocked by SDK init or the
     * version check can retry later, and any later calls return early.
     */
    private boolean hasDoAfterAd = false;
    /**
     * Written by the version-check observer on an RxJava io thread and read by afterAd; it stays
     * false after a failure so that afterAd keeps waiting for the retry.
     */
    private volatile boolean hasFinishCheckVersion = false;
    /**
     * Makes showAd run once, although the permission callbacks, onActivityResult and doShit can
     * each call it.
     */
    private boolean hasStartAd = false;

    /**
     * Non-null only when the server flags an update (isUpdate == 1); afterAd then shows the update
     * dialog before navigating.
     */
    private VersionBean versionBean = null;
    /**
     * Holds the version-check subscriptions so recycleData can cancel them. After dispose(),
     * anything added later is disposed at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Reads the guide flag with "" as its default before doShit runs, because afterAd and
     * initLoading both branch on whether isFirst is empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the navigation and status bars so the splash ad covers the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        layout = findViewById(R.id.adLayout);
        progressBar = findViewById(R.id.progress);
        mRxTimerUtils = RxTimerUtils.get();

        isFirst = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "guide", "");
        doShit();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        recycleData();
    }

    /**
     * Handles the return from the system permission settings page. Only when all denied
     * permissions are now granted are the dialogs closed and the ad flow started; otherwise the
     * screen stays as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1025://在设置界面回来后的回调
                //判断被拒绝的权限是否都已授予
                mAllPermission = PermissionHelper.isGranted(this, deniedPermission);
                if (mAllPermission) {
                    if (permissionDialog != null && permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }
                    if (mPermissionRefuseDialog != null) {
                        mPermissionRefuseDialog.dismiss();
                    }
                    showAd();
                }
                break;
            default:
                break;

        }

    }

    /**
     * 授权判断
     */
    private void doShit() {
        // Fast path: with the protocol already accepted and the risk manager allowing it, the
        // permission check is skipped entirely.
        if (SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), false) && AdRiskManager.getInstance().canSkipPermissionCheck()) {
            mAllPermission = true;
            showAd();
            return;
        }
        boolean allPermission;
        // Copies the permission list into a new array of the same size; the contents are unchanged
        // and are then checked as a whole.
        String[] permissions = PermissionUtils.getAllPermission(this);
        List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
        String[] permissionArr = new String[permissionList.size()];
        permissions = permissionList.toArray(permissionArr);
        allPermission = PermissionHelper.hasPermissions(this, permissions);


        // Goes straight to the ads only if the protocol was accepted and every permission is
        // already held; anything missing falls through to the dialog branches.
        if (SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), false) && allPermission) {
            mAllPermission = true;
            //已同意，开始显示广告
            showAd();
        } else {
            boolean isInclude = false;
            NewDynamicConfig config = DynamicConfigManager.getInstance().getDynamicConfig();
            // A dynamic config whose isPermission is 0 skips both the privacy and the permission
            // dialogs and requests permissions directly. A missing config or missing appIn takes
            // the dialog route.
            if (config != null && config.getAppIn() != null && config.getAppIn().getIsPermission() == 0) {
                isInclude = true;
            }

            if (isInclude) {
                requestPermissions(PermissionUtils.getAllPermission(this));
            } else {
                // First launch without acceptance: the privacy dialog comes first. Accepting it
                // opens the permission dialog and stores the acceptance; refusing it closes every
                // activity and exits the process.
                if (!SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), false)) {
                    privacyDialog = DialogApi.getInstance().showPrivacyDialog(this, new PrivacyDialog.PrivacyChoiceListener() {
                        @Override
                        public void onOk() {
                            // Both buttons of the permission dialog lead to the same system
                            // request. The dialog is moved to the top so it stays visible above
                            // the system prompt while onDenied may keep it open.
                            permissionDialog = DialogApi.getInstance().showPermissionDialog(AppActivity.this, new PermissionDialog.OnPermissionCallback() {
                                @Override
                                public void onOk() {
                                    permissionDialog.getWindow().setGravity(Gravity.TOP);
                                    requestPermissions(PermissionUtils.getAllPermission(AppActivity.this));
                                }

                                @Override
                                public void onCancel() {
                                    permissionDialog.getWindow().setGravity(Gravity.TOP);
                                    requestPermissions(PermissionUtils.getAllPermission(AppActivity.this));
                                }
                            });
                            // Stored only after the privacy OK, so a user who quits at the privacy
                            // dialog sees it again on the next launch.
                            SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_agree_protocol(), true);
                        }

                        @Override
                        public void onCancel() {
                            XUtil.getActivityLifecycleHelper().finishAllActivity();
                            System.exit(0);
                        }
                    });
                } else {
                    // Protocol already accepted but permissions are missing: only the permission
                    // dialog is shown, with the same behaviour on both buttons.
                    permissionDialog = DialogApi.getInstance().showPermissionDialog(this, new PermissionDialog.OnPermissionCallback() {
                        @Override
                        public void onOk() {
                            permissionDialog.getWindow().setGravity(Gravity.TOP);
                            requestPermissions(PermissionUtils.getAllPermission(AppActivity.this));
                        }

                        @Override
                        public void onCancel() {
                            permissionDialog.getWindow().setGravity(Gravity.TOP);
                            requestPermissions(PermissionUtils.getAllPermission(AppActivity.this));
                        }
                    });
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Listener for SDK initialisation, shared by showAd and the retry dialog so that a retry
     * reports back through the same path.
     */
    private WZSDK.IWZSDKInitListener initListener = new WZSDK.IWZSDKInitListener() {
        @Override
        public void onFail(final String code) {
            // Failure handling switches to the UI thread to show a dialog. The code "禁止登录" gets
            // the blacklist dialog; any other code gets a retry dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("禁止登录".equals(code)) {
                        LoginCheckBlackDialog dialog = new LoginCheckBlackDialog(AppActivity.this);
                        dialog.show();
                    } else {
                        showInitErrorDialog("网络访问失败,请点击重试!");
                    }
                }
            });

        }

        @Override
        public void onSuccess() {
            // Reposts WHAT_AFTER_AD only if the ad phase already ended, since afterAd returned
            // early while isInitSuccess was false. If ads are still running, afterAd will see the
            // success later by itself.
            if (hasFinishAd) {
                sendEmptyMessage(WHAT_AFTER_AD);
            }
        }
    };

    /**
     * The confirm button calls WZSDK.initDevice again with initListener; another failure opens a
     * fresh dialog, so the user can retry as often as needed.
     */
    private void showInitErrorDialog(String tips) {
        CommonFailTipsDialog dialog = new CommonFailTipsDialog(this, "提示", tips, "重试");
        dialog.setOnConfirmListener(new CommonFailTipsDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                WZSDK.initDevice(getApplication(), initListener);
            }
        });
        dialog.show();
    }

    /**
     * Entry point after consent. The progress bar, the version check, SDK init and the first ad
     * load all start here and finish independently.
     */
    private void showAd() {
        if (hasStartAd) {
            return;
        }
        hasStartAd = true;
        initProgress();
        initLoading();
        //初始化SDK
        SdkApplication.initSdk(getApplication(), initListener);
        loadSplashAd1();
    }


    /**
     * Fills the progress bar by 50 out of 5000 every 50 ms. For example, after 100 ticks (about 5
     * s) p reaches 5000 and the splash decision runs.
     */
    private void initProgress() {
        progressBar.setMax(5000);
        // Ticks arrive on an io thread, so the new value is sent as WHAT_UPDATE_PROGRESS instead
        // of being set on the view here.
        Observable.interval(50, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                progressDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                int p = progressBar.getProgress() + 50;
                sendMessage(Message.obtain(getHandler(), WHAT_UPDATE_PROGRESS, p));
                // Stops the interval first, which also tells splash 1's onAdLoaded that the
                // five-second point has passed.
                if (p >= 5000) {
                    progressDisposable.dispose();

                    NewDynamicConfig dynamicConfig = DataApi.getInstance().getDynamicConfig();
                    // Skips all splash ads if splashes are risk-limited, the config or its
                    // open-screen section is missing, or doubleSplash is below 1 (for example 0).
                    if (AdRiskManager.getInstance().isSplashLimited() || dynamicConfig == null || dynamicConfig.getAppIn() == null || dynamicConfig.getAppIn().getOpenScreenConf() == null || dynamicConfig.getAppIn().getOpenScreenConf().getDoubleSplash() < 1) {
                        sendEmptyMessage(WHAT_AFTER_AD);
                    } else {
                        if (AdRiskManager.getInstance().isEcpmLimitReached()) {
                            HzLog.debug2("ecpm达到上限");
                            sendEmptyMessage(WHAT_AFTER_AD);
                            return;
                        }
                        // Stored before any splash callbacks read it; for example, a value of 2
                        // lets splash 1's onAdShown start loading splash 2.
                        doubleSplash = dynamicConfig.getAppIn().getOpenScreenConf().getDoubleSplash();

                        // If splash 1 is not ready at five seconds, afterAd runs now. A later
                        // onAdLoaded can still post WHAT_SPLASH_SHOW, guarded by hasShowFirst.
                        if (QuickManager.INSTANCE.isSplash1Loaded()) {
                            sendEmptyMessage(WHAT_SPLASH_SHOW);
                        } else {
                            sendEmptyMessage(WHAT_AFTER_AD);
                        }

                        // Replaces any earlier fallback timer so that only one ten-second fallback
                        // is pending.
                        if (forceEnterTimer != null) {
                            forceEnterTimer.cancel();
                        }
                        forceEnterTimer = RxTimerUtils.get();
                        forceEnterTimer.timer(10000, new RxTimerUtils.OnRxTimer() {
                            @Override
                            public void doNext(long number) {
                                sendEmptyMessage(WHAT_AFTER_AD);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }

                }
            }

            // If the progress interval fails, the splash flow is skipped and the next page is
            // reached at once.
            @Override
            public void onError(Throwable e) {
                sendEmptyMessage(WHAT_AFTER_AD);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Loads splash 1 on an executor thread. Its callbacks post messages rather than changing
     * views, because they may not run on the main thread.
     */
    private void loadSplashAd1() {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                QuickManager.INSTANCE.loadSplash1(AppActivity.this, ContentConfig.mBaseFinalBean.getHzAdLocation().getSplash_interval(), new AdListener() {
                    @Override
                    public void onAdShown(WzAdInfo wzAdInfo) {
                        HzLog.error2("[开屏广告], onSplashShown");
                        sendEmptyMessage(WHAT_LAYOUT_BACKGROUND);
                        // Splash 2 is loaded while splash 1 is still on screen, so it can be ready
                        // when splash 1 closes; with doubleSplash 1, or double-screen ads
                        // disabled, it never loads.
                        if (doubleSplash > 1 && !AdRiskManager.getInstance().isDoubleScreenAdDisabled()) {
                            showSplash2();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        HzLog.error2("[开屏广告], onSplashClicked");
                    }

                    @Override
                    public void onAdError(WZAdError adError) {
                        HzLog.error2("[开屏广告], onSplashShowFailed" + adError.getErrorMsg());
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }

                    @Override
                    public void onAdComplete() {

                    }

                    @Override
                    public void onAdCountdown(long l) {

                    }

                    @Override
                    public void onAdTimeout(long l) {
                        HzLog.error2("[开屏广告], onSplashClosed");
                        // When splash 1 closes: double ads disabled means move on; doubleSplash 2
                        // with splash 2 ready means show it; doubleSplash 1 means move on. With
                        // doubleSplash 2 and splash 2 not yet loaded, nothing is posted here, and
                        // splash 2's own callbacks or the ten-second forceEnterTimer decide what
                        // happens next.
                        sendEmptyMessage(WHAT_LAYOUT_INVISIBLE);
                        //关闭广告，直接进入next界面
                        if (AdRiskManager.getInstance().isDoubleScreenAdDisabled()) {
                            sendEmptyMessage(WHAT_AFTER_AD);
                        } else if (doubleSplash > 1 && QuickManager.INSTANCE.isSplash2Loaded()) {
                            sendEmptyMessage(WHAT_SPLASH2_SHOW);
                        } else if (doubleSplash <= 1) {
                            sendEmptyMessage(WHAT_AFTER_AD);
                        }
                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    // Records a stat whether or not the ad is then shown.
                    @Override
                    public void onAdLoaded() {
                        DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.START_PAGE_FIRST.key, "启动APP，展示第一个开屏广告", true);
                        HzLog.error2("[开屏广告], onSplashLoaded");

                        // Loaded after the five-second tick, so that tick already chose a path;
                        // the ad is shown now. If it loads earlier, the tick itself shows it
                        // through isSplash1Loaded.
                        if (progressDisposable != null && progressDisposable.isDisposed()) {
                            //已经超过了5秒,已经调回来，进行展示就可以
                            sendEmptyMessage(WHAT_SPLASH_SHOW);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(WZAdError adError) {
                        DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.START_PAGE_FIRST.key, "启动APP，展示第一个开屏广告失败", true);
                        HzLog.error2("[开屏广告], onSplashLoadFailed, adError: " + adError.getErrorMsg());
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }
                });
            }
        });
    }


    /**
     * Mirrors loadSplashAd1 for the second ad, which only ever leads to afterAd once it closes or
     * fails.
     */
    private void showSplash2() {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                QuickManager.INSTANCE.loadSplash2(AppActivity.this, ContentConfig.mBaseFinalBean.getHzAdLocation().getSplash_second(), new AdListener() {
                    @Override
                    public void onAdShown(WzAdInfo wzAdInfo) {
                        sendEmptyMessage(WHAT_LAYOUT_BACKGROUND);
                        HzLog.error2("[开屏广告2], onSplashShown");
                    }

                    @Override
                    public void onAdClicked() {
                        HzLog.error2("[开屏广告2], onSplashClicked");
                    }

                    @Override
                    public void onAdError(WZAdError adError) {
                        HzLog.error2("[开屏广告2], onSplashShowFailed" + adError.getErrorMsg());
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }

                    @Override
                    public void onAdComplete() {

                    }

                    @Override
                    public void onAdCountdown(long l) {

                    }

                    @Override
                    public void onAdTimeout(long l) {
                        HzLog.error2("[开屏广告2], onSplashClosed");
                        sendEmptyMessage(WHAT_LAYOUT_INVISIBLE);
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    // Shows splash 2 directly when it loaded but splash 1 did not; otherwise it
                    // waits for splash 1's close to post WHAT_SPLASH2_SHOW.
                    @Override
                    public void onAdLoaded() {
                        DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.START_PAGE_SECOND.key, "启动APP，展示第二个开屏广告", true);

                        HzLog.error2("[开屏广告2], onSplashLoaded");
                        //广告1未加载时直接展示广告2
                        if (!QuickManager.INSTANCE.isSplash1Loaded()) {
                            sendEmptyMessage(WHAT_SPLASH2_SHOW);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(WZAdError adError) {
                        DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.START_PAGE_SECOND.key, "启动APP，展示第二个开屏广告失败", true);
                        HzLog.error2("[开屏广告2], onSplashLoadFailed：" + adError.getErrorMsg());
                        sendEmptyMessage(WHAT_AFTER_AD);
                    }
                });
            }
        });
    }

    /**
     * Called for every WHAT_AFTER_AD message, from ad callbacks, timers, the SDK listener and the
     * version check, and it navigates at most once.
     */
    private void afterAd() {
        // Set before the checks below, so that SDK init or the version check can repost
        // WHAT_AFTER_AD if this call is blocked.
        hasFinishAd = true;
        // Stops here while the SDK is not ready; initListener.onSuccess posts WHAT_AFTER_AD again
        // later.
        if (!WZSDK.isInitSuccess) {
            Log.e("开屏广告", "SDK未初始化成功，不进入下一页");
            return;
        }
        if (hasDoAfterAd) {
            return;
        }
        // Stops the ten-second fallback from firing after navigation has started.
        if (forceEnterTimer != null) {
            forceEnterTimer.cancel();
        }
        // First run: the version check is never made (initLoading skips it), so navigation goes to
        // the single-video page or the guide pages without waiting for it.
        if (TextUtils.isEmpty(isFirst)) {//未看过引导页
            hasDoAfterAd = true;
            // Channel 2 opens the single-video page unless the dynamic config has closed it; any
            // other channel, or a closed page, opens the guide pages.
            QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChannelTypeCallback() {
                @Override
                public void onChannelType(int channel) {
                    if (2 == channel) {
                        if (!DynamicConfigManager.getInstance().isVideoPageClose()) {
                            QuickManager.INSTANCE.startWzSingle(AppActivity.this, "OPEN_CPL_LOOK_GIFT_EARN", "", null);
                            recycleData();
                            finish();
                        } else {
                            startGuidePages();
                        }
                    } else {
                        startGuidePages();
                    }
                }
            });

        } else {
            // Returning user: navigation waits for the version check. When it is not done, only a
            // log is written and the observer reposts once it succeeds.
            if (hasFinishCheckVersion) {
                hasDoAfterAd = true;
                // versionBean is still set only when an update was flagged; the dialog's
                // onComplete continues to the next screen, and its other callbacks do nothing
                // here.
                if (versionBean != null) {
                    DialogApi.getInstance().showUpdateDialog(this, versionBean, new DialogApi.OnCheckUpdateCallback() {
                        @Override
                        public void onUpdate() {

                        }

                        @Override
                        public void onCancelUpdate() {

                        }

                        @Override
                        public void onNoUpdate() {

                        }

                        @Override
                        public void onCheckFail() {

                        }

                        @Override
                        public void onComplete() {
                            goNextActivity();
                        }
                    });
                } else {
                    goNextActivity();
                }
            } else {
                Log.e("开屏广告", "检查更新接口未请求成功，不进入下一页");
            }
        }
    }

    /**
     * Opens the guide pages in a new task, then releases timers and dialogs before this activity
     * finishes.
     */
    private void startGuidePages() {

        Intent intent = new Intent(this, GuidePagesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        recycleData();
        finish();
    }

    /**
     * Checks the app version only for returning users; for a first run, isFirst is empty and
     * nothing is requested.
     */
    private void initLoading() {
        //不是第一次进入app
        if (!TextUtils.isEmpty(isFirst)) {
            // Observer for the version request. Each outcome sets hasFinishCheckVersion and
            // reposts WHAT_AFTER_AD only if the ad phase already ended, since otherwise afterAd
            // will read the result itself.
            CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    super.onSubscribe(disposable);
                    disposables.add(disposable);
                }

                @Override
                public void onSuccess(ResultBean r) {

                    // A server-side error still counts as finished; versionBean stays as it was,
                    // so no update dialog results from this response.
                    if (r.getError()) {
                        hasFinishCheckVersion = true;
                        if (hasFinishAd) {
                            sendEmptyMessage(WHAT_AFTER_AD);
                        }
                        return;
                    }
                    VersionBean versionBean = r.getJavaBean(VersionBean.class);
                    AppActivity.this.versionBean = versionBean;
                    // Set after versionBean, so that afterAd on the main thread reads this bean.
                    hasFinishCheckVersion = true;

                    // An empty response body is also treated as "no update".
                    if (null == versionBean) {
                        if (hasFinishAd) {
                            sendEmptyMessage(WHAT_AFTER_AD);
                        }
                        return;
                    }
                    try {
                        //每次检查版本，在缓存里面保存服务器的版本id
                        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_version_id(), versionBean.getVersionId());
                        // The same versionId is written under both the version-id key and the
                        // version-code key.
                        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getNew_app_versioncode(), versionBean.getVersionId());
                        // Only isUpdate == 1 keeps versionBean; any other value, for example 0,
                        // clears it so afterAd goes straight to the next screen.
                        boolean update = 1 == versionBean.getIsUpdate();
                        if (update) {
                            HttpClient.setHasNewVersion(true);
                            if (hasFinishAd) {
                                sendEmptyMessage(WHAT_AFTER_AD);
                            }
                        } else {
                            AppActivity.this.versionBean = null;
                            if (hasFinishAd) {
                                sendEmptyMessage(WHAT_AFTER_AD);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String responseThrowable) {
                    super.onFail(responseThrowable);
                    // Failure keeps afterAd blocked and schedules another request one second
                    // later, repeating until a success or until recycleData cancels the timer.
                    hasFinishCheckVersion = false;
                    retryCheckVersion();
                }
            };
            // Subscribes from an executor thread, and the response is observed on an io thread,
            // which is why the flags it writes are volatile.
            AppExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    HttpClient.INSTANCE.getService(WzApiService.class).checkAppVersion(HttpParamUtils.buildCommonParams(null)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(observer);
                }
            });
        }
    }

    /**
     * Runs before each finish() and again from onDestroy, so every step checks for null and a
     * second run only repeats the dismissals and cancellations.
     */
    private void recycleData() {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (mPermissionRefuseDialog != null) {
            mPermissionRefuseDialog.dismiss();
        }
        if (mRxTimerUtils != null) {
            mRxTimerUtils.cancel();
        }
        if (forceEnterTimer != null) {
            forceEnterTimer.cancel();
        }
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Cancels any pending retry before arming a new one, so overlapping failures leave a single
     * one-second timer on mRxTimerUtils.
     */
    private void retryCheckVersion() {
        mRxTimerUtils.cancel();
        mRxTimerUtils.timer(1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                initLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns the "param" extra from the launch intent, or null when none was passed.
     */
    private String fromPushParam() {
        Intent intent = getIntent();
        return intent.getStringExtra("param");
    }

    /**
     * An SDK type of 2 opens the floating-style activity; any other value opens the full-screen
     * one. The launch "param" extra is forwarded in both cases.
     */
    private void goMainActivity() {
        Class goTo = WzFullActivity.class;
        if (ContentConfig.getWz_sdk_type() == 2) {
            goTo = WzFloatActivity.class;
        }
        Intent intent = new Intent(this, goTo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("param", fromPushParam());
        startActivity(intent);
        recycleData();
        finish();
    }

    /**
     * Same channel rule as the first-run branch of afterAd, but the fallback is the main screen
     * instead of the guide pages.
     */
    private void goNextActivity() {
        QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChannelTypeCallback() {
            @Override
            public void onChannelType(int channel) {
                if (2 == channel) {
                    if (!DynamicConfigManager.getInstance().isVideoPageClose()) {
                        QuickManager.INSTANCE.startWzSingle(AppActivity.this, "OPEN_CPL_LOOK_GIFT_EARN", "", null);
                        recycleData();
                        finish();
                    } else {
                        goMainActivity();
                    }
                } else {
                    goMainActivity();
                }
            }
        });
    }

    /**
     * Permissions that onActivityResult checks after the settings page returns, and that
     * refusePermission passes to the settings page.
     */
    private final List<String> deniedPermission = new ArrayList<>();
    /**
     * Records whether permissions were treated as fully handled; showAd runs in either case.
     */
    private boolean mAllPermission;

    /**
     * Every outcome except a temporary denial while the permission dialog is open dismisses that
     * dialog and starts the ad flow.
     */
    private void requestPermissions(String[] permissions) {
        PermissionHelper.with(this)
                .permission(permissions)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {

                        // Removes fine location only from the callback's own granted list; grant
                        // state and mAllPermission are not affected.
                        granted.remove(Manifest.permission.ACCESS_FINE_LOCATION);
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        mAllPermission = true;
                        showAd();
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // Denied for now with the permission dialog still open: the user asks
                        // again from it. Without the dialog (isPermission 0) the start goes on.
                        if (!never && permissionDialog != null && permissionDialog.isShowing()) {
                            return;
                        }
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        // A permanent denial sets mAllPermission to true and a temporary one (with
                        // no open dialog) sets it to false; both continue into showAd.
                        mAllPermission = never;
                        showAd();
                    }
                });
    }

    /**
     * Dialog shown after a refusal: confer opens the system permission page for the denied list,
     * and ignore dismisses the permission dialog, closes all activities and exits the process.
     */
    private void refusePermission() {
        mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(this, new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
            @Override
            public void onConfer() {
                PermissionHelper.startPermissionActivity(AppActivity.this, deniedPermission);
            }

            @Override
            public void onIgnore() {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                XUtil.getActivityLifecycleHelper().finishAllActivity();
                System.exit(0);
            }
        });
    }


    /**
     * Runs each WHAT_* message; exceptions from view or ad calls are only printed, so a failed
     * show never crashes the launch screen.
     */
    @Override
    protected void onHandler(Message msg) {
        super.onHandler(msg);
        try {
            switch (msg.what) {
                case WHAT_AFTER_AD:
                    afterAd();
                    break;
                case WHAT_SPLASH_SHOW:
                    // The return exits onHandler entirely, so a second show request for splash 1
                    // (from both the tick and onAdLoaded) is dropped.
                    if (hasShowFirst) {
                        return;
                    }
                    hasShowFirst = true;
                    try {
                        layout.removeAllViews();
                        QuickManager.INSTANCE.showSplash1(layout);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                case WHAT_SPLASH2_SHOW:
                    if (hasShowTwo) {
                        return;
                    }
                    hasShowTwo = true;
                    // Splash 1's close made the layout invisible, so splash 2 clears it, restores
                    // the splash background and makes it visible again before showing.
                    layout.removeAllViews();
                    layout.setBackgroundResource(R.mipmap.ic_splash_bg);
                    layout.setVisibility(View.VISIBLE);
                    QuickManager.INSTANCE.showSplash2(layout);
                    break;
                case WHAT_LAYOUT_BACKGROUND:
                    layout.setBackground(new ColorDrawable(Color.WHITE));
                    break;
                case WHAT_LAYOUT_INVISIBLE:
                    layout.setVisibility(View.INVISIBLE);
                    break;
                case WHAT_UPDATE_PROGRESS:
                    // The object is always the Integer that initProgress put into the message.
                    progressBar.setProgress((int) msg.obj);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
