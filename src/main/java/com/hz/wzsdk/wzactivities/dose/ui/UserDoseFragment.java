/*
 * Runs a reward screen where the user watches ads of several types to earn rewards. getData asks
 * the injected presenter for the config, and each config reply (success or failure) then requests
 * the app list, which decides which layout blocks are visible. Tapping a watch row passes through
 * a per-type cooldown kept in SPUtils. The presenter then chains getVideoCount, getVideoWatchNum
 * and AdLimitCheck, which either plays the ad, shows a poor-luck dialog or requests a subsidy. A
 * finished ad sends getDoseReward, and rewardSuccess drives the dialogs whose dismissal records
 * the watch time and refreshes. adTypeTag, resultDialog, isReward and the captured WzAdInfo fields
 * carry state between these asynchronous steps, so adTypeTag and resultDialog must be set before
 * the chain starts.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.sdk.core.utils.ToastUtils2;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.CoreGroupManager;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.view.AddCustomServiceView;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.LoopWatchTimer;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.dose.view.DoseView;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseAppListBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseRewardBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseVideoBean;
import com.hz.wzsdk.wzactivities.adlimit.AdLimitCheck;
import com.hz.wzsdk.wzactivities.dose.presenter.DosePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Each public callback below is the presenter's reply to one request made in this class, and the
 * fields below hold what one request hands on to the next.
 */
public class UserDoseFragment extends BaseCoreFragment implements DoseView {

    /**
     * Used from initData onward, so it must be injected before initData runs getData.
     */
    @Inject
    DosePresenter presenter;
    /**
     * Stored by videoCountSuccess and read by videoNumSuccess together with the watch-count reply.
     * It stays null until the first count reply arrives.
     */
    private UserDoseVideoBean videoBean;
    private VideoWatchNumBean videoWatchNumBean;
    private RecyclerView mRvMoreList;
    private CustomGridView mRvAppList;
    private NodeHeadView mNhvHead;
    private SwipeRefreshLayout mSwipe;
    private RecyclerView mRvAdtype;
    private TextView mTvRule;
    private AddCustomServiceView mAcsv;
    private LinearLayout mLlCenter1;
    private TextView mTvFinished;
    private LinearLayout mLlCenter2;
    private LinearLayout mLlBottom;
    private FrameLayout mAdBanner;
    private LinearLayout mLlAd;
    /**
     * doseMoreAppAdapter and appListAdapter are both filled from the same trimmed list in
     * appListSuccess.
     */
    private UserDoseMoreAppAdapter doseMoreAppAdapter;
    private UserDoseAppListAdapter appListAdapter;
    private UserDoseAdTypeAdapter adTypeAdapter;
    /**
     * Latest config from cfgSuccess. It is null before the first reply, and while it is null the
     * rule button does nothing and appListSuccess takes its non-status-1 branches.
     */
    private UserDoseConfigBean userDoseConfigBean;
    private LinearLayout line;
    private RelativeLayout mRlRecommend;
    private ImageView mIvAppLogo;
    private TextView mTvAppName;
    private TextView mTvMakeMoney;
    /**
     * Recommendation set by updateApp. The make-money button uses it only when enterConfigBean is
     * null.
     */
    private RecommendNodesBean.ListBean nodesBean;
    /**
     * First usable entry kept by adTipsCfg. When set, it takes priority over nodesBean on the
     * make-money button.
     */
    private AdTipsBean.EnterConfigBean enterConfigBean;
    private UserDoseRewardBean rewardBean;
    /**
     * adInfo, fullInfo and interstitial hold the WzAdInfo from onAdReady of the reward,
     * full-screen and interstitial ads. Each is read in that ad's onAdTimeout to build the reward
     * request.
     */
    private WzAdInfo adInfo;
    private WzAdInfo fullInfo;
    private WzAdInfo interstitial;
    /**
     * Ad type of the last tapped row. rewardSuccess reads it to choose its branch, and the result
     * dialog's dismiss listener reads it to build the cooldown key.
     */
    private int adTypeTag;
    private UserDoseRewardDialog rewardDialog;
    /**
     * Created anew on each watch tap. The reward, full-screen and interstitial error callbacks and
     * rewardSuccess show this field, so it must be set before those callbacks fire.
     */
    private UserDoseResultDialog resultDialog;

    /**
     * One counter per ad type, each starting at 1, so the first limit hit shows the poor dialog.
     * For example, 1 is odd and shows the dialog, then becomes 2. The value 2 is even and plays
     * the ad, then becomes 3.
     */
    private int rewardPoorTips = 1;
    private int fullPoorTips = 1;
    private int interstitialPoorTips = 1;
    private int bannerPoorTips = 1;
    private int infoadPoorTips = 1;
    /**
     * Set to true once a reward video starts counting down, and sent as 1 or 0 in the reward
     * request. Full-screen, interstitial, banner and info-flow set it to true just before sending.
     */
    private boolean isReward = false;

    /**
     * Takes no parameters, so the argument bundle is always empty.
     */
    public static UserDoseFragment newInstance() {
        Bundle args = new Bundle();
        UserDoseFragment fragment = new UserDoseFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_dose;
    }

    /**
     * Binds views and attaches adapters. The logo, name and make-money views are looked up inside
     * mRlRecommend, so that container must exist in the layout.
     */
    @Override
    protected void initView() {
        mTvRule = findViewById(R.id.tv_rule);
        mAcsv = findViewById(R.id.acsv);
        mTvFinished = findViewById(R.id.tv_finished);
        mLlCenter2 = findViewById(R.id.ll_center2);
        mLlCenter1 = findViewById(R.id.ll_center1);
        mRvAppList = findViewById(R.id.rv_app_list);
        mLlBottom = findViewById(R.id.ll_bottom);
        mRvMoreList = findViewById(R.id.rv_more_list);
        mAdBanner = findViewById(R.id.ad_banner);
        mNhvHead = findViewById(R.id.mNhvHead);
        mLlAd = findViewById(R.id.ll_ad);
        mSwipe = findViewById(R.id.swiper);
        mRvAdtype = findViewById(R.id.rv_adtype);
        line = findViewById(R.id.line);
        mRlRecommend = findViewById(R.id.rl_recommend);
        mIvAppLogo = mRlRecommend.findViewById(R.id.iv_app_logo);
        mTvAppName = mRlRecommend.findViewById(R.id.tv_app_name);
        mTvMakeMoney = mRlRecommend.findViewById(R.id.tv_make_money);
        // Shows the "more apps" list as a single horizontal row.
        mRvMoreList.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false));
        doseMoreAppAdapter = new UserDoseMoreAppAdapter(_mActivity);
        mRvMoreList.setAdapter(doseMoreAppAdapter);
        appListAdapter = new UserDoseAppListAdapter(_mActivity);
        mRvAppList.setAdapter(appListAdapter);
        mRvAdtype.setLayoutManager(new LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false));
        adTypeAdapter = new UserDoseAdTypeAdapter(_mActivity);
        mRvAdtype.setAdapter(adTypeAdapter);
    }

    @Override
    protected void initData() {
        // The header's close action pops this fragment off the stack, and the other two callbacks
        // do nothing.
        mNhvHead.setupWithSource("OPEN_VIDEO_ACTIVITIE", getActivity(), 0, "", new NodeHeadView.ActionListener() {
            @Override
            public void onClose() {
                pop();
            }

            @Override
            public void onResult2() {

            }

            @Override
            public void onError2(String msg) {

            }
        });
        // The banner, the group manager and the first config request all start here in parallel.
        // getData's reply chain later fills the lists.
        loadBannerAd();
        CoreGroupManager.getInstance().start(_mActivity, 1);
        getData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        //规则
        mTvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userDoseConfigBean != null) {
                    new UserDoseRuleDialog(_mActivity, userDoseConfigBean.getRuleInfo()).show();
                }
            }
        });
        //下拉刷新
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        //观看点击
        adTypeAdapter.setOnItemChildClickListener(R.id.tv_watch_ad_reward, new RVAdapter.OnItemChildClickListener<UserDoseConfigBean.ConfigBean>() {
            @Override
            public void onItemChildClick(View view, UserDoseConfigBean.ConfigBean configBean, int position) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                if (configBean != null) {
                    //配置时间
                    adTypeTag = configBean.getAdType();
                    // Types 4 and 6 use a fixed 30000 ms cooldown and their own keys. All other
                    // types share one key and QuickManager's interval.
                    long intervalTime = 30000;
                    String watchType1 = "userdose";
                    if (adTypeTag == 4 || adTypeTag == 6) {
                        watchType1 = "userdose" + adTypeTag;
                    } else {
                        intervalTime = QuickManager.INSTANCE.getIntervalTime();
                    }
                    // For example, type 4 gives "loop_watch_reward_time_userdose4", while types 1,
                    // 2 and 5 all read "loop_watch_reward_time_userdose". This makes those three
                    // types share one cooldown.
                    String watchType = "loop_watch_reward_time_" + watchType1;
                    // The default 0 means a type that was never watched always passes the check.
                    long lastRequestTime = SPUtils.getLong(watchType, 0);
                    //如果距离上次观看时间小于轮循时间，不能再次观看
                    if (System.currentTimeMillis() - lastRequestTime - intervalTime < 0) {
                        return;
                    }
                    //结果弹窗
                    resultDialog = new UserDoseResultDialog(_mActivity, adTypeTag);
                    watchVideo(adTypeTag);
                    // Each dismissal of this dialog passes its success flag to addCountTimer. Only
                    // a successful result starts the cooldown and refreshes.
                    resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            addCountTimer(resultDialog.isSuccess(), adTypeTag);
                        }
                    });
                }
            }
        });

        // Opens whichever recommendation is loaded: an enter-config entry first, then a recommend
        // node, and otherwise a retry toast.
        mTvMakeMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) return;
                if (enterConfigBean != null) {
                    startIntent(enterConfigBean);
                } else if (nodesBean != null) {
                    String pkgName = nodesBean.getPackageName();
                    if (!TextUtils.isEmpty(pkgName)) {
                        // An installed app is launched directly. Otherwise the app's product
                        // detail page opens inside the SDK.
                        if (AppUtils.isInstallApp(pkgName)) {
                            AppUtils.launchApp(pkgName);
                        } else {
                            QuickManager.INSTANCE.startWz(_mActivity, "PRODUCT_DETAIL", nodesBean.getAppId() + "");
                        }
                    }
                    // The click is reported with action 10 even when the package name is empty and
                    // nothing was opened.
                    RecommendNodesManager.getInstance().reportNodeAction(nodesBean.getAppId(), nodesBean.getAppVersionCode(), nodesBean.getAppVersionName(), 10, nodesBean.getPackageName());
                } else {
                    ToastUtils.toast("数据异常，请重试");
                }
            }
        });
    }

    //添加定时
    private void addCountTimer(boolean addCountState, int adTypeTag) {
        if (addCountState) {
            // A refresh reloads the config and rows after each success, so that new counts are
            // shown.
            getData();
            //记录观看时间并开始轮循
            String watchType1 = "userdose";
            if (adTypeTag == 4 || adTypeTag == 6) {
                watchType1 = "userdose" + adTypeTag;
            }
            // Saving the current time starts the cooldown checked on the next tap of the same key.
            SPUtils.putLong("loop_watch_reward_time_" + watchType1, System.currentTimeMillis());
            LoopWatchTimer.getInstance().addWatchedKey(watchType1);
        }
    }

    /**
     * Only starts the chain. cfgSuccess and cfgFail each go on to request the app list, which then
     * updates the layout.
     */
    private void getData() {
        presenter.getDoseConfig();
    }

    //加载Banner广告
    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getUSEADBANNER(), 3, new AdListener() {

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
                mLlAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdReady(WzAdInfo wzAdInfo) {
            }

            @Override
            public void onAdError(WZAdError error) {
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdTimeout(long requestId) {
            }

            @Override
            public void onAdCountdown(long millisUntilFinished) {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdShowError(WZAdError error) {
            }
        });
    }

    /*失败*/
    private void showFail(String msg) {
        ToastUtils.toast(msg);
    }

    /**
     * Once mNhvHead is bound, back always opens the header's exit dialog and reports the press as
     * handled. The super call runs only if the header is null.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        // Runs on every visibility change, whether the fragment became visible or hidden.
        CoreGroupManager.getInstance().showPendingDialog();
    }

    @Override
    public void adTipsCfg(AdTipsBean adTipsBean) {
        if (adTipsBean != null && adTipsBean.getList() != null && !adTipsBean.getList().isEmpty()) {
            List<AdTipsBean.EnterConfigBean> list = new ArrayList<>();
            for (int i = 0; i < adTipsBean.getList().size(); i++) {
                AdTipsBean.EnterConfigBean enterConfigBean = adTipsBean.getList().get(i);
                if (!TextUtils.isEmpty(enterConfigBean.getAppId()) && !AdRiskManager.getInstance().hasAppTag(enterConfigBean.getAppId())) {
                    list.add(enterConfigBean);
                }
            }
            if (list.size() > 0) {
                line.setVisibility(View.VISIBLE);
                enterConfigBean = list.get(0);
                GlideUtils.with(_mActivity, enterConfigBean.getIconPath(), mIvAppLogo, ScreenUtils.dp2px(_mActivity, 7));
                mTvAppName.setText(enterConfigBean.getTitle());
                // The appId must parse as an int here, or parseInt throws. A display is reported
                // with action 9.
                RecommendNodesManager.getInstance().reportNodeAction(Integer.parseInt(enterConfigBean.getAppId()), 0, "", 9, enterConfigBean.getAppPackageName());
            } else {
                line.setVisibility(View.GONE);
            }
        } else {
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void appListSuccess(UserDoseAppListBean appListBean) {
        mSwipe.setRefreshing(false);
        line.setVisibility(View.GONE);
        if (appListBean != null && appListBean.getList() != null && appListBean.getList().size() > 0) {
            List<UserDoseAppListBean.ListBean> list = appListBean.getList();
            // Trims the list to at most 12 entries and shuffles the first three. An exception
            // during this reordering is printed, and display continues with whatever list holds.
            try {
                if (list.size() > 12) {
                    list = list.subList(0, 12);
                }
                if (list.size() > 3) {
                    List<UserDoseAppListBean.ListBean> list1 = list.subList(0, 3);
                    List<UserDoseAppListBean.ListBean> list2 = list.subList(3, list.size());
                    Collections.shuffle(list1);
                    list2.addAll(0, list1);
                    list = list2;
                } else if (list.size() > 0) {
                    Collections.shuffle(list);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (list.size() > 0) {
                // With status 1 and apps present, only the bottom app block shows. Otherwise the
                // centre blocks show a "finished" notice that points to the apps below.
                if (userDoseConfigBean != null && userDoseConfigBean.getStatus() == 1) {
                    mLlBottom.setVisibility(View.VISIBLE);
                    mLlCenter1.setVisibility(View.GONE);
                    mLlCenter2.setVisibility(View.GONE);
                    mTvFinished.setVisibility(View.GONE);
                } else {
                    mLlBottom.setVisibility(View.GONE);
                    mLlCenter1.setVisibility(View.VISIBLE);
                    mLlCenter2.setVisibility(View.VISIBLE);
                    mTvFinished.setVisibility(View.VISIBLE);
                    mTvFinished.setText("宝物已经被抢完啦,您可以从下面APP中参与寻宝~");
                }
            } else {
                // With no apps to show, the bottom and second centre blocks hide. A non-status-1
                // config shows a notice pointing to other activities and loads one recommendation.
                mLlBottom.setVisibility(View.GONE);
                mLlCenter2.setVisibility(View.GONE);
                if (userDoseConfigBean != null && userDoseConfigBean.getStatus() == 1) {
                    mLlCenter1.setVisibility(View.GONE);
                    mTvFinished.setVisibility(View.GONE);
                } else {
                    mLlCenter1.setVisibility(View.VISIBLE);
                    mTvFinished.setVisibility(View.VISIBLE);
                    mTvFinished.setText("宝物已经被抢完啦,您可以参与其它活动，获得更多奖励。");
                    updateApp();
                }
            }
            // Both adapters are replaced even in the empty case, which clears any rows from a
            // previous refresh.
            doseMoreAppAdapter.replaceAll(list);
            appListAdapter.replaceAll(list);
        } else {
            mLlBottom.setVisibility(View.GONE);
            mLlCenter2.setVisibility(View.GONE);
            if (userDoseConfigBean != null && userDoseConfigBean.getStatus() == 1) {
                mLlCenter1.setVisibility(View.GONE);
                mTvFinished.setVisibility(View.GONE);
            } else {
                mLlCenter1.setVisibility(View.VISIBLE);
                mTvFinished.setVisibility(View.VISIBLE);
                mTvFinished.setText("宝物已经被抢完啦,您可以参与其它活动，获得更多奖励。");
                updateApp();
            }
        }
    }

    /*启动意图*/
    private void startIntent(AdTipsBean.EnterConfigBean bean) {
        String packageName = bean.getAppPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            if (AppUtils.isInstallApp(packageName)) {
                AppUtils.launchApp(packageName);
            } else {
                QuickManager.INSTANCE.startWz(_mActivity, "PRODUCT_DETAIL", bean.getAppId());
            }
            RecommendNodesManager.getInstance().reportNodeAction(Integer.parseInt(bean.getAppId()), 0, "", 10, bean.getAppPackageName());
        } else {
            QuickManager.INSTANCE.startWz(_mActivity, bean.getFuncOpt(), bean.getFuncParam());
        }
    }

    /**
     * Picks one recommend node at random and reports action 9. When no nodes are cached, it asks
     * the presenter for ad-tips config instead, and the reply lands in adTipsCfg.
     */
    private void updateApp() {
        RecommendNodesBean recommendBean = RecommendNodesManager.getInstance().recommendNodes;
        if (recommendBean != null && recommendBean.getList() != null && recommendBean.getList().size() > 0) {
            line.setVisibility(View.VISIBLE);
            List<RecommendNodesBean.ListBean> list = recommendBean.getList();
            nodesBean = list.get(new Random().nextInt(list.size()));
            GlideUtils.with(_mActivity, nodesBean.getAppIcon(), mIvAppLogo, ScreenUtils.dp2px(_mActivity, 7));
            mTvAppName.setText(nodesBean.getAppName());
            RecommendNodesManager.getInstance().reportNodeAction(nodesBean.getAppId(), nodesBean.getAppVersionCode(), nodesBean.getAppVersionName(), 9, nodesBean.getPackageName());
        } else {
            presenter.getAdTipsConfig();
        }
    }

    @Override
    public void cfgFail(String msg) {
        presenter.getAppList();
        mSwipe.setRefreshing(false);
        showFail(msg);
    }

    @Override
    public void cfgSuccess(UserDoseConfigBean configBean) {
        mSwipe.setRefreshing(false);
        // Stored before requesting the app list, so appListSuccess sees this config's status.
        this.userDoseConfigBean = configBean;
        presenter.getAppList();
        if (configBean != null) {
            // Only status 1 shows the watch rows. A null config leaves the rows in whatever state
            // they were.
            if (configBean.getStatus() == 1) {
                mRvAdtype.setVisibility(View.VISIBLE);
                adTypeAdapter.replaceAll(configBean.getList());
            } else {
                mRvAdtype.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void videoCountSuccess(UserDoseVideoBean videoBean, int adType) {
        this.videoBean = videoBean;
        presenter.getVideoWatchNum(adType);
    }

    @Override
    public void fail(String msg) {
        // Used by the presenter for general request failures.
        mSwipe.setRefreshing(false);
        showFail(msg);
    }

    @Override
    public void rewardSuccess(UserDoseRewardBean rewardBean) {
        UserInfoManager.getInstance().fetchMineInfo();
        if (rewardBean != null) {
            if (rewardBean.getIsReward() == 1) {
                rewardDialog = new UserDoseRewardDialog(_mActivity, rewardBean.getReward());
                rewardDialog.show();
                rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ToastUtils2.showShort(_mActivity, "领取成功");
                        addCountTimer(true, adTypeTag);
                    }
                });
            } else {
                // Types 4 and 6 showed their own result dialog in watchBanner or watchAdInfo, so
                // the cooldown starts at once. Other types show the result dialog that was created
                // on tap, and its dismiss listener later calls addCountTimer.
                if (adTypeTag == 4 || adTypeTag == 6) {
                    addCountTimer(true, adTypeTag);
                } else {
                    //结果弹窗
                    resultDialog.show();
                    resultDialog.showResult(true, "解锁进度+1");
                }
            }
        }
    }

    @Override
    public void subsidyRewardSuccess(UserDoseRewardBean rewardBean, int adType) {
        // A subsidy with isReward 1 shows its dialog and refreshes on dismiss. Otherwise the ad
        // for the type is played. For banner and info flow the checks below run first, and the
        // first failing one shows its dialog and stops.
        if (rewardBean != null && rewardBean.getIsReward() == 1) {
            //补贴弹窗
            UserDoseSubsidyDialog subsidyDialog = new UserDoseSubsidyDialog(_mActivity, rewardBean.getReward());
            subsidyDialog.show();
            subsidyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    getData();
                }
            });
        } else {
            // The case numbers match the adType values used by the click handler and
            // videoNumSuccess.
            switch (adType) {
                case 1: // 激励视频
                    watchReward();
                    break;
                case 2: // 全屏视频
                    watchFull();
                    break;
                case 4: // banner
                    // The type-1 tip uses the FORBID_AD_SHOW code through the boolean overload.
                    if (QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banBanner == 1) {
                        HzLog.debug2("黑名单禁止展示广告");
                        //提示弹窗
                        showTipsDialog(_mActivity, 1, 1, "暂无可用广告", true);
                        return;
                    }
                    if (AdRiskManager.getInstance().isAppInOtherAdBlocked() || AdRiskManager.getInstance().isNoBannerDisabled()) {
                        //提示弹窗
                        showTipsDialog(_mActivity, 2, 1, "设备暂时无法观看广告", true);
                        return;
                    }
                    // Daily caps use tip type 4 and lifetime caps use type 2, and both pass the
                    // banner ban code.
                    if (AdRiskManager.getInstance().isPlatformDayBannerReached()
                            || AdRiskManager.getInstance().isOneProductDayBannerReached()
                            || AdRiskManager.getInstance().isPlatformDayEcpmReached()
                            || AdRiskManager.getInstance().isOneProductDayEcpmReached()) {
                        HzLog.debug2("单个产品单日Banner上限");
                        //弹窗提示
                        showTipsDialog(_mActivity, 4, 2, "今日广告已达上限，请明日再来", BlackManager.BanTypeModule.FORBID_AD_BANNER.getCode());
                        return;
                    }
                    if (AdRiskManager.getInstance().isPlatformLifeEcpmReached()
                            || AdRiskManager.getInstance().isOneProductLifeEcpmReached()
                            || AdRiskManager.getInstance().isPlatformLifeBannerReached()
                            || AdRiskManager.getInstance().isOneProductLifeBannerReached()) {
                        //提示弹窗
                        showTipsDialog(_mActivity, 2, 2, "广告已达上限", BlackManager.BanTypeModule.FORBID_AD_BANNER.getCode());
                        return;
                    }
                    watchBanner();
                    break;
                case 5: // 插屏
                    watchInterstitial();
                    break;
                case 6: // 信息流
                    // Runs the same four checks in the same order as banner, using the info-flow
                    // flags, limits and ban code.
                    if (QuickManager.INSTANCE.banAd == 1 || QuickManager.INSTANCE.banInfoFlow == 1) {
                        //提示弹窗
                        showTipsDialog(_mActivity, 1, 1, "暂无可用广告", true);
                        return;
                    }
                    if (AdRiskManager.getInstance().isAppInOtherAdBlocked() || AdRiskManager.getInstance().isInfoAdDisabled()) {
                        //弹窗提示
                        showTipsDialog(_mActivity, 2, 1, "设备暂时无法观看广告", true);
                        return;
                    }
                    if (AdRiskManager.getInstance().isPlatformDayInfoReached()
                            || AdRiskManager.getInstance().isOneProductDayInfoReached()
                            || AdRiskManager.getInstance().isPlatformDayEcpmReached()
                            || AdRiskManager.getInstance().isOneProductDayEcpmReached()) {
                        //弹窗提示
                        showTipsDialog(_mActivity, 4, 2, "今日广告已达上限，请明日再来", BlackManager.BanTypeModule.FORBID_AD_INFO_FLOW.getCode());
                        return;
                    }
                    if (AdRiskManager.getInstance().isPlatformLifeEcpmReached()
                            || AdRiskManager.getInstance().isOneProductLifeEcpmReached()
                            || AdRiskManager.getInstance().isPlatformLifeInfoReached()
                            || AdRiskManager.getInstance().isOneProductLifeInfoReached()) {
                        //提示弹窗
                        showTipsDialog(_mActivity, 2, 2, "广告已达上限", BlackManager.BanTypeModule.FORBID_AD_INFO_FLOW.getCode());
                        return;
                    }
                    watchAdInfo();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void videoNumSuccess(VideoWatchNumBean videoWatchBean, int adType) {
        int limitState;
        switch (adType) {
            case 1: // 激励视频
                limitState = AdLimitCheck.checkVideo(videoBean, videoWatchBean);
                if (limitState == 0) {
                    if (rewardPoorTips % 2 == 0) { // 第奇数次显示穷字弹窗，第偶数次强拉广告
                        watchReward();
                    } else {
                        showPoorDialog();
                    }
                    // The counter advances whichever branch ran, which is what makes the two
                    // outcomes alternate.
                    rewardPoorTips++;
                    return;
                } else if (limitState == 2) {
                    //请求补贴
                    presenter.getSubsidyReward(adType);
                    return;
                }
                watchReward();
                break;
            case 2: // 全屏视频
                limitState = AdLimitCheck.checkFullVideo(videoBean, videoWatchBean);
                if (limitState == 0) {
                    if (fullPoorTips % 2 == 0) { // 第奇数次显示穷字弹窗，第偶数次强拉广告
                        watchFull();
                    } else {
                        showPoorDialog();
                    }
                    fullPoorTips++;
                    return;
                } else if (limitState == 2) {
                    //请求补贴
                    presenter.getSubsidyReward(adType);
                    return;
                }
                watchFull();
                break;
            case 4: // banner
                limitState = AdLimitCheck.checkBanner(videoBean, videoWatchBean);
                if (limitState == 0) {
                    if (bannerPoorTips % 2 == 0) { // 第奇数次显示穷字弹窗，第偶数次强拉广告
                        watchBanner();
                    } else {
                        showPoorDialog();
                    }
                    bannerPoorTips++;
                    return;
                } else if (limitState == 2) {
                    //请求补贴
                    presenter.getSubsidyReward(adType);
                    return;
                }
                watchBanner();
                break;
            case 5: // 插屏
                limitState = AdLimitCheck.checkInterstitial(videoBean, videoWatchBean);
                if (limitState == 0) {
                    if (interstitialPoorTips % 2 == 0) { // 第奇数次显示穷字弹窗，第偶数次强拉广告
                        watchInterstitial();
                    } else {
                        showPoorDialog();
                    }
                    interstitialPoorTips++;
                    return;
                } else if (limitState == 2) {
                    //请求补贴
                    presenter.getSubsidyReward(adType);
                    return;
                }
                watchInterstitial();
                break;
            case 6: // 信息流
                limitState = AdLimitCheck.checkInfoAd(videoBean, videoWatchBean);
                if (limitState == 0) {
                    if (infoadPoorTips % 2 == 0) { // 第奇数次显示穷字弹窗，第偶数次强拉广告
                        watchAdInfo();
                    } else {
                        showPoorDialog();
                    }
                    infoadPoorTips++;
                    return;
                } else if (limitState == 2) {
                    //请求补贴
                    presenter.getSubsidyReward(adType);
                    return;
                }
                watchAdInfo();
                break;
            default:
                break;
        }
    }

    public void watchVideo(int adType) {
        // Only requests the count. Playback is decided later in videoNumSuccess.
        presenter.getVideoCount(adType);
    }

    private void watchReward() {
        // Clearing adInfo keeps the previous video's details out of this video's reward request.
        // isReward stays false unless the countdown starts.
        isReward = false;
        adInfo = null;
        QuickManager.INSTANCE.watchRewardVideo(_mActivity, ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREVIDEO(), true, 3, new AdListener() {
            @Override
            public void onAdReady(WzAdInfo adInfo) {
                UserDoseFragment.this.adInfo = adInfo;
            }

            @Override
            public void onAdCountdown(long millisUntilFinished) {
                isReward = true;
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdError(WZAdError error) {
                // An error whose code is "0000" shows nothing. The code is compared with equals,
                // so it must not be null.
                if (error != null && !error.getErrorCode().equals("0000")) {
                    resultDialog.show();
                    resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                }
            }

            @Override
            public void onAdShowError(WZAdError error) {
                if (error != null && !error.getErrorCode().equals("0000")) {
                    resultDialog.show();
                    resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdTimeout(long requestId) {
                // The reward request is sent from this callback with ad type 1. If onAdReady never
                // delivered info, no request is sent.
                if (adInfo != null) {
                    presenter.getDoseReward(adInfo.getEcpm(), adInfo.getUuid(), isReward ? 1 : 0,
                            1, adInfo.getNetworkPlacementId(), adInfo.getHzPlaceId(),
                            adInfo.getRequestId(), adInfo.getNetworkType().getName(), adInfo.getSegmentName());
                }
            }
        });
    }

    private void watchBanner() {
        //结果弹窗
        UserDoseResultDialog resultDialog = new UserDoseResultDialog(_mActivity, 4);
        resultDialog.show();
        resultDialog.setListener(new AdDialog.AdCallback() {
            @Override
            public void onAdInfo(WzAdInfo adInfo) {
                // Reaching onAdInfo counts as watched, so banners always report 1 with ad type 4.
                // A null info sends nothing, and errors are ignored.
                isReward = true;
                if (adInfo != null) {
                    presenter.getDoseReward(adInfo.getEcpm(), adInfo.getUuid(), isReward ? 1 : 0, 4, adInfo.getNetworkPlacementId(), adInfo.getHzPlaceId(), adInfo.getRequestId(), adInfo.getNetworkType().getName(), adInfo.getSegmentName());
                }
            }

            @Override
            public void onAdError(WZAdError entity) {

            }
        });
    }

    private void watchFull() {
        // Unlike watchReward, fullInfo is not cleared here.
        isReward = false;
        QuickManager.INSTANCE.watchFullVideo(_mActivity, ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREFULLVIDEO(), true, 3, new AdListener() {
            @Override
            public void onAdReady(WzAdInfo adInfo) {
                fullInfo = adInfo;
            }

            @Override
            public void onAdCountdown(long millisUntilFinished) {

            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdError(WZAdError error) {
                if (error != null && !error.getErrorCode().equals("0000")) {
                    resultDialog.show();
                    resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                }
            }

            @Override
            public void onAdShowError(WZAdError error) {
                if (error != null && !error.getErrorCode().equals("0000")) {
                    resultDialog.show();
                    resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdTimeout(long requestId) {
                // isReward is set just before use, so full-screen ads always report 1 with ad type
                // 2. The request is skipped if onAdReady never delivered info.
                isReward = true;
                if (fullInfo != null) {
                    presenter.getDoseReward(fullInfo.getEcpm(), fullInfo.getUuid(), isReward ? 1 : 0,
                            2, fullInfo.getNetworkPlacementId(), fullInfo.getHzPlaceId(),
                            fullInfo.getRequestId(), fullInfo.getNetworkType().getName(), fullInfo.getSegmentName());
                }
            }
        });
    }

    private void watchInterstitial() {
        isReward = false;
        QuickManager.INSTANCE.watchInterstitialVideo(_mActivity, ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINTERSTITIAL(), true, 3, new AdListener() {
            @Override
            public void onAdReady(WzAdInfo adInfo) {
                interstitial = adInfo;
            }

            @Override
            public void onAdCountdown(long millisUntilFinished) {

            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdError(WZAdError error) {
                if (error != null && !error.getErrorCode().equals("0000")) {
                    resultDialog.show();
                    resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                }
            }

            @Override
            public void onAdShowError(WZAdError error) {
                if (error != null && !error.getErrorCode().equals("0000")) {
                    resultDialog.show();
                    resultDialog.showResult(false, "很抱歉，宝藏意外被路过的乌鸦抢走，请再次寻宝~");
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdTimeout(long requestId) {
                // Same as the full-screen ad: it always reports 1, here with ad type 5, and only
                // once onAdReady has delivered info.
                isReward = true;
                if (interstitial != null) {
                    presenter.getDoseReward(interstitial.getEcpm(), interstitial.getUuid(), isReward ? 1 : 0,
                            5, interstitial.getNetworkPlacementId(), interstitial.getHzPlaceId(),
                            interstitial.getRequestId(), interstitial.getNetworkType().getName(), interstitial.getSegmentName());
                }
            }
        });
    }

    private void watchAdInfo() {
        //结果弹窗
        UserDoseResultDialog resultDialog = new UserDoseResultDialog(_mActivity, 6);
        resultDialog.show();
        resultDialog.setListener(new AdDialog.AdCallback() {
            @Override
            public void onAdInfo(WzAdInfo adInfo) {
                isReward = true;
                if (adInfo != null) {
                    presenter.getDoseReward(adInfo.getEcpm(), adInfo.getUuid(), isReward ? 1 : 0, 6, adInfo.getNetworkPlacementId(), adInfo.getHzPlaceId(), adInfo.getRequestId(), adInfo.getNetworkType().getName(), adInfo.getSegmentName());
                }
            }

            @Override
            public void onAdError(WZAdError entity) {

            }
        });
    }

    /**
     * Shown on the odd-numbered limit hits counted in videoNumSuccess.
     */
    private void showPoorDialog() {
        //穷字弹窗
        UserDoseFinishDialog finishDialog = new UserDoseFinishDialog(_mActivity);
        finishDialog.show();
    }

    //提示弹窗
    private void showTipsDialog(Activity activity, int type, int state, String content, int banCode) {
        DialogManager.getInstance().showAdTips(activity, type, state, null, banCode, content);
    }

    //提示弹窗
    private void showTipsDialog(Activity activity, int type, int state, String content, boolean isCountdown) {
        if (isCountdown) {
            DialogManager.getInstance().showAdTips(activity, type, state, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), content);
        }
    }
}
