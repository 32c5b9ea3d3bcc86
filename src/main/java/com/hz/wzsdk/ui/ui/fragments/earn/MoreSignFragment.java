/*
 * Shows a daily sign-in screen: a five-slot reward strip centred on today, the sign-in condition
 * tasks, a list of other apps' sign tasks, a banner ad and, when those lists come back empty, one
 * recommended app. Loading goes through the injected SignPresenter: getData calls refresh on a
 * background task, and results arrive through the SignView2 methods updateSignConfig,
 * updateSignList, adTipsCfg, onReportReward and onReceiveSignRewardSuccess, which redraw the views
 * bound in initView. Tapping today's slot shows a focus guide, starts a login flow that ends in
 * receiveReward, or shows a toast, depending on today's sign status. Task buttons go through
 * handleTaskListAction, which either stops on a watch cooldown or hands off to QuickManager.start.
 * mSignListBean and isUpdateSignConfig carry state between these callbacks.
 */
package com.hz.wzsdk.ui.ui.fragments.earn;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xui.widget.guidview.FocusShape;
import com.hz.lib.xui.widget.guidview.GuideCaseView;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.guide.util.ScreenUtils;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.ShortCutManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.login.TaskCenter;
import com.hz.wzsdk.core.ui.dialog.EarnWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.dialog.WithdrawalToBalanceDialog;
import com.hz.wzsdk.core.utils.LoopWatchTimer;
import com.hz.wzsdk.ui.BaseView.sign.SignView2;
import com.hz.wzsdk.ui.product.detail.SignPresenter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.bll.GuideManager;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.ui.adapter.earn.EarnSignAdapter;
import com.hz.wzsdk.ui.ui.adapter.earn.EarnSignTaskAdapter;
import com.hz.wzsdk.ui.ui.adapter.earn.EarnSignTaskMoreAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fragment screen implementing SignView2, so the presenter's results land in the update methods
 * below and are applied to views bound once in initView.
 */
public class MoreSignFragment extends MainHeaderFragment implements SignView2 {
    @Inject
    private SignPresenter mMoreSignPresenter;

    /**
     * Last sign config that had sign conditions. It is assigned only in updateSignUi, and the
     * today-slot click handler ignores taps while it is still null.
     */
    private SignListBean mSignListBean;

    private SwipeRefreshLayout mSwipe;
    private TextView mTvStatus;
    private RelativeLayout mRlStatus;
    private RelativeLayout mRlRecommend;
    private RecyclerView mRvSignList;
    private ImageView mIvAppLogo;
    private TextView mTvAppName;
    private EarnSignAdapter mEarnSignAdapter;
    private NestedScrollView mNestedScrollView;

    private View mSignTaskTitleLine, mLayoutSign;
    private ColourTextView mCtvSignTitle;
    private RecyclerView mRvSignTask;
    private EarnSignTaskAdapter mEarnSignTaskAdapter;

    private RecyclerView mRvSignTaskMore;
    private EarnSignTaskMoreAdapter mEarnSignTaskMoreAdapter;

    private GuideCaseView guideCaseView;
    private RelativeLayout mRlShine;
    private LinearLayout mLlMore, line;
    private RelativeLayout mRlMoreTitle;
    private int mSignStatus = 0;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;

    private TextView mTvMakeMoney;
    private ColourTextView mSignTaskTitle;
    /**
     * Recommended node picked at random in updateSignList. The make-money button uses it only when
     * enterConfigBean is null.
     */
    private RecommendNodesBean.ListBean nodesBean;
    /**
     * First usable ad-tips entry kept by adTipsCfg. It takes priority over nodesBean when the
     * make-money button is tapped.
     */
    private AdTipsBean.EnterConfigBean enterConfigBean;

    /**
     * SharedPreferences key for a counter that every successful task operation in
     * handleTaskListAction increments.
     */
    private final String watchVideoMaxNum = "watch_video_max_num";

    /**
     * SharedPreferences key for the timestamp of the day the counter was last reset. It is only
     * consulted for scenes 2 and 3.
     */
    private final String watchVideoMaxNumTime = "watch_video_max_num_time";
    /**
     * Runs presenter.refresh on an AppExecutors worker instead of the UI thread. First load,
     * pull-to-refresh, visibility changes, OPEN_NOTIFICATION success and reward results all reload
     * through here.
     */
    private void getData(){

        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                mMoreSignPresenter.refresh();
            }
        });

    }
    /**
     * Requests a banner at the DAYINBANNER ad location into mAdBanner. Its wrapper mLlAdBanner is
     * made visible only in onAdLoaded, so a failed or timed-out load leaves the wrapper as the
     * layout declares it. The other callbacks take no action.
     */
    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(
            _mActivity,
            mAdBanner,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getDAYINBANNER(),
            0,
            new AdListener() {
                @Override
                public void onAdLoaded() {
                    mLlAdBanner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdCountdown(long l) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdDismissed() {

                }

                @Override
                public void onAdLoadError(WZAdError wzAdError) {

                }

                @Override
                public void onAdTimeout(long l) {

                }

                @Override
                public void onAdError(WZAdError wzAdError) {

                }

                @Override
                public void onAdInfoReceived(WzAdInfo wzAdInfo) {

                }
            });
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_moresign;
    }

    /**
     * Binds every view and creates the three adapters. initListener attaches listeners to these
     * adapter instances, so it depends on this method having run first.
     */
    @Override
    protected void initView() {
        super.initView();
        mNestedScrollView = findChildViewById(R.id.nsv_earn);
        mSwipe = findChildViewById(R.id.earn_swipe);
        mLayoutSign = findChildViewById(R.id.layout_sign);
        // These two are looked up inside the included sign layout rather than from the fragment
        // root, so they resolve to that layout's own view_line and ctv_title.
        mSignTaskTitleLine = mLayoutSign.findViewById(R.id.view_line);
        mSignTaskTitle = mLayoutSign.findViewById(R.id.ctv_title);
        mSignTaskTitle.setVisibility(View.GONE);
        mSignTaskTitleLine.setVisibility(View.GONE);
        mRvSignList = findChildViewById(R.id.rv_sign_list);
        mRvSignTask = findChildViewById(R.id.rv_sign_task);
        mRvSignTaskMore = findChildViewById(R.id.rv_sign_task_more);

        mRlShine = findChildViewById(R.id.rl_shine);
        mCtvSignTitle = findChildViewById(R.id.ctv_layout_earn_sign_task_title);
        mRlStatus = findChildViewById(R.id.rl_layout_earn_sign_task_status);
        mTvStatus = findChildViewById(R.id.tv_layout_earn_sign_task_status);
        mRlMoreTitle = findChildViewById(R.id.rl_more_title);
        mLlMore = findChildViewById(R.id.ll_more);
        line = findViewById(R.id.line);
        mRlRecommend = findViewById(R.id.rl_recommend);
        mIvAppLogo = mRlRecommend.findViewById(R.id.iv_app_logo);
        mTvAppName = mRlRecommend.findViewById(R.id.tv_app_name);
        mTvMakeMoney = mRlRecommend.findViewById(R.id.tv_make_money);
        mEarnSignAdapter = new EarnSignAdapter();
        // Horizontal strip that receives the five slots built by dealWithSignList.
        mRvSignList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRvSignList.setAdapter(mEarnSignAdapter);
        // The adapter pushes a status text for today. Empty text makes the status row INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        mEarnSignAdapter.setOnBtnStatusListener(new EarnSignAdapter.OnBtnStatusListener() {
            @Override
            public void onBtnClick(View v) {
            }

            @Override
            public void onStatusText(String statusText) {
                if (!TextUtils.isEmpty(statusText)) {
                    mRlStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setText(statusText);
                } else {
                    mRlStatus.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Adds an 18dp left gap to every item except the one at adapter position 0, so spacing
        // appears only between slots and not before the first.
        mRvSignList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childPosition = parent.getChildPosition(view);
                if (childPosition == 0) {
                    return;
                }
                outRect.left = ((int) ResUtils.getDimens(R.dimen.dp_18));
            }
        });

        mEarnSignTaskAdapter = new EarnSignTaskAdapter();
        mRvSignTask.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvSignTask.setAdapter(mEarnSignTaskAdapter);


        mEarnSignTaskMoreAdapter = new EarnSignTaskMoreAdapter();
        mRvSignTaskMore.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvSignTaskMore.setAdapter(mEarnSignTaskMoreAdapter);

        // Same ctv_title view as mSignTaskTitle, looked up again only to render its text with fake
        // bold through its Paint.
        ColourTextView cov_sign_title = mLayoutSign.findViewById(R.id.ctv_title);
        cov_sign_title.getPaint().setFakeBoldText(true);

        mLlAdBanner = findChildViewById(R.id.ll_ad_banner);
        mAdBanner = findChildViewById(R.id.ad_banner);
        // The banner is requested once, when the view is built. Refreshes do not reload it.
        loadBannerAd();

    }

    /**
     * Wires refresh, back, the slot strip, both task lists and the make-money button. Every
     * handler reads state filled in by the update methods, so taps before the first load mostly
     * fall through their null checks.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // 返回事件
        findChildViewById(R.id.iv_bqgame_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        // Only index 2 reacts, because dealWithSignList always puts today at index 2 of its five
        // slots. The double-click guard runs after that check.
        mEarnSignAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<SignListBean.SignReward>() {
            @Override
            public void onItemClick(View view, SignListBean.SignReward item, int position) {
                // 只响应中间（今天）那一项
                if (position != 2 || mSignListBean == null) {
                    return;
                }
                if (ClickUtils.isFastDoubleClick(view)){ return; }

                int currentSignStatus = mSignListBean.getTodaySignStatus();
                // Status 1 scrolls to the top, then waits 400 ms so the scroll has settled before
                // mRlShine's screen position is measured for the guide overlay.
                if (currentSignStatus == 1) {
                    mNestedScrollView.fullScroll(View.FOCUS_UP);
                    postDelayed(new Task() {
                        @Override
                        public void work(Object... params) {
                            // The delayed task can fire after the fragment has been hidden. In
                            // that case it does nothing.
                            if(!isSupportVisible()) { return; }
                            int[] location = new int[2];
                            mRlShine.getLocationOnScreen(location);
                            // Focus box is mRlShine padded by dp_16 in each direction, centred at
                            // (x, y1); the hint picture sits dp_8 plus its own height above the
                            // view. With location (100,500), size 200x80, dp values taken as
                            // 16/8/10 px and a 60 px drawable: width 216, height 96, x 200, y1
                            // 530, y 432.
                            int height = mRlShine.getHeight() + (int) getResources().getDimension(R.dimen.dp_16);
                            int width = mRlShine.getWidth() + (int) getResources().getDimension(R.dimen.dp_16);
                            int y = location[1] - (int) getResources().getDimension(R.dimen.dp_8) - getResources().getDrawable(R.drawable.ic_sign_hit).getIntrinsicHeight();
                            int x = location[0] + mRlShine.getWidth() / 2;
                            int y1 = location[1] + mRlShine.getHeight() / 2 - (int) getResources().getDimension(R.dimen.dp_10);

                            Animation enterAnim = new AlphaAnimation(0.f, 1.f);
                            enterAnim.setDuration(300);
                            Animation exitAnim = new AlphaAnimation(1.f, 0.f);
                            exitAnim.setDuration(250);


                            guideCaseView = new GuideCaseView.Builder(getActivity())
                                    .focusRectAtPosition(x, y1, width, height)
                                    .picture(R.drawable.ic_sign_hit)
                                    .focusBorderSize(1)
                                    .pictureTop(y)
                                    .focusRectSizeFactor(1.5)
                                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                                    .focusBorderColor(Color.GREEN)
                                    .closeOnTouch()
                                    .fitSystemWindows()
                                    .enterAnimation(enterAnim)
                                    .exitAnimation(exitAnim)
                                    .build();
                            guideCaseView.show();

                            // When the exit fade finishes, the guide view is dismissed explicitly.
                            exitAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    guideCaseView.dismiss();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                        }
                    }, 400);
                } else if (currentSignStatus == 2) {
                    // Status 2 means today can be signed. A device flagged abnormal by
                    // AdRiskManager gets a toast and no login or reward.
                    if (AdRiskManager.getInstance().isDeviceAbnormal()) {
                        ToastUtils.toast("此设备异常，不允许签到");
                    } else if (item.getReceiveType() == 2) {
                        // 微信绑定提现
                        HZWzLogin.OnLoginAuthListener loginAuthListener = new HZWzLogin.OnLoginAuthListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onFail(String errorMsg) {
                                ToastUtils.toast(errorMsg);
                            }

                            @Override
                            public void onLoginSuccess() {
                                UserInfoManager.getInstance().fetchMineInfo();
                            }

                            @Override
                            public void onAuthSuccess() {
                                //绑定成功，领取奖励并刷新界面
                                showLoading();
                                UserInfoManager.getInstance().fetchMineInfo();
                                // Within this branch the item's receive type was 2, so the
                                // withdraw flag passed here is false unless the item has changed
                                // meanwhile.
                                mMoreSignPresenter.receiveReward(mSignListBean.getSignCfgId(), item.getReceiveType() == 1);
                            }
                        };
                        LoginApi.getInstance().loginAndWxAuth(getActivity(), loginAuthListener);
                    }else {
                        // 登入后领取奖励
                        HZWzLogin.OnUserLoginListener loginListener = new HZWzLogin.OnUserLoginListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onFail(String errorMsg) {
                                ToastUtils.toast(errorMsg);
                            }

                            @Override
                            public void onSuccess() {
                                UserInfoManager.getInstance().fetchMineInfo();
                                showLoading();
                                mMoreSignPresenter.receiveReward(mSignListBean.getSignCfgId(), item.getReceiveType() == 1);
                            }

                            @Override
                            public void onVisitor() {

                            }
                        };

                        LoginApi.getInstance().login(getActivity(), loginListener);
                    }
                } else {
                    // Any other status, including 3, only tells the user that today is already
                    // signed.
                    ToastUtils.toast(R.string.hzwz_tips_today_sign_complete);
                }
            }
        });

        // Handles the operate button on each sign-condition task row.
        mEarnSignTaskAdapter.setOnItemChildClickListener(R.id.tv_operate,
                new RVAdapter.OnItemChildClickListener<SignListBean.SignCond>() {
                    @Override
                    public void onItemChildClick(View view, SignListBean.SignCond item, int position) {
                        // The guide is marked as shown on every tap, even for tasks that turn out
                        // to be completed.
                        GuideManager.getInstance().markSignTaskGuideShown();
                        // Status 2 marks a finished task, which only shows a toast.
                        if (item.getStatus() == 2) {
                            ToastUtils.toast(R.string.hzwz_text_completed);
                            return;
                        }

                        // For PRODUCT_DETAIL with an installed target package, the app is launched
                        // and the method returns before any click stat is reported.
                        if (TextUtils.equals(item.getFuncOpt(), "PRODUCT_DETAIL")) {
                            if (!TextUtils.isEmpty(item.getTargetAppPackageName()) && AppUtils.isInstallApp(item.getTargetAppPackageName())) {
                                AppUtils.launchApp(item.getTargetAppPackageName());
                                return;
                            }
                        }
                        // Otherwise funcParam is parsed as an app id for the click report. A
                        // non-numeric value is logged and caught, so the tap still continues to
                        // the action below.
                        if ("PRODUCT_DETAIL".equals(item.getFuncOpt())) {
                            try {
                                int mId = Integer.parseInt(item.getFuncParam());
                                PutStatHelper.getInstance().reportClick(mId, PutStatHelper.PutStatLocationEnumNew.LOC_EARN_SIGN_TASK.index);
                            } catch (Exception e) {
                                Log.e("SignTaskLog", "签到任务，参数异常：funcParam--" + item.getFuncParam());
                                e.printStackTrace();
                            }
                        }
                        // OPEN_ERAM_MORE opens a dialog. Every other option goes through
                        // handleTaskListAction with scene 1 and task type SIGN_IN_TASKS.
                        if ("OPEN_ERAM_MORE".equals(item.getFuncOpt())) {
                            DialogApi.getInstance().showEarmMoreDialog(getActivity(), null);
                        } else {
                            handleTaskListAction(view, item.getFuncType(), item.getFuncOpt(),
                                    item.getFuncParam(), item.getTaskKey(),1, "SIGN_IN_TASKS");
                        }
                    }
                });

        // Tapping the button and tapping the whole row do the same thing: report a click at
        // LOC_EARN_OTHER_SIGN and open the product detail page for the app id.
        mEarnSignTaskMoreAdapter.setOnItemChildClickListener(R.id.tv_operate,
                new RVAdapter.OnItemChildClickListener<AppSignTaskListBean.AppSignTaskBean>() {
                    @Override
                    public void onItemChildClick(View view, AppSignTaskListBean.AppSignTaskBean item, int position) {
                        PutStatHelper.getInstance().reportClick(item.getAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_EARN_OTHER_SIGN.index);
                        QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
                    }
                });

        mEarnSignTaskMoreAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<AppSignTaskListBean.AppSignTaskBean>() {
            @Override
            public void onItemClick(View view, AppSignTaskListBean.AppSignTaskBean item, int position) {
                PutStatHelper.getInstance().reportClick(item.getAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_EARN_OTHER_SIGN.index);
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
            }
        });

        // Prefers the ad-tips entry. Without one it uses the random node: it launches the app if
        // installed, otherwise opens its detail page, and reports action 10 even when the package
        // name is empty. With neither, it shows a retry toast.
        mTvMakeMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) { return; }

                if (enterConfigBean != null) {
                    startIntent(enterConfigBean);
                } else {
                    if (nodesBean != null) {
                        String packageName = nodesBean.getPackageName();
                        if (!TextUtils.isEmpty(packageName)) {
                            if (AppUtils.isInstallApp(packageName)) {
                                AppUtils.launchApp(packageName);
                            } else {
                                QuickManager.INSTANCE.startWz(_mActivity, "PRODUCT_DETAIL", nodesBean.getAppId() + "");
                            }
                        }

                        RecommendNodesManager.getInstance().reportNodeAction(nodesBean.getAppId(), nodesBean.getAppVersionCode(), nodesBean.getAppVersionName(), 10, nodesBean.getPackageName());
                    } else {
                        ToastUtils.toast("数据异常，请重试");
                    }
                }
            }
        });
    }

    /**
     * An entry with a package launches the installed app or opens its detail page, then reports
     * action 10 with the app id parsed as an int. An entry without a package is passed to startWz
     * with its own funcOpt and funcParam.
     */
    private void startIntent(AdTipsBean.EnterConfigBean adTipsBean) {
        String packageName = adTipsBean.getAppPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            if (AppUtils.isInstallApp(packageName)) {
                AppUtils.launchApp(packageName);
            } else {
                QuickManager.INSTANCE.startWz(_mActivity, "PRODUCT_DETAIL", adTipsBean.getAppId());
            }

            RecommendNodesManager.getInstance().reportNodeAction(Integer.parseInt(adTipsBean.getAppId()), 0, "", 10, adTipsBean.getAppPackageName());
        } else {
            QuickManager.INSTANCE.startWz(_mActivity, adTipsBean.getFuncOpt(),adTipsBean.getFuncParam());
        }
    }

    /**
     * Starts a task's operation through QuickManager.start and handles its outcome. Voice red
     * pocket and watch video tasks can be blocked by a cooldown. Video-type options get the
     * sign-in ad location as their parameter. On success, the matching task is submitted or
     * finished and the watch counter in SharedPreferences is bumped.
     */
    public void handleTaskListAction(View view, final int funcType,
                                     String funcOpt, String
                                             funcParam, String taskKey, int
                                             scene, String taskType) {
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) || TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt)) {
            // Voice red pocket uses its own funcOpt as the timer key. Watch video keeps the task
            // type the caller passed.
            if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt)) {
                taskType = funcOpt;
            }

            HzLog.debug("pgaipc668", "点击签到任务  funcOpt：" + funcOpt + "   funcParam:" + funcParam + "   taskKey:" + taskKey + "  taskType" + taskType);

            final QuickManager instance = QuickManager.INSTANCE;
            long time = instance.getWatchVideoTime(taskType);
            // 距上次观看未到间隔时间时只显示倒计时
            if (System.currentTimeMillis() - time - instance.getIntervalTime() < 0) {
                LoopWatchTimer.getInstance().addWatchedKey(taskKey);
                TextView tv_operate = view.findViewById(R.id.tv_operate);
                LoopWatchTimer.getInstance().bindCountdown(tv_operate, taskKey, taskType);
                return;
            }
        }

        // Locals read later by the callback. Inside onSuccess the name mFuncOpt refers to the
        // callback's own parameter, not to this local.
        String mFuncOpt = funcOpt;
        String mTaskKey = taskKey;
        String mTaskType = taskType;

        // The three video options replace funcParam with the SIGNINTASK ad location, DRAW_VIDEO
        // sends "showToast", and every other option keeps the caller's value.
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) ||
                TextUtils.equals("OPERATE_NOVEL_VIDEO", funcOpt) ||
                TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt)) {

            funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getSIGNINTASK();
        } else if (TextUtils.equals("DRAW_VIDEO", funcOpt)) {
            funcParam = "showToast";
        }

        final String funcParamFinal = funcParam;
        QuickManager.INSTANCE.start(getActivity(), funcType, mFuncOpt, funcParamFinal, mTaskType, new QuickManager.OperateListener() {

            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onSuccess(String mFuncOpt) {
                // The current count is read before any submit, so the write below always stores
                // the count as it stood on entry plus one.
                int i = SPUtils.get(watchVideoMaxNum, 0);
                int singleAppWatchVideoDaylimit = DynamicConfigManager.getInstance().getConfig().getAppIn().getSingleAppWatchVideoDaylimit();

                // Uses the option reported by the callback: a watch-video success submits the task
                // to the presenter, and a novel-video success finishes it through TaskCenter.
                if (TextUtils.equals("OPERATE_WATCH_VIDEO", mFuncOpt)) {
                    mMoreSignPresenter.submitTask(mTaskKey);
                }

                if (TextUtils.equals("OPERATE_NOVEL_VIDEO", mFuncOpt)) {
                    TaskCenter.getInstance().finishTask(mTaskKey);
                }

                SPUtils.put(watchVideoMaxNum, i + 1);

                // For scenes 2 and 3, a stored timestamp from an earlier day is replaced by now
                // and the counter is set back to 1, overriding the increment. The call in this
                // file passes scene 1, so this does not run from there.
                if ((scene == 2) || (scene == 3)) {
                    long watch_video_max_num_time = (long) SPUtils.get(watchVideoMaxNumTime, 0L);
                    if (!DateUtils.isToday(watch_video_max_num_time)) {
                        SPUtils.put(watchVideoMaxNumTime, System.currentTimeMillis());
                        SPUtils.put(watchVideoMaxNum, 1);
                    }
                }

                // Only an OPEN_NOTIFICATION success reloads the page data.
                if (TextUtils.equals("OPEN_NOTIFICATION", mFuncOpt)) {
                    getData();
                }
            }

            @Override
            public void onFail(String modOpt, String msg) {
                HzLog.debug("pgaipc668", "签到任务失败回调  modOpt：" + modOpt + "   msg:" + msg);
            }

            @Override
            public void onVideoPlayComplete() {

            }

            // Any reward result, verified or not, marks the task key as watched for the loop
            // timer.
            @Override
            public void onRewardResult(boolean isVerified) {
                LoopWatchTimer.getInstance().addWatchedKey(taskKey);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * First remote load shows the full loading overlay, then fetches. Later loads come from
     * refresh and the result callbacks.
     */
    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        getData();
    }

    /**
     * Reloads only when this callback reports the fragment as not visible. A true value does
     * nothing beyond the superclass.
     */
    @Override
    public void onSupportVisible(boolean isSupportVisible) {
        super.onSupportVisible(isSupportVisible);
        if (!isSupportVisible) {
            getData();
        }
    }

    /**
     * Null or empty tips hide the recommend row and its divider line. Otherwise entries with an
     * empty app id or an AdRiskManager app tag are dropped and the first one left is shown.
     * Example: [A with id "", B "12" tagged, C "15"] keeps only C, displays it and reports action
     * 9.
     */
    @Override
    public void adTipsCfg(AdTipsBean adTipsBean) {
        if (adTipsBean == null || adTipsBean.getList() == null || adTipsBean.getList().isEmpty()) {
            line.setVisibility(View.GONE);
            mRlRecommend.setVisibility(View.GONE);
            return;
        }

        List<AdTipsBean.EnterConfigBean> list = new ArrayList<>();
        for (int i = 0; i < adTipsBean.getList().size(); i++) {
            AdTipsBean.EnterConfigBean bean = adTipsBean.getList().get(i);
            if (!TextUtils.isEmpty(bean.getAppId())) {
                if (!AdRiskManager.getInstance().hasAppTag(bean.getAppId())) {
                    list.add(bean);
                }
            }
        }

        if (list.size() > 0) {
            line.setVisibility(View.VISIBLE);
            mRlRecommend.setVisibility(View.VISIBLE);
            enterConfigBean = list.get(0);
            GlideUtils.with(_mActivity, enterConfigBean.getIconPath(), mIvAppLogo, ScreenUtils.dp2px(_mActivity, 7));
            mTvAppName.setText(enterConfigBean.getTitle());

            RecommendNodesManager.getInstance().reportNodeAction(Integer.parseInt(enterConfigBean.getAppId()), 0, "", 9, enterConfigBean.getAppPackageName());
        } else {
            line.setVisibility(View.GONE);
            mRlRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * True only while the sign block has conditions to show. updateSignUi resets it on every call,
     * and updateSignList reads it to decide whether the empty view is needed, so its value depends
     * on which callback arrived last.
     */
    private boolean isUpdateSignConfig = false;


    /**
     * Ends both the swipe spinner and both loading forms before redrawing.
     */
    @Override
    public void updateSignConfig(SignListBean signConfig) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        updateSignUi(signConfig);

    }

    /**
     * Redraws the sign block from a config. A config with no sign conditions hides the block and
     * leaves mSignListBean at its previous value. Otherwise it updates the shortcut, the
     * first-round flag, the slot strip, the task list and the title.
     */
    private void updateSignUi(SignListBean signConfig) {
        isUpdateSignConfig = false;
        if (signConfig == null || signConfig.getSignConds() == null || signConfig.getSignConds().size() == 0) {
            mLayoutSign.setVisibility(View.GONE);
        } else {
            isUpdateSignConfig = true;
            hideEmptyView(mLlMore);
            mLlMore.setVisibility(View.GONE);
            if (GuideManager.getInstance().shouldShowSignGuide(getActivity())) {
                // Posts message 1001 with a 3000 ms delay, only when GuideManager says the sign
                // guide should appear.
                sendEmptyMessageDelayed(1001, 3000);
            }
            mRvSignTask.setVisibility(View.VISIBLE);

            // The shortcut is updated for each reward whose id equals signCfgId, with "signed"
            // meaning today's status is 3.
            if (signConfig.getRewards() != null && signConfig.getRewards().size() > 0) {
                int signCfgId = signConfig.getSignCfgId();
                List<SignListBean.SignReward> signRewards = signConfig.getRewards();
                for (SignListBean.SignReward signReward : signRewards) {
                    if (signCfgId == signReward.getId()) {
                        ShortCutManager.getInstance().updateSignShortcut(signConfig.getTodaySignStatus() == 3, signReward.getRewardAmount());
                    }
                }
            }

            // isFirstRound starts true and is switched off permanently once a config reports
            // cycleSignStatus 1. It never returns to true.
            boolean firstSign = SPUtils.getBoolean("isFirstRound", true);

            if (firstSign) {
                if (signConfig.getCycleSignStatus() == 1) {
                    //说明已经不是第一轮了
                    SPUtils.putBoolean("isFirstRound", false);
                    firstSign = false;
                }
            }

            // Today's status is set on the adapter before replaceAll, so the newly bound items
            // already see it.
            mEarnSignAdapter.setTodaySignStatus(signConfig.getTodaySignStatus());

            mSignListBean = signConfig;
            mLayoutSign.setVisibility(View.VISIBLE);
            // dealWithSignList writes date text and backgrounds onto the reward objects held by
            // this same config.
            mEarnSignAdapter.replaceAll(dealWithSignList(signConfig.getRewards(), firstSign));
            mEarnSignTaskAdapter.replaceAll(signConfig.getSignConds());
            mSignStatus = signConfig.getTodaySignStatus();
            updateSignListUi(signConfig.getTodaySignStatus());
        }
    }

    /**
     * 更新签到列表的UI
     *
     * @param todaySignStatus 今日签到状态
     */
    private void updateSignListUi(int todaySignStatus) {
        switch (todaySignStatus) {
            case 1:
            case 2:
                mRvSignTask.setVisibility(View.VISIBLE);
                mCtvSignTitle.setText(getResources().getText(R.string.hzwz_text_sign_task_desc));
                break;
            case 3:
                mRvSignTask.setVisibility(View.GONE);
                mCtvSignTitle.setText(getResources().getText(R.string.hzwz_text_sign_task_sign));
                GuideManager.getInstance().signGuideShown = true;
                break;
        }
    }

    /**
     * Clears the recommend row, spinners and empty view first. A null list hides the more-tasks
     * section and, when the sign block is also empty, shows an empty view 100dp from the top with
     * a recommended app. A non-null list, even an empty one, shows the section and replaces its
     * items.
     */
    @Override
    public void updateSignList(AppSignTaskListBean appSignTaskListBean) {
        line.setVisibility(View.GONE);
        mRlRecommend.setVisibility(View.GONE);
        mSwipe.setRefreshing(false);
        hideLoading(null);
        mLlMore.setVisibility(View.GONE);
        hideEmptyView(mLlMore);
        hideLoading();

        if (appSignTaskListBean == null || appSignTaskListBean.getList() == null) {
            mRlMoreTitle.setVisibility(View.GONE);
            mRvSignTaskMore.setVisibility(View.GONE);
            if (!isUpdateSignConfig){
                mLlMore.setVisibility(View.VISIBLE);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)mLlMore.getLayoutParams();
                lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_100), 0,0);

                mLlMore.setLayoutParams(lp);

                showEmptyView("暂无签到推荐，请稍候再试", mLlMore);

                // Reads the node list cached in RecommendNodesManager and picks one at random, so
                // repeated loads can show different apps. Each pick is reported with action 9.
                RecommendNodesBean nodeBean = RecommendNodesManager.getInstance().recommendNodes;
                if (nodeBean != null && nodeBean.getList() != null && nodeBean.getList().size() > 0) {
                    line.setVisibility(View.VISIBLE);
                    mRlRecommend.setVisibility(View.VISIBLE);
                    List<RecommendNodesBean.ListBean> list = nodeBean.getList();
                    nodesBean = (list.get(new Random().nextInt(list.size())));
                    GlideUtils.with(_mActivity, nodesBean.getAppIcon(), mIvAppLogo, ScreenUtils.dp2px(_mActivity, 7));
                    mTvAppName.setText(nodesBean.getAppName());

                    RecommendNodesManager.getInstance().reportNodeAction(nodesBean.getAppId(), nodesBean.getAppVersionCode(), nodesBean.getAppVersionName(), 9, nodesBean.getPackageName());
                } else {
                    // With no cached nodes, it asks the presenter for ad tips instead. That answer
                    // is applied in adTipsCfg.
                    mMoreSignPresenter.loadAdTips();
                }
            }else {
                hideEmptyView(mLlMore);
                mLlMore.setVisibility(View.GONE);
            }
        } else {
            mRlMoreTitle.setVisibility(View.VISIBLE);
            mRvSignTaskMore.setVisibility(View.VISIBLE);
            mEarnSignTaskMoreAdapter.replaceAll(appSignTaskListBean.getList());
        }
    }

    /**
     * Builds five slots: day −2, −1, today, +1, +2. Today is the first reward with todayNum > 0,
     * or index 0 with day 0 if none has one. Slots past either end become placeholders, and day
     * labels wrap on a 7-day cycle. todayNum 1 at index 3 gives labels 6, 7, 1, 2, 3; todayNum 7
     * gives 5, 6, 7, 1, 2. The list must be non-empty, because today's slot is read
     * unconditionally.
     */
    public List<SignListBean.SignReward> dealWithSignList(List<SignListBean.SignReward> signRewards, boolean firstSign) {
        List<SignListBean.SignReward> newSignRewards = new ArrayList<>();

        // 今天在列表中的位置和天数，找不到时都按 0 处理
        int todayIndex = 0;
        int todayNum = 0;
        for (int i = 0; i < signRewards.size(); i++) {
            if (signRewards.get(i).getTodayNum() > 0) {
                todayIndex = i;
                todayNum = signRewards.get(i).getTodayNum();
                break;
            }
        }

        // 前天
        int beforeBeforeTodayIndex = todayIndex - 2;
        if (beforeBeforeTodayIndex < 0) {
            newSignRewards.add(getNullBean());
        } else {

            SignListBean.SignReward signReward1 = signRewards.get(beforeBeforeTodayIndex);

            int tempDayNum = todayNum - 2;
            if (tempDayNum < 1)
                tempDayNum = todayNum + 5;

            signReward1.setDateText(String.format(ResUtils.getString(R.string.hzwz_text_di_tian), tempDayNum));

            newSignRewards.add(signReward1);
        }

        // 昨天
        int beforeTodayIndex = todayIndex - 1;
        if (beforeTodayIndex < 0) {
            newSignRewards.add(getNullBean());
        } else {

            SignListBean.SignReward signReward2 = signRewards.get(beforeTodayIndex);

            int tempDayNum = todayNum - 1;
            if(tempDayNum<1)
                tempDayNum =    todayNum +6;

            signReward2.setDateText(String.format(ResUtils.getString(R.string.hzwz_text_di_tian), tempDayNum));

            newSignRewards.add(signReward2);
        }

        // 今天
        SignListBean.SignReward todaySignReward = signRewards.get(todayIndex);
        todaySignReward.setDateText(String.format(ResUtils.getString(R.string.hzwz_text_di_tian), todayNum));
        newSignRewards.add(todaySignReward);

        // 明天
        int afterTodayIndex = todayIndex + 1;
        if (afterTodayIndex >= signRewards.size()) {
            newSignRewards.add(getNullBean());
        } else {

            SignListBean.SignReward signReward3 = signRewards.get(afterTodayIndex);

            int tempDayNum = todayNum + 1;

            if (tempDayNum > 7) {
                tempDayNum = todayNum - 6;
            }

            signReward3.setDateText(String.format(ResUtils.getString(R.string.hzwz_text_di_tian), tempDayNum));


            newSignRewards.add(signReward3);
        }

        // 后天
        int afterAfterTodayIndex = todayIndex + 2;
        if (afterAfterTodayIndex >= signRewards.size()) {
            newSignRewards.add(getNullBean());
        } else {

            SignListBean.SignReward signReward4 = signRewards.get(afterAfterTodayIndex);

            int cc = todayNum + 2;
            if (cc > 7)
                cc = todayNum - 5;

            signReward4.setDateText(String.format(ResUtils.getString(R.string.hzwz_text_di_tian), cc));

            newSignRewards.add(signReward4);
        }

        // The centre slot gets the large pocket image, the two ends the small one, and indices 1
        // and 3 the middle one. Placeholders get backgrounds too.
        for (int i = 0; i < newSignRewards.size(); i++) {
            Drawable background = null;
            if (i == 2) {
                background = ResUtils.getDrawable(R.drawable.ic_earn_pocket_max);
            } else if (i == 0 || i == newSignRewards.size() - 1) {
                background = ResUtils.getDrawable(R.drawable.ic_earn_pocket_min);
            } else {
                background = ResUtils.getDrawable(R.drawable.ic_earn_pocket_mid);
            }
            newSignRewards.get(i).setBackground(background);
        }

        return newSignRewards;
    }

    /**
     * Placeholder slot: the qm flag is set and the amount and date texts are empty strings.
     */
    public SignListBean.SignReward getNullBean() {
        SignListBean.SignReward newBean = new SignListBean.SignReward();
        newBean.setQm(true);
        newBean.setShowRewardAmount("");
        newBean.setDateText("");
        return newBean;
    }

    /**
     * Shows loading and reloads the sign data.
     */
    @Override
    public void onReportReward() {
        showLoading();
        getData();
    }


    /**
     * Withdraw rewards show a toast with the amount. Otherwise reward type 2 queues a balance
     * dialog and any other type queues a success dialog with the amount, both through
     * DialogQueueManager. In every case user info and the sign data are then refreshed.
     */
    @Override
    public void onReceiveSignRewardSuccess(RewardBean rewardBean, boolean isWithDraw) {
        if (isWithDraw) {
            ToastUtils.toast(rewardBean.getShowRewardAmount() + "元已存入余额，请查收!~");
        } else {
            if (rewardBean.getRewardType() == 2) {
                WithdrawalToBalanceDialog dialog = new WithdrawalToBalanceDialog(_mActivity);
                DialogQueueManager.INSTANCE.addTask(_mActivity, dialog, true);
            } else {
                EarnWithdrawalSuccessDialog dialog = new EarnWithdrawalSuccessDialog(getActivity(), rewardBean.getShowRewardAmount());
                DialogQueueManager.INSTANCE.addTask(_mActivity, dialog, true);
            }
        }

        UserInfoManager.getInstance().fetchMineInfo();

        getData();
    }

}
