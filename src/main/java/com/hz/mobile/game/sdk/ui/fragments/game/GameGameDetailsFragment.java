/*
 * Shows one game's detail page by first checking the game's status and then loading its details;
 * the answers decide which panels, tabs and buttons appear. The first remote load, the swipe
 * gesture and the refresh button all call getCheckData. The presenter answers through onGameCheck
 * or onGameCheckFailed, which set isRelease and then both call getGameData, whose answer arrives
 * in onGameDetailsResult or onGameResultFailed. These callbacks share the stored check and details
 * beans, the download URL and type, the favourite state and the isRefresh flag. Collect, share and
 * switch-game clicks go to the presenter and return through their own callbacks.
 */
package com.hz.mobile.game.sdk.ui.fragments.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.SubTaskGroup;
import com.hz.mobile.game.sdk.entity.game.GameCheckBean;
import com.hz.mobile.game.sdk.entity.game.GameDetailsBean;
import com.hz.mobile.game.sdk.gamedetail.GameDetailPresenter;
import com.hz.mobile.game.sdk.view.gamedetail.GameDetailView;
import com.hz.mobile.game.sdk.ui.adapter.game.GameUserInfoAdapter;
import com.hz.mobile.game.sdk.ui.dialog.GameFinishTaskDialog;
import com.hz.mobile.game.sdk.ui.dialog.GameSyncRemindDialog;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.download.DownloadStatus;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;

import java.util.List;

/**
 * 游戏详情
 */
public class GameGameDetailsFragment extends BaseCoreFragment implements GameDetailView {
    public static String MGAMESYNCDIALOG = "MGAME_SYNC_DIALOG";
    private final static String AD_ID = "adId";
    private CustomToolBar toolBar;
    private SwipeRefreshLayout swipe;
    private RelativeLayout rlForHiding;
    /**
     * Tab to restore after a reload. Refreshes copy the current ViewPager item here, and
     * displayGameTask sets it back to 0 when the new group list is too short for it.
     */
    private int pageIndex;
    //游戏详情
    private ImageView ivAppIcon;
    private TextView tvAppName;
    private TextView tvAppPeriod;//日期
    private TextView tvAppSize;//大小
    private MultipleTextView mtvTotalPlay;
    private TextView tvAppReward;
    /**
     * 游戏奖励，收藏，分享
     */
    private LinearLayout llCollect;
    private LinearLayout llShare;
    private ImageView ivCollect;
    private AppDownloadButton adbDownload;

    private GameUserInfoAdapter mUserInfoAdapter;
    private TabPagerAdapter mTabPagerAdapter;
    private SlidingTabLayout slideTab;
    //游戏状态
    private boolean isRelease; // true - 游戏状态正常， false - 游戏状态异常
    /**
     * True from the start of a swipe or button refresh until the details arrive or an error
     * callback clears it; while true, further refresh requests are ignored.
     */
    private boolean isRefresh;
    private Button btnToWeb;
    private View icGameInfo;
    private View icGameContent;
    private View icGameBottom;
    private View icKefuline;
    private TextView tvDayPre;
    private TextView tvDaySuf;
    private TextView tvErrorBtn;
    private FrameLayout flAd;
    private View icGameError;
    private TextView ctvError;
    @Inject
    private GameDetailPresenter mPresenter;
    /**
     * Favourite flag, 1 for collected and 0 otherwise. A click flips it before the request is
     * sent, a failed request flips it back, and each details result overwrites it with the server
     * value.
     */
    private int mFavStatus = 0;
    /**
     * Download link and type from the status check; isDownloadApkUrl reads both to choose between
     * the in-app download button and the browser button.
     */
    private String downUrl;
    private int adId;
    private int downType;

    private ImageView mIvAccountImg;//账号图标
    private TextView mTvAccountInfo;//账号信息描述
    private LinearLayout mLlKefu;//客服
    private LinearLayout mLlRefresh;//刷新
    private LinearLayout mLlRuleHide;//详细规则
    private LinearLayout mLlRuleShow;
    private LinearLayout mLlRuleHideBtn;//点击
    private LinearLayout mLlRuleShowBtn;//点击
    private ImageView mIvDownloadExplain;//下载说明

    private RecyclerView rcvUserInfo;//用户信息列表
    private LinearLayout mLlUserinfo;//用户信息列表容器

    private LinearLayout mLlRange;//任务组说明
    private TextView mTvRangeDesc;//任务组说明
    private TextView mTvRangeDescMore;//任务组说明（较长）

    private boolean isFirstDetailsData;//是否为第一次请求游戏详情

    private GameDetailsBean mGameDetailsBean;
    private GameCheckBean mGameCheckBean;//游戏状态

    private GameFinishTaskDialog mFinishTaskDialog;//完成任务奖励弹框

    private GameSyncRemindDialog mSyncRemindDialog;//同步提醒弹框

    /**
     * Stores the ad id in the support arguments, and getCheckData and getGameData read it back
     * from there on every call.
     */
    public static GameGameDetailsFragment newInstance(int adId) {
        GameGameDetailsFragment fragment = new GameGameDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(AD_ID, adId);
        fragment.addSupportArguments(args);
        return fragment;
    }

    /**
     * Returns true, which selects the in-app download button, when there is no URL, when downType
     * is 0, or when the URL ends in ".apk". For example, downType 1 with a URL ending in
     * "/index.html" returns false and the browser button is shown instead.
     */
    private boolean isDownloadApkUrl() {
        if (TextUtils.isEmpty(downUrl)) {
            return true;
        }
        if (downType == 0) {
            return true;
        }
        return downUrl.endsWith(".apk");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_game_details;
    }

    @Override
    protected void initView() {
        // Set again on each view build so that the installed-game sync reminder is checked only on
        // the first details result after this point.
        isFirstDetailsData = true;
        toolBar = (CustomToolBar) findViewById(R.id.tool_bar);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swl);
        rlForHiding = (RelativeLayout) findViewById(R.id.rl_for_loading);
        ivAppIcon = (ImageView) findViewById(R.id.iv_app_icon);
        tvAppName = (TextView) findViewById(R.id.tv_app_name);
        tvAppPeriod = (TextView) findViewById(R.id.tv_app_period);
        tvAppSize = (TextView) findViewById(R.id.tv_app_size);
        mtvTotalPlay = (MultipleTextView) findViewById(R.id.mtv_total_play);
        tvAppReward = (TextView) findViewById(R.id.tv_app_reward);
        icKefuline = findViewById(R.id.ic_game_kefuline);
        slideTab = (SlidingTabLayout) findViewById(R.id.stl);
        mViewPager = (NoScrollViewPager) findViewById(R.id.ns_view_pager);
        ((NoScrollViewPager) mViewPager).setNoScroll(false);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each tab switch updates the range description to match the newly selected task
                // group.
                setRangeDesc(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        llCollect = (LinearLayout) findViewById(R.id.ll_collect);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        adbDownload = (AppDownloadButton) findViewById(R.id.adb);
        btnToWeb = (Button) findViewById(R.id.btn_to_web);
        icGameInfo = findViewById(R.id.ic_game_info);
        icGameContent = findViewById(R.id.ic_game_content);
        icGameBottom = findViewById(R.id.ic_game_bottom);
        tvDayPre = findViewById(R.id.tv_day_pre);
        tvDaySuf = findViewById(R.id.tv_day_suf);
        tvErrorBtn = findViewById(R.id.tv_error_btn);
        flAd = findViewById(R.id.fl_ad);
        icGameError = findViewById(R.id.ic_game_error);
        ctvError = findViewById(R.id.ctv_error);
        mIvAccountImg = findViewById(R.id.iv_mgame_detail_accountimg);
        mTvAccountInfo = findViewById(R.id.tv_mgame_detail_accountinfo);
        mLlKefu = findViewById(R.id.ll_mgame_detail_kefu);
        mLlRefresh = findViewById(R.id.ll_mgame_detail_refresh);
        mLlRuleHide = findViewById(R.id.ll_mgame_detail_rule_hide);
        mLlRuleShow = findViewById(R.id.ll_mgame_detail_rule_show);
        mLlRuleHideBtn = findViewById(R.id.ll_mgame_detail_rule_hide_btn);
        mLlRuleShowBtn = findViewById(R.id.ll_mgame_detail_rule_show_btn);
        mIvDownloadExplain = findViewById(R.id.iv_mgame_detail_download_explain);
        rcvUserInfo = findViewById(R.id.rcv_user_info);
        mLlUserinfo = findViewById(R.id.ll_mgame_detail_userinfo);
        mLlRange = findViewById(R.id.ll_game_content_range);
        mTvRangeDesc = findViewById(R.id.tv_game_content_range_desc);
        mTvRangeDescMore = findViewById(R.id.tv_game_content_range_descmore);

        // Both dialogs are built once here and reused by every later details result and visibility
        // change.
        mFinishTaskDialog = new GameFinishTaskDialog(getActivity());
        mSyncRemindDialog = new GameSyncRemindDialog(getActivity());
        setAdaptation();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The cover loading view stays up until hideAllLoading runs when the details arrive.
        showCoverLoading();
        getCheckData();//检查游戏状态
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(view -> onBackClick(view));
        swipe.setOnRefreshListener(() -> onSwipeRefresh());
        llCollect.setOnClickListener(view -> onCollectClick(view));
        mLlRuleHideBtn.setOnClickListener(view -> onRuleHideBtnClick(view));
        mLlRuleShowBtn.setOnClickListener(view -> onRuleShowBtnClick(view));
        llShare.setOnClickListener(view -> onShareClick(view));
        tvErrorBtn.setOnClickListener(view -> onErrorBtnClick(view));
        mLlKefu.setOnClickListener(view -> onKefuClick(view));
        mLlRefresh.setOnClickListener(view -> onRefreshClick(view));
        btnToWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(getContext(), downUrl);
            }
        });
    }

    /**
     * Shows the description of the task group at position, or hides the range panel when the
     * details, the group list, that index or the text are missing. A text longer than 16
     * characters goes in the lower, wider view and clears the inline one; for example, 20
     * characters fill mTvRangeDescMore, while 10 characters go to mTvRangeDesc and the lower view
     * is hidden.
     */
    private void setRangeDesc(int position) {
        if (mGameDetailsBean != null && mGameDetailsBean.getSubtaskGroups() != null
                && mGameDetailsBean.getSubtaskGroups().size() > position
                && !TextUtils.isEmpty(mGameDetailsBean.getSubtaskGroups().get(position).getDescription())) {
            mLlRange.setVisibility(View.VISIBLE);
            mTvRangeDescMore.setVisibility(View.VISIBLE);
            // 较长的说明单独显示在下方
            if (mGameDetailsBean.getSubtaskGroups().get(position).getDescription().length() > 16) {
                mTvRangeDescMore.setText(mGameDetailsBean.getSubtaskGroups().get(position).getDescription());
                mTvRangeDesc.setText("");
                mTvRangeDescMore.setVisibility(View.VISIBLE);
            } else {
                mTvRangeDesc.setText(mGameDetailsBean.getSubtaskGroups().get(position).getDescription());
                mTvRangeDescMore.setVisibility(View.GONE);
            }
        } else {
            mLlRange.setVisibility(View.GONE);
            mTvRangeDescMore.setVisibility(View.GONE);
        }
    }

    private void onSwipeRefresh() {
        // isRefresh stops a second check while one is running. hideAllLoading and the error
        // callbacks clear it, so the details reload or an error has to arrive before another
        // refresh can start.
        if (!isRefresh) {
            isRefresh = true;
            swipe.setRefreshing(true);
            // The current tab is saved before the reload so displayGameTask can return to it once
            // the new groups arrive.
            pageIndex = mViewPager.getCurrentItem();
            getCheckData();//检查游戏状态
        }
    }

    private void onKefuClick(View view) {
        // Opens the customer service page through QuickManager using the "CUSTOMER_SERVICE" key.
        QuickManager.INSTANCE.startWithAndroid(getContext(), "CUSTOMER_SERVICE");
    }

    /**
     * The rule buttons switch between the collapsed and expanded rule panels, and the download
     * explanation icon stays visible in both states.
     */
    private void onRuleHideBtnClick(View view) {
        mIvDownloadExplain.setVisibility(View.VISIBLE);
        mLlRuleHide.setVisibility(View.GONE);
        mLlRuleShow.setVisibility(View.VISIBLE);
    }

    private void onRuleShowBtnClick(View view) {
        mIvDownloadExplain.setVisibility(View.VISIBLE);
        mLlRuleHide.setVisibility(View.VISIBLE);
        mLlRuleShow.setVisibility(View.GONE);
    }

    private void onShareClick(View v) {
        // Quick repeated taps are dropped so that each deliberate tap sends only one share-config
        // request.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        mPresenter.loadShareConfig();
    }

    private void onErrorBtnClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Asks the presenter for a different game; the answer arrives in onGetAnotherXad.
        mPresenter.loadAnotherXad();
    }

    private void onCollectClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        // The icon and state are updated before the request returns. onCollectResult reverts
        // mFavStatus if the request fails; for example, 0 becomes 1 on the click, then goes back
        // to 0 on failure.
        if (mFavStatus == 0) {
            mFavStatus = 1;
        } else {
            mFavStatus = 0;
        }
        mPresenter.collectGame(this.adId, mFavStatus);
    }

    private void loadAd() {
        // Fills the ad frame with an info-flow ad at the page-bottom location from the global
        // config; only the failure paths call this.
        QuickManager.INSTANCE.showRealTimeInfoFlow(_mActivity, flAd, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_inner(), 1, null, 0, null);
    }

    private void onRefreshClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Performs the same guarded reload as the swipe gesture, but only after the fast-click
        // filter has passed.
        if (!isRefresh) {
            isRefresh = true;
            swipe.setRefreshing(true);
            pageIndex = mViewPager.getCurrentItem();
            getCheckData();//检查游戏状态
        }
    }

    private void onBackClick(ImageView iv) {
        // Back closes this fragment.
        pop();
    }

    /**
     * 展示游戏任务
     *
     * @param subTaskGroups
     */
    public void displayGameTask(List<SubTaskGroup> subTaskGroups) {
        if (subTaskGroups == null || subTaskGroups.isEmpty()) {
            return;
        }
        // Tab titles follow the group order, so tab i, page i and subtask group i always refer to
        // the same group.
        String[] tabNames = new String[subTaskGroups.size()];
        for (int i = 0; i < subTaskGroups.size(); i++) {
            tabNames[i] = subTaskGroups.get(i).getGroupName();
        }
        initChildFragments(subTaskGroups);
        // The adapter is created only once. Later reloads reuse the existing pages, which
        // initChildFragments has already refreshed in place.
        if (mTabPagerAdapter == null) {
            mTabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(),
                    mFragments, tabNames);
            mViewPager.setAdapter(mTabPagerAdapter);
            slideTab.setViewPager(mViewPager);
        }
        // Keeps every task page alive off screen so that switching tabs does not rebuild a page.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Clamps the saved tab; for example, a pageIndex of 3 with only 2 groups resets to 0.
        if (pageIndex >= mFragments.size()) {
            pageIndex = 0;
        }
        // Called directly because setting the current item to the index already shown may not
        // trigger onPageSelected.
        setRangeDesc(pageIndex);
        slideTab.setCurrentTab(pageIndex);
        mViewPager.setCurrentItem(pageIndex);
    }

    public void displayUserInfo() {
        if (mGameCheckBean == null) {
            return;
        }
        try {
            List<GameCheckBean.GameAccount> gameAccountInfos = mGameCheckBean.getAccounts();
            // A bound account shows the account list and hides the rule and explanation views. An
            // unbound account shows the collapsed rules and the explanation icon and hides the
            // list.
            if (mGameCheckBean.isBindAccount()) {
                mTvAccountInfo.setText("游戏账号已显示");
                mLlRuleHide.setVisibility(View.GONE);
                mLlRuleShow.setVisibility(View.GONE);
                mIvDownloadExplain.setVisibility(View.GONE);
                mLlUserinfo.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are attached on every call, then filled with
                // the accounts from the latest check bean.
                mUserInfoAdapter = new GameUserInfoAdapter();
                rcvUserInfo.setAdapter(mUserInfoAdapter);
                rcvUserInfo.setLayoutManager(new LinearLayoutManager(getContext()));
                mUserInfoAdapter.replaceAll(gameAccountInfos);

            } else {
                mTvAccountInfo.setText("游戏账号未显示");
                mLlRuleHide.setVisibility(View.VISIBLE);
                mIvDownloadExplain.setVisibility(View.VISIBLE);
                mLlRuleShow.setVisibility(View.GONE);
                mLlUserinfo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("pgaipc666", "数据异常---->" + e);
            e.printStackTrace();
        }

    }

    /**
     * 获取游戏状态
     */
    public void getCheckData() {
        // The ad id is read again from the arguments each time. Both presenter calls run through
        // AppExecutors as a Task rather than inline on the caller's thread.
        adId = getSupportArguments().getInt(AD_ID);
        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... objects) {
                mPresenter.checkGame(adId);
            }
        });
    }

    public void getGameData() {
        adId = getSupportArguments().getInt(AD_ID);
        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... objects) {
                mPresenter.loadGameDetails(adId);
            }
        });
    }

    public void showCoverLoading() {
        showLoading(null);
    }

    /**
     * This ends the swipe spinner and clears isRefresh, as the error callbacks also do.
     */
    public void hideAllLoading() {
        // Each loading and placeholder view the base class may have shown is hidden, including the
        // one on rlForHiding, so none of them covers the loaded details.
        rlForHiding.setVisibility(View.GONE);
        hideLoading();
        hideLoading(null);
        hideLoading(rlForHiding);
        hideEmptyView();
        hideErrorView();
        isRefresh = false;
        swipe.setRefreshing(false);
    }

    /**
     * The first call builds one list page per group. Later calls reuse the existing pages and pass
     * each one its group's new subtasks by index.
     */
    public void initChildFragments(List<SubTaskGroup> subTaskGroups) {
        int len = subTaskGroups.size();
        if (mFragments != null && mFragments.size() > 0) {
            for (int i = 0; i < len; i++) {
                try {
                    // Each cast and refresh has its own try block, so a failure on one page is
                    // printed and the remaining pages still refresh.
                    GameGameDetailsListFragment childFragment = (GameGameDetailsListFragment) mFragments.get(i);
                    childFragment.refreshData(subTaskGroups.get(i).getSubtasks());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // When no pages exist yet, the list is cleared and filled in group order;
            // displayGameTask then hands that same list to the adapter.
            mFragments.clear();
            for (int i = 0; i < len; i++) {
                GameGameDetailsListFragment childFragment = GameGameDetailsListFragment.newInstance(subTaskGroups.get(i).getSubtasks());
                mFragments.add(childFragment);
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Ends any running refresh so that a new one can start, then shows the base error view.
        isRefresh = false;
        swipe.setRefreshing(false);
        showErrorView(true);
    }

    @Override
    public void onGetAnotherXad(int anotherAdId) {
        // Closes this page before opening the details for the new ad id, and records that id's
        // entry location as a game change for the put-stat helper.
        pop();
        PutStatHelper.getInstance().setEntryLoc(String.valueOf(anotherAdId), PutStatHelper.PutStatGameMenu.WZGAME_CHANGEGAME.index);
        QuickManager.INSTANCE.startWithAndroid(mContext, "GAME_GAME_DETAILS", String.valueOf(anotherAdId));
    }

    @Override
    public void onFreshResult(GameCheckBean checkBean) {
        // Only the account panel is updated from the new check bean; the details and tabs are not
        // reloaded.
        hideLoading();
        mGameCheckBean = checkBean;
        displayUserInfo();
    }

    @Override
    public void onGameCheckFailed(String errorMsg) {
        // Even when the status check fails the details are still requested, while the main
        // sections stay hidden behind the error panel showing errorMsg.
        isRelease = false;
        loadAd();
        getGameData();
        icGameBottom.setVisibility(View.GONE);
        icGameContent.setVisibility(View.GONE);
        icGameInfo.setVisibility(View.GONE);
        icKefuline.setVisibility(View.GONE);
        icGameError.setVisibility(View.VISIBLE);
        ctvError.setText(errorMsg);
    }

    @Override
    public void onGameCheck(GameCheckBean checkBean) {
        // The check bean, download URL and download type are stored before the details request,
        // because onGameDetailsResult and isDownloadApkUrl read them.
        isRelease = true;
        mGameCheckBean = checkBean;
        downUrl = checkBean.getDownloadUrl();
        downType = checkBean.getDownType();
        getGameData();
    }

    @Override
    public void onGameDetailsResult(GameDetailsBean gameDetailsBean) {
        // A null result returns early, so any loading and refresh state stays as it was.
        if (gameDetailsBean == null) {
            return;
        }

        // The main sections are shown again only after a successful check. After a failed check
        // the error panel stays visible and the data below fills hidden views.
        if (isRelease) {
            icGameBottom.setVisibility(View.VISIBLE);
            icGameContent.setVisibility(View.VISIBLE);
            icGameInfo.setVisibility(View.VISIBLE);
            icKefuline.setVisibility(View.VISIBLE);
            icGameError.setVisibility(View.GONE);
        }
        mGameDetailsBean = gameDetailsBean;
        // Clears loading and the isRefresh guard before filling the views, then redraws the
        // account panel from the stored check bean.
        hideAllLoading();
        displayUserInfo();
        // The server value replaces any local toggle, so the heart icon always matches the latest
        // details.
        mFavStatus = gameDetailsBean.getFavStatus();
        if (1 == gameDetailsBean.getFavStatus()) {
            ivCollect.setBackground(ResUtils.getDrawable(R.drawable.ic_game_collected));
        } else {
            ivCollect.setBackground(ResUtils.getDrawable(R.drawable.ic_game_like));
        }
        GlideUtils.with(getContext(), gameDetailsBean.getIconPath(), ivAppIcon, (int) ResUtils.getDimens(com.hz.wzsdk.core.R.dimen.dp_13), com.hz.wzsdk.core.R.drawable.ic_defult_icon);
        tvAppName.setText(gameDetailsBean.getAdName());
        tvAppPeriod.setText(gameDetailsBean.getIssueDesc());
        String size = gameDetailsBean.getPackageSize() + "MB";
        tvAppSize.setText(size);
        mtvTotalPlay.setContentText(gameDetailsBean.getTotalShowPlayNum());
        tvAppReward.setText(gameDetailsBean.getShowAmount());
        // Splits the remaining days into a first character and the rest; for example, "12" becomes
        // "1" and "2". A value shorter than 2 characters leaves both views unchanged.
        if (gameDetailsBean.getRemainDays().length() >= 2) {
            tvDayPre.setText(gameDetailsBean.getRemainDays().substring(0, 1));
            tvDaySuf.setText(gameDetailsBean.getRemainDays().substring(1));
        }
        displayGameTask(gameDetailsBean.getSubtaskGroups());
        // The finish-task reward dialog is shown whenever the details carry a positive alert
        // reward, so it can appear again on a later reload.
        if (gameDetailsBean.getShowAlertReward() > 0) {
            mFinishTaskDialog.setData(gameDetailsBean.getShowAlertMsg(), gameDetailsBean.getShowAlertReward());
            mFinishTaskDialog.show();
        }
        // A non-APK link with a non-zero download type shows the browser button instead of the
        // download button, and skips the sync reminder check.
        if (!isDownloadApkUrl()) {
            adbDownload.setVisibility(View.GONE);
            btnToWeb.setVisibility(View.VISIBLE);
        } else {
            adbDownload.setVisibility(View.VISIBLE);
            btnToWeb.setVisibility(View.GONE);
            adbDownload.bindCommon(1, gameDetailsBean.getId(), gameDetailsBean.getPackageName(), -1, gameDetailsBean.getAdName(), gameDetailsBean.getIconPath(), downUrl, PutStatHelper.getInstance().getEntryLoc());
            // The sync reminder is shown only on the first details result, and only if the game's
            // package is already installed on the device.
            if (isFirstDetailsData) {
                if (mGameDetailsBean != null && !TextUtils.isEmpty(mGameDetailsBean.getPackageName()) && AppUtils.isInstallApp(mGameDetailsBean.getPackageName())) {
                    mSyncRemindDialog.showRemind(adId);
                }
            }
        }
        // Cleared on every result, including those taking the browser-button branch, so later
        // reloads never show the sync reminder from this method.
        isFirstDetailsData = false;
    }

    @Override
    public void onGameResultFailed(GameDetailsBean gameDetailsBean, String errorMsg) {
        // A failed details load hides the main sections, shows errorMsg and loads the bottom ad,
        // whatever the earlier check returned.
        isRelease = false;
        loadAd();
        icGameBottom.setVisibility(View.GONE);
        icGameContent.setVisibility(View.GONE);
        icGameInfo.setVisibility(View.GONE);
        icKefuline.setVisibility(View.GONE);
        icGameError.setVisibility(View.VISIBLE);
        ctvError.setText(errorMsg);
        // With no bean, only the refresh state is cleared and the method returns without hiding
        // the loading views.
        if (gameDetailsBean == null) {
            isRefresh = false;
            swipe.setRefreshing(false);
            return;
        }
        // With a bean, the views are filled the same way as in onGameDetailsResult while the error
        // panel stays on top.
        mGameDetailsBean = gameDetailsBean;
        hideAllLoading();
        displayUserInfo();
        mFavStatus = gameDetailsBean.getFavStatus();
        if (1 == gameDetailsBean.getFavStatus()) {
            ivCollect.setBackground(ResUtils.getDrawable(R.drawable.ic_game_collected));
        } else {
            ivCollect.setBackground(ResUtils.getDrawable(R.drawable.ic_game_like));
        }
        GlideUtils.with(getContext(), gameDetailsBean.getIconPath(), ivAppIcon, (int) ResUtils.getDimens(com.hz.wzsdk.core.R.dimen.dp_13), com.hz.wzsdk.core.R.drawable.ic_defult_icon);
        tvAppName.setText(gameDetailsBean.getAdName());
        tvAppPeriod.setText(gameDetailsBean.getIssueDesc());
        String size = gameDetailsBean.getPackageSize() + "MB";
        tvAppSize.setText(size);
        mtvTotalPlay.setContentText(gameDetailsBean.getTotalShowPlayNum());
        tvAppReward.setText(gameDetailsBean.getShowAmount());
        if (gameDetailsBean.getRemainDays().length() >= 2) {
            tvDayPre.setText(gameDetailsBean.getRemainDays().substring(0, 1));
            tvDaySuf.setText(gameDetailsBean.getRemainDays().substring(1));
        }
        displayGameTask(gameDetailsBean.getSubtaskGroups());
        if (gameDetailsBean.getShowAlertReward() > 0) {
            mFinishTaskDialog.setData(gameDetailsBean.getShowAlertMsg(), gameDetailsBean.getShowAlertReward());
            mFinishTaskDialog.show();
        }
        if (!isDownloadApkUrl()) {
            adbDownload.setVisibility(View.GONE);
            btnToWeb.setVisibility(View.VISIBLE);
        } else {
            adbDownload.setVisibility(View.VISIBLE);
            btnToWeb.setVisibility(View.GONE);
            adbDownload.bindCommon(1, gameDetailsBean.getId(), gameDetailsBean.getPackageName(), -1, gameDetailsBean.getAdName(), gameDetailsBean.getIconPath(), downUrl, PutStatHelper.getInstance().getEntryLoc());
            if (isFirstDetailsData) {
                if (mGameDetailsBean != null && !TextUtils.isEmpty(mGameDetailsBean.getPackageName()) && AppUtils.isInstallApp(mGameDetailsBean.getPackageName())) {
                    mSyncRemindDialog.showRemind(adId);
                }
            }
        }
        isFirstDetailsData = false;
    }

    @Override
    public void onCollectResult(int result, boolean success) {
        if (!success) {
            // A failed request undoes the optimistic flip made in onCollectClick.
            mFavStatus = mFavStatus == 0 ? 1 : 0;
            return;
        }
        // A successful request reloads the details so the favourite state and the counts come from
        // the server.
        getGameData();
        if (result == 1) {
            ivCollect.setBackground(ResUtils.getDrawable(R.drawable.ic_game_collected));
            ToastUtils.toast(R.string.hzwz_text_collect_success);
            // The bonus code joins the collect reward key from the config with this ad id,
            // separated by "#", and the timer bonus dialog is shown with the value 5.
            String code = ContentConfig.mBaseFinalBean.getRewardpoints().getCOLLECT() + "#" + adId;
            DialogApi.getInstance().showTimerBonus(_mActivity, new DialogApi.BonusCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onSkip() {
                }

                @Override
                public void onFail(String errMsg) {

                }
            }, 5, code);
        } else {
            ivCollect.setBackground(ResUtils.getDrawable(R.drawable.ic_game_like));
            ToastUtils.toast(R.string.hzwz_text_uncollect_success);
        }

    }

    @Override
    public void onShareResult(ShareConfigBean shareConfigBean) {
        // A null config stops with a toast before any stat is recorded.
        if (shareConfigBean == null) {
            ToastUtils.toast("未获取到分享配置");
            return;
        }
        // A delayed share-click stat keyed by the game's package name is recorded before the share
        // starts; only the success callback shows a toast.
        DelayPutStatHelper.getInstance().addDelayStat(DelayPutStatHelper.DelayPutStatMnum.SHARE_CLICK.key, shareConfigBean.getPackageName());
        ShareManager.INSTANCE.share(getActivity(), ShareLoc.MGAME, shareConfigBean, new HZShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult() {
                ToastUtils.toast("分享成功!");
            }

            @Override
            public void onError(String errMsg) {

            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onSupportVisible(boolean hidden) {
        super.onSupportVisible(hidden);
        // The sync reminder checks below run only when the fragment becomes visible, not when it
        // is hidden.
        if (hidden) {
            return;
        }
        // An INSTALLED status on the download button is enough to show the reminder. Otherwise the
        // stored package name is looked up on the device.
        if (adbDownload != null && DownloadStatus.INSTALLED.equals(adbDownload.getCurrentStatus())) {
            mSyncRemindDialog.showRemind(adId);
            return;
        }
        if (mGameDetailsBean != null && !TextUtils.isEmpty(mGameDetailsBean.getPackageName()) && AppUtils.isInstallApp(mGameDetailsBean.getPackageName())) {
            mSyncRemindDialog.showRemind(adId);
        }
    }

    public void openBrowser(Context context, String downloadUrl) {
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(downloadUrl);
        intent.setData(content_url);
        // startActivity runs only when some activity can handle the VIEW intent, which avoids the
        // ActivityNotFoundException that Android raises when no handler exists. A chooser lets the
        // user pick the browser.
        if (intent.resolveActivity(context.getPackageManager()) != null) {  //查看是否有默认打开浏览器
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    public void setAdaptation() {
        View space = findViewById(R.id.ic_space);
        // SDK type 2 hides the top spacer and uses a white toolbar with dark icons and title;
        // every other type shows the spacer and a red gradient toolbar with white icons and title.
        if (ContentConfig.getWz_sdk_type() == 2) {
            space.setVisibility(View.GONE);
            toolBar.setBgColor(R.color.hzwz_color_ffff);
            toolBar.setBackIconDrawable(R.drawable.ic_black_left_back);
            toolBar.setTitleColor(R.color.wz_mobile_1919);
        } else {
            space.setVisibility(View.VISIBLE);
            toolBar.setBgColor(R.drawable.shape_gradient_red_bg);
            toolBar.setBackIconDrawable(R.drawable.ic_white_back);
            toolBar.setTitleColor(R.color.hzwz_color_ffff);
        }
    }
}
