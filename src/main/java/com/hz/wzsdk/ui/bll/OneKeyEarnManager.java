/*
 * Shows at most one "one key earn" panel at a time inside a bottom sliding drawer, choosing it
 * from a popup key in a config loaded through EarnTaskRepository. init locates the eleven panel
 * views, gives each a PopActionImpl callback, and starts loadConfig. The config callback hides the
 * drawer, schedules a retry, or passes the config to dispatchPop. dispatchPop routes to a show
 * method that either makes its panel the only visible one and fills it, or, when a risk tag is set
 * or the data is empty, reports the key and calls loadConfig again. Retry counters and one
 * RxTimerUtils timer are shared across these callbacks, so init must run before any other method.
 */
package com.hz.wzsdk.ui.bll;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.earn.task.EarnTaskRepository;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyEarnCfg;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.ui.view.BottomAppView;
import com.hz.wzsdk.ui.ui.view.BottomGameEarnView;
import com.hz.wzsdk.ui.ui.view.BottomLaborView;
import com.hz.wzsdk.ui.ui.view.BottomNewerView;
import com.hz.wzsdk.ui.ui.view.BottomOtherLaborView;
import com.hz.wzsdk.ui.ui.view.BottomOtherSignView;
import com.hz.wzsdk.ui.ui.view.BottomSignView;
import com.hz.wzsdk.ui.ui.view.BottomTaskEarnView;
import com.hz.wzsdk.ui.ui.view.BottomTaskView;
import com.hz.wzsdk.ui.ui.view.BottomVoiceAdView;
import com.hz.wzsdk.ui.ui.view.BottomWxReadView;

import java.lang.ref.WeakReference;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds references to views owned by the host layout and drives their visibility; it does not
 * inflate or remove any view itself.
 */
public class OneKeyEarnManager {

    /**
     * Popup kinds the config can ask for, each tied to a numeric key that dispatchPop compares
     * against OneKeyEarnCfg.getPopUpKey() and that is passed back to fetchFastCashActStat. The
     * keys run consecutively from 66000 to 66011.
     */
    public enum PopKey {
        ONE_KEY_APP(66000, "推荐应用"),
        ONE_KEY_TASK(66001, "任务类"),
        ONE_KEY_SIGN_WITHDRAW(66002, "签到提现"),
        ONE_KEY_SIGN_CASH(66003, "签到现金"),
        ONE_KEY_OTHER_SIGN(66004, "其它签到"),
        ONE_KEY_LABOR(66005, "劳务做单"),
        ONE_KEY_NEWER(66006, "新人红包"),
        ONE_KEY_VOICE_AD(66007, "语音红包"),
        ONE_KEY_TASK_EARN(66008, "任务赚"),
        ONE_KEY_OTHER_LABOR(66009, "其它劳务"),
        ONE_KEY_GAME_EARN(66010, "手游赚"),
        ONE_KEY_READ_EARN(66011, "阅读赚");

        /**
         * Matched by value against the config; dispatchPop reads it directly because the enum is
         * nested in this class.
         */
        private int key;
        private String desc;

        /**
         * Stores the key and a short label; the label is kept but nothing in this class reads it.
         */
        PopKey(int key, String desc) {
            this.key = key;
            this.desc = desc;
        }

        public int getKey() {
            return key;
        }
    }

    /**
     * Weak, so this manager does not keep the Activity reachable; each show method reads it again
     * to resolve the dp_38 dimension.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Drawer that hosts the panels; made GONE when there is no config or the feature is inactive,
     * VISIBLE when a panel is shown, and closed with animation by closePop.
     */
    private SlidingDrawer drawer;
    /**
     * Parent layout in which init looks up every panel by its layout id.
     */
    private FrameLayout rootLayout;
    /**
     * Host content whose RelativeLayout bottom margin is set to 0 when the drawer is hidden, so it
     * must sit in a RelativeLayout.
     */
    private View contentView;
    /**
     * Spacer that is hidden along with the drawer; its own bottom margin is set to dp_38 whenever
     * a panel is shown.
     */
    private View marginView;
    private BottomAppView appView;
    private BottomTaskView taskView;
    private BottomSignView signView;
    private BottomOtherSignView otherSignView;
    /**
     * Single timer reused for the 5000 ms retries and the 1000 ms reload after closing; release
     * cancels it.
     */
    private RxTimerUtils timer;
    /**
     * Used as the log tag for every HzLog message in this class.
     */
    private final String titleText = "一键赚钱";
    /**
     * Failed config loads in a row; loadConfig gives up once it exceeds 3 and resets it to 0.
     */
    private int configRetryCount;
    /**
     * Failed sign list loads; showSignPop falls back to loadConfig once it exceeds 3.
     */
    private int signRetryCount;
    /**
     * Failed app sign task loads; showOtherSignPop falls back to loadConfig once it exceeds 3.
     */
    private int otherSignRetryCount;
    private BottomLaborView laborView;
    private BottomNewerView newerView;
    private BottomVoiceAdView voiceAdView;
    private BottomTaskEarnView taskEarnView;
    private BottomOtherLaborView otherLaborView;
    private BottomGameEarnView gameEarnView;
    private BottomWxReadView wxReadView;

    /**
     * Callbacks a panel uses to report user actions back to this manager.
     */
    public interface PopAction {
        void retry();

        void showAd();

        void onDismiss();

        void onClickClose();
    }

    /**
     * Inner class so its callbacks can reach loadConfig and closePop of the owning manager. Each
     * panel gets its own instance carrying the pop key it reports under.
     */
    public class PopActionImpl implements PopAction {

        /**
         * Key sent to fetchFastCashActStat when the panel asks for showAd.
         */
        private int popKey;
        /**
         * Sent with the key to fetchFastCashActStat; bindListeners passes 0 for every panel.
         */
        private int position;

        public PopActionImpl(int position, int popKey) {
            this.position = position;
            this.popKey = popKey;
        }

        /**
         * Starts a fresh config load; configRetryCount is not reset here, so it counts toward the
         * same limit as timer retries.
         */
        @Override
        public void retry() {
            loadConfig();
        }

        /**
         * Reports this panel's key and position, then loads the config again once the report
         * completes, whatever Boolean the callback receives.
         */
        @Override
        public void showAd() {
            EarnTaskRepository.getInstance().fetchFastCashActStat(popKey, position, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });

        }

        /**
         * Dismissing and tapping close lead to the same path: drawer closed, requests cancelled,
         * config reloaded after 1 s.
         */
        @Override
        public void onDismiss() {
            closePop();
        }

        @Override
        public void onClickClose() {
            closePop();
        }
    }

    /**
     * Must be called once before any other method, since every field is set here and loadConfig
     * runs at the end. The views are found under rootLayout, so the layout must contain all eleven
     * ids or the setActivity calls below throw NullPointerException.
     */
    public void init(Activity context, SlidingDrawer drawer, FrameLayout rootLayout, View contentView, View marginView) {
        this.activityRef = new WeakReference<>(context);
        this.drawer = drawer;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.marginView = marginView;
        // RxTimerUtils.get() supplies the timer shared by all retries and the close reload.
        timer = RxTimerUtils.get();
        appView = rootLayout.findViewById(R.id.layout_app);
        taskView = rootLayout.findViewById(R.id.layout_task);
        signView = rootLayout.findViewById(R.id.layout_sign);
        otherSignView = rootLayout.findViewById(R.id.layout_other_sign);
        laborView = rootLayout.findViewById(R.id.layout_labor);
        newerView = rootLayout.findViewById(R.id.layout_newer);
        voiceAdView = rootLayout.findViewById(R.id.layout_voice_ad);
        taskEarnView = rootLayout.findViewById(R.id.layout_task_earn);
        otherLaborView = rootLayout.findViewById(R.id.layout_other_labor);
        gameEarnView = rootLayout.findViewById(R.id.layout_game_earn);
        wxReadView = rootLayout.findViewById(R.id.layout_wxread);

        // Only these five panels receive the Activity; the others are given data alone.
        taskView.setActivity(context);
        signView.setActivity(context);
        newerView.setActivity(context);
        voiceAdView.setActivity(context);
        wxReadView.setActivity(context);
        // Listeners are attached before the first load so a panel shown by the first callback can
        // already report actions.
        bindListeners();
        loadConfig();
    }

    /**
     * Stops any pending retry or reload timer and asks the repository to cancel its requests;
     * views are left as they are.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
        }
        EarnTaskRepository.getInstance().cancelRequests();
    }

    /**
     * Requests the config and decides from the callback whether to hide the drawer, retry, or
     * dispatch. Failures retry every 5000 ms: counts 0, 1, 2 and 3 each send a request, and when a
     * retry raises the count to 4 the check below resets it and stops, so at most four requests go
     * out in one cycle. Other methods call it again after reporting a rejected popup, which is how
     * the next popup is fetched.
     */
    public void loadConfig() {

        //重试超过3次则放弃
        if (configRetryCount > 3) {
            // Reset on giving up so a later call, for example from closePop, starts a new cycle of
            // four attempts.
            configRetryCount = 0;
            return;
        }

        EarnTaskRepository.getInstance().loadOneKeyEarnConfig(new Function2<OneKeyEarnCfg, Boolean, Unit>() {
            @Override
            public Unit invoke(OneKeyEarnCfg data, Boolean error) {
                // Catches every Throwable in the callback, for example a ClassCastException if
                // contentView's layout params are not RelativeLayout.LayoutParams, and only prints
                // it, leaving the views as they stood at that point.
                try {
                    // No config: the drawer, spacer and content margin are collapsed whether the
                    // load failed or simply returned nothing.
                    if (data == null) {
                        drawer.setVisibility(View.GONE);
                        ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin = 0;
                        marginView.setVisibility(View.GONE);
                        // Only an error schedules a retry; a null config without error leaves the
                        // drawer hidden until something calls loadConfig again.
                        if (error) {
                            timer.timer(5000, new RxTimerUtils.OnRxTimer() {

                                @Override
                                public void doNext(long number) {
                                    HzLog.info(titleText, "获取一键赚钱配置失败，请求重试");
                                    // Counted before the call so the check at the top of
                                    // loadConfig sees the new value.
                                    configRetryCount++;
                                    loadConfig();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }

                    } else {

                        // Any config, active or not, ends the failure streak.
                        configRetryCount = 0;

                        // Only an active value of 1 shows a panel; any other value hides the
                        // drawer and every panel.
                        if (data.getActive() == 1) {
                            dispatchPop(data);
                        } else {
                            drawer.setVisibility(View.GONE);
                            ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin = 0;
                            marginView.setVisibility(View.GONE);

                            appView.setVisibility(View.GONE);
                            taskView.setVisibility(View.GONE);
                            signView.setVisibility(View.GONE);
                            otherSignView.setVisibility(View.GONE);
                            laborView.setVisibility(View.GONE);
                            newerView.setVisibility(View.GONE);
                            voiceAdView.setVisibility(View.GONE);
                            taskEarnView.setVisibility(View.GONE);
                            otherLaborView.setVisibility(View.GONE);
                            gameEarnView.setVisibility(View.GONE);
                            wxReadView.setVisibility(View.GONE);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * Compares the popup key with each PopKey value in turn. Both sign keys lead to showSignPop. A
     * key that matches none does nothing, so the drawer and panels keep whatever state they had
     * before.
     */
    private void dispatchPop(OneKeyEarnCfg data) {
        if (data.getPopUpKey() == PopKey.ONE_KEY_APP.key) {
            showAppPop(data);
        } else if (data.getPopUpKey() == PopKey.ONE_KEY_TASK.key) {
            showTaskPop(data);
        } else if (data.getPopUpKey() == PopKey.ONE_KEY_SIGN_WITHDRAW.key) {
            showSignPop();
        } else if (data.getPopUpKey() == PopKey.ONE_KEY_SIGN_CASH.key) {
            showSignPop();
        } else if (data.getPopUpKey() == PopKey.ONE_KEY_OTHER_SIGN.key) {
            showOtherSignPop();
        } else if (data.getPopUpKey() == PopKey.ONE_KEY_LABOR.key) {
            showLaborPop(data);
        } else if (data.getPopUpKey() == PopKey.ONE_KEY_NEWER.key) {
            showNewerPop(data);
        } else if (data.getPopUpKey() == PopKey.ONE_KEY_VOICE_AD.key) {
            showVoiceAdPop();
        } else if (data.getPopUpKey() == PopKey.ONE_KEY_TASK_EARN.key) {
            showTaskEarnPop(data);
        } else if (data.getPopUpKey() == PopKey.ONE_KEY_OTHER_LABOR.key) {
            showOtherLaborPop(data);
        } else if (data.getPopUpKey() == PopKey.ONE_KEY_GAME_EARN.key) {
            showGameEarnPop(data);
        } else if (data.getPopUpKey() == PopKey.ONE_KEY_READ_EARN.key) {
            showWxReadPop();
        }
    }

    /**
     * When the risk manager reports the OPEN_WXREAD_SDK tag, this popup is reported under its key
     * and a new config is loaded instead. Otherwise the wxread panel becomes the only visible one
     * and is asked to show its QR code.
     */
    private void showWxReadPop() {

        if (AdRiskManager.getInstance().hasAppTag("OPEN_WXREAD_SDK")) {
            HzLog.info(titleText, "阅读赚被风控，上报不感兴趣，重新请求推荐配置");
            EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_READ_EARN.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        // Each show method repeats this block: drawer visible, spacer margin from dp_38, then
        // every panel GONE except the chosen one, so only one panel is ever left visible by these
        // methods.
        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) marginView.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);
        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.VISIBLE);
        wxReadView.showQrCode();
    }

    /**
     * Skipped in favour of a new config when the GAME_MISSION_HALL tag is set; otherwise shows the
     * game panel filled with the config's xad sub task list, which is not checked for null or
     * empty here.
     */
    private void showGameEarnPop(OneKeyEarnCfg cfg) {

        if (AdRiskManager.getInstance().hasAppTag("GAME_MISSION_HALL")) {
            HzLog.info(titleText, "手游赚被风控，上报不感兴趣，重新请求推荐配置");
            EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_GAME_EARN.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) marginView.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);
        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.VISIBLE);
        wxReadView.setVisibility(View.GONE);
        gameEarnView.setTasks(cfg.getXadSubTaskList());

    }

    /**
     * An empty or null app list is reported under ONE_KEY_OTHER_LABOR and replaced by a new
     * config; otherwise the other labor panel gets the list.
     */
    private void showOtherLaborPop(OneKeyEarnCfg cfg) {

        if (cfg.getAppList() == null || cfg.getAppList().isEmpty()) {
            HzLog.info(titleText, "推荐app列表中没有数据，可能是被风控了，重新请求推荐");
            EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_OTHER_LABOR.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) marginView.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);
        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.VISIBLE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.GONE);
        otherLaborView.setApps(cfg.getAppList());

    }

    /**
     * Two checks run before showing, each reporting ONE_KEY_TASK_EARN and reloading on failure:
     * first the TASK_HALL risk tag, then an empty or null app list.
     */
    private void showTaskEarnPop(OneKeyEarnCfg cfg) {

        if (AdRiskManager.getInstance().hasAppTag("TASK_HALL")) {
            HzLog.info(titleText, "任务赚被风控，上报不感兴趣，重新请求推荐配置");
            EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_TASK_EARN.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        if (cfg.getAppList() == null || cfg.getAppList().isEmpty()) {
            HzLog.info(titleText, "推荐app列表中没有数据，可能是被风控了，重新请求推荐");
            EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_TASK_EARN.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) marginView.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);
        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.VISIBLE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.GONE);
        taskEarnView.setData(cfg.getAppList());

    }

    /**
     * Needs no config data; it is skipped when the OPERATE_VOICE_RED_POCKET tag is set or today's
     * limit flag is stored.
     */
    private void showVoiceAdPop() {

        if (AdRiskManager.getInstance().hasAppTag("OPERATE_VOICE_RED_POCKET")) {
            HzLog.info(titleText, "语音红包被风控了，上报不感兴趣，重新请求推荐配置");
            EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_VOICE_AD.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        // The preference key is the configured voice ad limit prefix followed by today's date as
        // yyyyMMdd, so it changes each calendar day and a flag stored on an earlier day is not
        // read; a missing key reads as false.
        if (SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_voice_ad_limit() + DateUtils.date2String(new Date(), "yyyyMMdd"), false)) {

            HzLog.info(titleText, "今日语音红包已达上限，上报不感兴趣，重新请求推荐配置");
            EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_VOICE_AD.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) marginView.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);
        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.VISIBLE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.GONE);
    }

    /**
     * Checks the noNewRedPacket tag first and the task list second; both failures report
     * ONE_KEY_NEWER and load the config again.
     */
    private void showNewerPop(OneKeyEarnCfg cfg) {
        if (AdRiskManager.getInstance().hasAppTag("noNewRedPacket")) {
            HzLog.info(titleText, "新人红包被风控了，上报不感兴趣，重新请求推荐配置");
            EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_NEWER.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        if (cfg.getTaskList() == null || cfg.getTaskList().isEmpty()) {
            HzLog.info(titleText, "推荐任务列表中没有数据，可能是被风控了，重新请求推荐");
            EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_NEWER.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) marginView.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);
        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.VISIBLE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.GONE);
        newerView.setTasks(cfg.getTaskList());
    }

    /**
     * Shows the task panel with the config's task list; a null or empty list is reported under
     * ONE_KEY_TASK and a new config is requested.
     */
    private void showTaskPop(OneKeyEarnCfg cfg) {

        if (cfg.getTaskList() == null || cfg.getTaskList().isEmpty()) {
            HzLog.info(titleText, "推荐任务列表中没有数据，可能是被风控了，重新请求推荐");
            EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_TASK.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) marginView.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);
        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.VISIBLE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.GONE);
        taskView.setData(cfg.getTaskList());

    }

    /**
     * Unlike the config based panels, this one fetches its own data with loadAppSignTasks. Failed
     * loads retry every 5000 ms through otherSignRetryCount; a null result without error, or an
     * empty list, is reported under ONE_KEY_OTHER_SIGN followed by a new config load.
     */
    private void showOtherSignPop() {

        // Sign checks use isSignDisabled instead of an app tag.
        if (AdRiskManager.getInstance().isSignDisabled()) {
            HzLog.info(titleText, "签到被风控，上报不感兴趣，重新请求推荐配置");
            EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_OTHER_SIGN.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        // Same limit as loadConfig, but on giving up it asks for a new config instead of stopping,
        // so the drawer can still move to another popup. The counter is reset only here.
        if (otherSignRetryCount > 3) {
            otherSignRetryCount = 0;
            loadConfig();
            return;
        }

        EarnTaskRepository.getInstance().loadAppSignTasks(new Function2<AppSignTaskListBean, Boolean, Unit>() {
            @Override
            public Unit invoke(AppSignTaskListBean data, Boolean error) {

                // A null result is split by the error flag: an error retries the same sign fetch,
                // while no error is treated like an empty list.
                if (data == null) {
                    if (error) {
                        timer.timer(5000, new RxTimerUtils.OnRxTimer() {

                            @Override
                            public void doNext(long number) {
                                HzLog.info(titleText, "获取其他签到列表失败，请求重试");
                                otherSignRetryCount++;
                                showOtherSignPop();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
                        HzLog.info(titleText, "推荐其他签到列表数据为空，重新请求推荐");
                        EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_OTHER_SIGN.key, 0, 0, new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean) {
                                loadConfig();
                                return null;
                            }
                        });
                    }
                } else {
                    if (data.getList() == null || data.getList().isEmpty()) {
                        HzLog.info(titleText, "推荐其他签到列表数据为空，重新请求推荐");
                        EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_OTHER_SIGN.key, 0, 0, new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean) {
                                loadConfig();
                                return null;
                            }
                        });
                    } else {
                        drawer.setVisibility(View.VISIBLE);
                        ((RelativeLayout.LayoutParams) marginView.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);
                        appView.setVisibility(View.GONE);
                        taskView.setVisibility(View.GONE);
                        signView.setVisibility(View.GONE);
                        otherSignView.setVisibility(View.VISIBLE);
                        laborView.setVisibility(View.GONE);
                        newerView.setVisibility(View.GONE);
                        voiceAdView.setVisibility(View.GONE);
                        taskEarnView.setVisibility(View.GONE);
                        otherLaborView.setVisibility(View.GONE);
                        gameEarnView.setVisibility(View.GONE);
                        wxReadView.setVisibility(View.GONE);

                        // Shows at most four entries: a list of 7 gives subList(0, 4), a list of 2
                        // gives subList(0, 2).
                        int count = data.getList().size() <= 4 ? data.getList().size() : 4;
                        otherSignView.setTasks(data.getList().subList(0, count));
                    }
                }

                return null;
            }
        });
    }

    /**
     * Used for both the sign withdraw and sign cash keys. It loads the sign list itself; a null
     * result always schedules a retry in 5000 ms, since this callback has no error flag.
     */
    private void showSignPop() {

        if (AdRiskManager.getInstance().isSignDisabled()) {
            HzLog.info(titleText, "签到被风控，上报不感兴趣，重新请求推荐配置");
            // Reported as ONE_KEY_SIGN_CASH even when the config asked for ONE_KEY_SIGN_WITHDRAW.
            EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_SIGN_CASH.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        // Past 3 failed sign loads the counter resets and the next config is requested; the
        // counter is not reset on success.
        if (signRetryCount > 3) {
            signRetryCount = 0;
            loadConfig();
            return;
        }

        EarnTaskRepository.getInstance().loadSignList(new Function1<SignListBean, Unit>() {
            @Override
            public Unit invoke(SignListBean data) {
                if (data == null) {
                    timer.timer(5000, new RxTimerUtils.OnRxTimer() {

                        @Override
                        public void doNext(long number) {
                            HzLog.info(titleText, "获取签到配置失败，请求重试");
                            signRetryCount++;
                            showSignPop();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {

                    // For status 3 a new config is requested, and the sign panel still receives
                    // the data without its visibility being changed here.
                    if (data.getTodaySignStatus() == 3) {
                        loadConfig();
                        signView.updateSignInfo(data);
                    } else {
                        drawer.setVisibility(View.VISIBLE);
                        ((RelativeLayout.LayoutParams) marginView.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);
                        appView.setVisibility(View.GONE);
                        taskView.setVisibility(View.GONE);
                        signView.setVisibility(View.VISIBLE);
                        otherSignView.setVisibility(View.GONE);
                        laborView.setVisibility(View.GONE);
                        newerView.setVisibility(View.GONE);
                        voiceAdView.setVisibility(View.GONE);
                        taskEarnView.setVisibility(View.GONE);
                        otherLaborView.setVisibility(View.GONE);
                        gameEarnView.setVisibility(View.GONE);
                        wxReadView.setVisibility(View.GONE);
                        signView.updateSignInfo(data);
                    }

                }
                return null;
            }
        });
    }

    /**
     * Shows the labor panel with the config's app list; a null or empty list is reported under
     * ONE_KEY_LABOR and triggers a new config load.
     */
    private void showLaborPop(OneKeyEarnCfg cfg) {

        if (cfg.getAppList() == null || cfg.getAppList().isEmpty()) {
            HzLog.info(titleText, "推荐app列表中没有数据，可能是被风控了，重新请求推荐");
            EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_LABOR.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) marginView.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);
        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.VISIBLE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.GONE);
        laborView.setApps(cfg.getAppList());

    }

    /**
     * Shows the recommended app panel with the config's app list; a null or empty list is reported
     * under ONE_KEY_APP and triggers a new config load.
     */
    private void showAppPop(OneKeyEarnCfg cfg) {

        if (cfg.getAppList() == null || cfg.getAppList().isEmpty()) {
            HzLog.info(titleText, "推荐app列表中没有数据，可能是被风控了，重新请求推荐");
            EarnTaskRepository.getInstance().fetchFastCashActStat(PopKey.ONE_KEY_APP.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) marginView.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);
        appView.setVisibility(View.VISIBLE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.GONE);
        appView.setApps(cfg.getAppList());

    }

    /**
     * Runs on both dismiss and close from any panel. The panel's visibility is left unchanged; the
     * next config load chooses what to show.
     */
    private void closePop() {

        HzLog.info(titleText, "关闭弹窗，1s后重新请求一键赚钱配置");
        drawer.animateClose();
        // Cancels outstanding repository requests so callbacks from the closed panel's loads are
        // dropped before the reload starts.
        EarnTaskRepository.getInstance().cancelRequests();
        // The reload waits 1000 ms and then calls loadConfig, whose retry counter may still hold a
        // value from earlier failures.
        timer.timer(1000, new RxTimerUtils.OnRxTimer() {

            @Override
            public void doNext(long number) {
                loadConfig();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Each panel gets a PopActionImpl with position 0 and the key it reports under; the sign panel
     * uses setPopAction and the sign cash key, the rest use setListener.
     */
    private void bindListeners() {
        appView.setListener(new PopActionImpl(0, PopKey.ONE_KEY_APP.key));
        taskView.setListener(new PopActionImpl(0, PopKey.ONE_KEY_TASK.key));
        signView.setPopAction(new PopActionImpl(0, PopKey.ONE_KEY_SIGN_CASH.key));
        otherSignView.setListener(new PopActionImpl(0, PopKey.ONE_KEY_OTHER_SIGN.key));
        laborView.setListener(new PopActionImpl(0, PopKey.ONE_KEY_LABOR.key));
        newerView.setListener(new PopActionImpl(0, PopKey.ONE_KEY_NEWER.key));
        voiceAdView.setListener(new PopActionImpl(0, PopKey.ONE_KEY_VOICE_AD.key));
        taskEarnView.setListener(new PopActionImpl(0, PopKey.ONE_KEY_TASK_EARN.key));
        otherLaborView.setListener(new PopActionImpl(0, PopKey.ONE_KEY_OTHER_LABOR.key));
        gameEarnView.setListener(new PopActionImpl(0, PopKey.ONE_KEY_GAME_EARN.key));
        wxReadView.setListener(new PopActionImpl(0, PopKey.ONE_KEY_READ_EARN.key));
        // Setting an OnClickListener makes each panel clickable, so taps on a panel are handled by
        // it, with no action, instead of reaching the views underneath.
        appView.setOnClickListener(view -> {
        });
        taskView.setOnClickListener(view -> {
        });
        signView.setOnClickListener(view -> {
        });
        otherSignView.setOnClickListener(view -> {
        });
        laborView.setOnClickListener(view -> {
        });
        newerView.setOnClickListener(view -> {
        });
        voiceAdView.setOnClickListener(view -> {
        });
        taskEarnView.setOnClickListener(view -> {
        });
        otherLaborView.setOnClickListener(view -> {
        });
        gameEarnView.setOnClickListener(view -> {
        });
        wxReadView.setOnClickListener(view -> {
        });
    }
}
