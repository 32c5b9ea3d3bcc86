/*
 * Runs the user's "mine" page: avatar, name and ids, cash and gold balances, today's earnings,
 * user level, a new-version hint and an info-flow ad near the bottom. Most rows and buttons open
 * other screens through QuickManager route keys. The first load and each swipe refresh call
 * MinePresenter.loadMineInfo, which at once calls getUserInfoResult with cached info or null; that
 * call clears the loading and refresh state. Fresher info comes later through onEvent as a posted
 * MineInfo and is drawn by the same updateMineInfo. After a login or auth from the avatar, a
 * delayed MSG message fetches again through onHandler, and onDestroy clears that message and the
 * ad flow.
 */
package com.hz.wzsdk.nodes.common.ui.mine;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.RollingColourText;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.dialog.LatestVersionDialog;
import com.hz.wzsdk.core.ui.dialog.MineGradleTipsDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.nodes.common.R;

import java.util.ArrayList;
import java.util.List;

public class NodesMineFragment extends BaseCoreFragment implements MineView {
    /**
     * The what-code for the delayed refetch after login; onHandler reacts only to it, and
     * onDestroy and onAuthSuccess remove any that are pending.
     */
    private static final int MSG = 77890;
    /**
     * Host app names that get the plain "今日" label in initData. The list is filled in initView, so
     * initData must run after initView.
     */
    public List<String> WZ_APP_NAMEARRAY;
    @Inject
    private MinePresenter mPresenter;
    private ImageView mIvHead;
    private ColourTextView mCtvUserName;
    private ColourTextView mCtvId;
    private ColourTextView mCtvMasterId;
    private RollingColourText mCtvCash;
    private RollingColourText mCtvGold;
    private TextView mTvGoldExchange;
    private TextView mTvCashExchange;
    private ImageView ivSetting;
    private ColourTextView mCtvTodayName;
    private RollingColourText mCtvTodayMoney;
    private RelativeLayout mRlInviteFriends;
    private RelativeLayout mRlIncomeDetail;
    private RelativeLayout mRlVersion;
    private RelativeLayout mRlFeed;
    private RelativeLayout mRlService;
    private LinearLayout mLlVersionHit;
    private ColourTextView mCtvVersionHit;
    private ImageView mIvInviteFriends;
    private LinearLayout mLlMineGradle;
    private TextView mTvMineGradleName;
    private ImageView mIvMineGradleTips;
    private SwipeRefreshLayout mSwipeMine;
    /**
     * Set when a swipe refresh starts and cleared only in getUserInfoResult, so a second pull
     * before the first result is ignored.
     */
    private boolean isRefresh;
    private ViewGroup adContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nodes_mine;
    }

    @Override
    protected void initView() {
        WZ_APP_NAMEARRAY = new ArrayList<>();
        WZ_APP_NAMEARRAY.add("玩赚");
        WZ_APP_NAMEARRAY.add("玩赚部落");
        WZ_APP_NAMEARRAY.add("玩赚小游戏");
        WZ_APP_NAMEARRAY.add("玩赚资讯");
        WZ_APP_NAMEARRAY.add("玩赚手游");
        WZ_APP_NAMEARRAY.add("玩赚短视频");
        WZ_APP_NAMEARRAY.add("玩赚悬赏");
        WZ_APP_NAMEARRAY.add("轻松赚");
        WZ_APP_NAMEARRAY.add("玩赚小说");
        WZ_APP_NAMEARRAY.add("玩赚赏金");
        WZ_APP_NAMEARRAY.add("疯狂赚");


        // The container must be found before the ad call below. The ad flow it hosts is destroyed
        // in onDestroy.
        adContainer = findViewById(R.id.mine_ad_container);

        // 显示广告
        QuickManager.INSTANCE.showRealTimeInfoFlow(_mActivity, adContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_inner()
                , 1, null, 0, null);

        mSwipeMine = findViewById(R.id.sw_nodes_mine_mine);
        mIvHead = findViewById(R.id.iv_head);
        mCtvUserName = findViewById(R.id.ctv_name);
        mCtvId = findViewById(R.id.ctv_id);
        mCtvMasterId = findViewById(R.id.ctv_master_id);

        mCtvGold = findViewById(R.id.ctv_gold);
        mCtvCash = findViewById(R.id.ctv_cash);
        // Cash and today's earnings get setUnit(2), while gold keeps the widget's default setting.
        mCtvCash.setUnit(2);
        mTvGoldExchange = findViewById(R.id.tv_gold_exchange);
        mTvCashExchange = findViewById(R.id.tv_cash_exchange);

        mCtvTodayName = findViewById(R.id.ctv_today_earn_name);
        mCtvTodayMoney = findViewById(R.id.ctv_today_earn_money);
        mCtvTodayMoney.setUnit(2);

        mRlVersion = findViewById(R.id.rl_nodes_mine_version);
        mRlFeed = findViewById(R.id.rl_nodes_mine_feed);
        mRlService = findViewById(R.id.rl_nodes_mine_service);
        mLlVersionHit = findViewById(R.id.ll_version_hit);
        mCtvVersionHit = findViewById(R.id.ctv_version_hit);
        mRlInviteFriends = findViewById(R.id.rl_nodes_mine_invite_friends);
        mRlIncomeDetail = findViewById(R.id.rl_nodes_mine_income_detail);
        ivSetting = findViewById(R.id.iv_setting);
        mIvInviteFriends = findViewById(R.id.iv_nodes_mine_invite_friends);

        mLlMineGradle = findViewById(R.id.ll_mine_gradle);
        mTvMineGradleName = findViewById(R.id.tv_mine_gradle_name);
        mIvMineGradleTips = findViewById(R.id.iv_mine_gradle_tips);
    }

    @Override
    protected void initData() {

        String appName = AppUtils.getAppName();
        String name = "";
        // An empty app name, or one on the list such as "玩赚", gives "今日已赚". Any other name X gives
        // "今日X已赚".
        if (TextUtils.isEmpty(appName) || WZ_APP_NAMEARRAY.contains(appName)) {
            name = "今日";
        } else {
            name = "今日" + AppUtils.getAppName();
        }
        name += "已赚";
        mCtvTodayName.setText(name);
    }


    @Override
    protected void initListener() {
        super.initListener();
        mSwipeMine.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isRefresh) {
                    return;
                }
                isRefresh = true;
                // The spinner is shown here, and both the spinner and the flag are reset by the
                // presenter's callback to getUserInfoResult.
                mSwipeMine.setRefreshing(true);
                getData();
                checkVersion();
            }
        });
        mTvGoldExchange.setOnClickListener(v -> onGoldExchangeClick(v));
        mTvCashExchange.setOnClickListener(v -> onWithdrawalClick(v));
        mRlFeed.setOnClickListener(v -> onFeedClick(v));
        mRlIncomeDetail.setOnClickListener(v -> onIncomeDetailClick(v));
        mRlInviteFriends.setOnClickListener(v -> onInviteFriendsClick(v));
        mIvInviteFriends.setOnClickListener(v -> onGreatPlayerClick(v));
        mRlService.setOnClickListener(v -> onCustomerServiceClick(v));
        mRlVersion.setOnClickListener(v -> onVersionClick(v));
        mIvHead.setOnClickListener(v -> onAvatarClick(v));

        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "SETTING");

            }
        });
    }

    @Override
    public void getUserInfoResult(MineInfo mineInfo) {
        // Loading, error and refresh state are cleared before drawing, even for a null result.
        // updateMineInfo returns at once on null, so the old values stay on screen.
        hideLoading(null);
        hideErrorView();
        mSwipeMine.setRefreshing(false);
        isRefresh = false;

        updateMineInfo(mineInfo);
    }

    public void checkVersion() {
        // The hint row shows "v" plus the version name and the new-version notice when the client
        // reports a newer version, and is hidden otherwise. It runs on the first load and on every
        // swipe refresh.
        if (HttpClient.isHasNewVersion()) {
            String content = "v" + TokenManager.getVersionName() + "   当前有新版本";
            mCtvVersionHit.setText(content);
            mLlVersionHit.setVisibility(View.VISIBLE);
        } else {
            mLlVersionHit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onHandler(Message msg) {
        super.onHandler(msg);
        // Only MSG triggers a fetch; every message still goes to the parent handler first.
        if (msg.what == MSG) {
            getData();
        }
    }

    @Override
    public void getUserInfoFailed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending delayed refetch so it cannot start a load after the fragment is
        // destroyed.
        removeMessages(MSG);
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }


    public void getData() {
        mPresenter.loadMineInfo();
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The spinner shown here is hidden by getUserInfoResult, which loadMineInfo calls before
        // it returns.
        showLoading(null);
        getData();
        checkVersion();
    }


    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // A posted MineInfo updates the views directly and leaves the loading and refresh state
        // alone.
        if (event instanceof MineInfo) {
            updateMineInfo((MineInfo) event);
        }
    }

    private void updateMineInfo(MineInfo mineInfo) {
        // A null info leaves whatever is already displayed.
        if (mineInfo == null) {
            return;
        }
        GlideUtils.with(mContext, mineInfo.getAvatar(), mIvHead, -1, R.drawable.ic_setting_avatar);
        mCtvUserName.setText(mineInfo.getUserName());
        mCtvUserName.getPaint().setFakeBoldText(true);
        mCtvId.setText(mineInfo.getUserId());
        if (TextUtils.isEmpty(mineInfo.getMasterId())) {
            mCtvMasterId.setVisibility(View.GONE);
        } else {
            mCtvMasterId.setVisibility(View.VISIBLE);
            mCtvMasterId.setText(mineInfo.getMasterId());
        }
        // Balances are passed as strings to the rolling text widgets, which animate toward the new
        // value.
        mCtvCash.runWithAnimation(String.valueOf(mineInfo.getAmount()));
        mCtvGold.runWithAnimation(String.valueOf(mineInfo.getGold()));

        // A reward of exactly 0 shows "0". Any other value goes through formatFloatTrimZero before
        // it is animated.
        if (mineInfo.getReward() != 0) {
            mCtvTodayMoney.runWithAnimation(WithdrawalTextUtils.formatFloatTrimZero(mineInfo.getReward()));
        } else {
            mCtvTodayMoney.runWithAnimation("0");
        }

        // The level row shows only when a level name exists. Its tips listener is rebound on each
        // update, so it holds the latest info's description.
        if (mineInfo.getUserLevelName() != null) {
            mLlMineGradle.setVisibility(View.VISIBLE);
            mTvMineGradleName.setText(mineInfo.getUserLevelName());
            mIvMineGradleTips.setOnClickListener(v -> onGradleTipsClick(mineInfo, v));
        } else {
            mLlMineGradle.setVisibility(View.GONE);
        }
    }

    private void onGradleTipsClick(MineInfo mineInfo, View v) {
        showGradleTipsDialog(mineInfo.getLevelDesc());
    }

    /**
     * 显示等级提示弹窗
     */
    private void showGradleTipsDialog(String desc) {
        AdDialog adDialog;
        adDialog = new MineGradleTipsDialog(_mActivity, desc);
        // The dialog is always built, but it is shown only while the host activity exists and is
        // not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            adDialog.show();
        }
    }

    //点击进入邀请好友
    private void onInviteFriendsClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) return;
        //进入到邀请好友界面
        QuickManager.INSTANCE.startWithAndroid(getContext(), "INVITE_FRIEND_ACTIVITY");
    }

    //收益明细
    private void onIncomeDetailClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Opens the cash income-detail screen, guarded against fast repeat taps.
        QuickManager.INSTANCE.startWithAndroid(getContext(), "INCOME_DETAIL_CASH");
    }

    //客服
    private void onCustomerServiceClick(View view) {
        // Opens the customer-service screen through its route key.
        QuickManager.INSTANCE.startWithAndroid(getContext(), "CUSTOMER_SERVICE");
    }

    //反馈
    private void onFeedClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) return;
        // Opens the feedback screen after the fast-tap check.
        QuickManager.INSTANCE.startWithAndroid(getContext(), "FEEDBACK");
    }

    //跳转大神玩家
    private void onGreatPlayerClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) return;
        // The invite row's image opens the great-player screen, not the invite screen that the row
        // itself opens.
        QuickManager.INSTANCE.startWithAndroid(getContext(), "OPEN_WANZ_GREAT_PLAYER");
    }

    private void onAvatarClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) return;
        // A tap on the avatar only acts when the user is not logged in; it then starts login with
        // WeChat authorisation.
        if (!LoginApi.getInstance().isLogin()) {
            LoginApi.getInstance().loginAndWxAuth(getActivity(), new HZWzLogin.OnLoginAuthListener() {
                @Override
                public void onAuthSuccess() {
                    // 授权成功后延时请求数据
                    removeMessages(MSG);
                    // Removing first keeps only one pending refetch, which runs 500 ms after auth
                    // succeeds.
                    sendEmptyMessageDelayed(MSG, 500);
                }

                @Override
                public void onLoginSuccess() {
                    // A successful login also schedules a refetch 500 ms later, without removing
                    // any already pending.
                    sendEmptyMessageDelayed(MSG, 500);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    //提现
    private void onWithdrawalClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) return;
        // Opens the withdrawal screen, guarded against fast repeat taps.
        QuickManager.INSTANCE.startWithAndroid(getContext(), "WITHDRAWAL");
    }

    //金币兑换
    private void onGoldExchangeClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) return;
        // Opens the gold-exchange screen, guarded against fast repeat taps.
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE");
    }

    /**
     * 当前版本检测
     */
    private void onVersionClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;


        // Of all the update-check outcomes, only onNoUpdate does anything here: it shows the
        // latest-version dialog.
        DialogApi.getInstance().checkUpdate(getActivity(), new DialogApi.OnCheckUpdateCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onCheckFail() {

            }

            @Override
            public void onNoUpdate() {
                LatestVersionDialog dialog = new LatestVersionDialog(getActivity());
                dialog.show();

            }

            @Override
            public void onUpdate() {

            }

            @Override
            public void onCancelUpdate() {

            }
        });
    }
}
