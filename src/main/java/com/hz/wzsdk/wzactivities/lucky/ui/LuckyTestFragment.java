/*
 * Shows a list of ad-based lucky tests with a pull-to-refresh list, a header bar and a banner ad.
 * Each tapped item first passes a per-ad-type cooldown check, then opens a test dialog or plays a
 * video depending on its ad type. Ad results are reported to the presenter, and the presenter's
 * replies arrive through the ActivityCallback methods. Those replies update whichever dialog
 * matches the ad type. A dismissed dialog that showed a result starts the cooldown for that type
 * and reloads the list. Loading always begins with an availability check, and the list is fetched
 * only when that check reports the feature as enabled.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.CoreGroupManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.LoopWatchTimer;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestListBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestRewardBean;
import com.hz.wzsdk.wzactivities.mvp.view2.ActivityCallback;
import com.hz.wzsdk.wzactivities.luckytest.LuckyTestPresenter;

/**
 * Each dialog field holds the most recently created dialog of its kind. Reward callbacks look up
 * the dialog through these fields by ad type, so each new tap replaces the dialog that later
 * results are sent to.
 */
public class LuckyTestFragment extends BaseCoreFragment implements ActivityCallback {


    private NodeHeadView mNhvHead;
    private RecyclerView mRvList;
    private SwipeRefreshLayout mSwipe;
    private TestResultDialog testResultDialog;

    /**
     * Injected by the base framework rather than created here. It is used from the background task
     * in getData and from the ad callbacks.
     */
    @Inject
    LuckyTestPresenter luckyTestPresenter;
    private LinearLayout mLlLuckyEnd;
    private RxTimerUtils rxTimerUtils;
    private LuckyTestAdapter luckyTestAdapter;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;
    /**
     * Set by the reward video's onAdReady and read in its onAdTimeout to build the report. It
     * keeps the last ready reward ad across taps.
     */
    private WzAdInfo rewardAdInfo;
    /**
     * Limits the banner dialog to one report per showing. It is set after the first onAdInfo and
     * cleared when that dialog is dismissed.
     */
    private boolean isRewardNotice = false;
    /**
     * Becomes true once the reward video reports a countdown tick. It is sent as 1 or 0 in the
     * reward report, so a video that never counted down is reported as not rewarded.
     */
    private boolean isReward = false;
    private TestBannerDialog testBannerDialog;
    private TestFeedDialog testFeedDialog;
    private TestInterstitialDialog testInterstitialDialog;
    /**
     * The last full-screen video ad that became ready. Its report is sent only when this is
     * non-null.
     */
    private WzAdInfo fullInfo;


    /**
     * The Bundle is empty; the fragment needs no arguments and gets all its state from the
     * presenter.
     */
    public static LuckyTestFragment newInstance() {
        Bundle args = new Bundle();

        LuckyTestFragment fragment = new LuckyTestFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lucky_test;
    }

    @Override
    protected void initView() {
        // Keeps the shared timer instance so that onDestroy can cancel it.
        rxTimerUtils = RxTimerUtils.get();
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swiper);


        mNhvHead = (NodeHeadView) findViewById(R.id.nhv_head);

        mRvList = (RecyclerView) findViewById(R.id.recycler_view);
        mLlLuckyEnd = (LinearLayout) findViewById(R.id.ll_lucky_end);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        luckyTestAdapter = new LuckyTestAdapter();
        mRvList.setAdapter(luckyTestAdapter);
        // Starts the group manager for the hosting activity. Its pending dialog is shown later
        // from onSupportVisible.
        CoreGroupManager.getInstance().start(_mActivity, 1);

        // Pull-to-refresh reruns the whole check-then-load chain, not just the list fetch. The
        // spinner is stopped in each success and failure callback.
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        mLlAdBanner = (LinearLayout) findViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findViewById(R.id.ad_banner);
        // Requested as soon as the views are bound. The banner is independent of the list data.
        loadBannerAd();
    }

    /**
     * Runs the availability check as a background task instead of on the UI thread. Every full
     * reload (first load, pull-to-refresh, after a result) enters through here.
     */
    private void getData() {
        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... objects) {
                luckyTestPresenter.checkLuckyTest();
            }
        });

    }

    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getLUKYBANNER(), 0, new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner's wrapper is only made visible once an ad has loaded. Every other ad
                // event is ignored, so a failed banner leaves the wrapper's visibility as the
                // layout sets it.
                mLlAdBanner.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdError(WZAdError error) {

            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdCountdown(long millisUntilFinished) {

            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdClicked() {


            }

            @Override
            public void onAdTimeout(long countdown) {

            }

            @Override
            public void onAdLoadFailed(WZAdError error) {

            }

            @Override
            public void onAdReady(WzAdInfo info) {

            }
        });
    }


    @Override
    protected void initData() {
        // Only taps on the item's test button are handled, not taps on the whole row.
        luckyTestAdapter.setOnItemChildClickListener(R.id.tv_test, new RVAdapter.OnItemChildClickListener<LuckyTestBean>() {
            @Override
            public void onItemChildClick(View v, LuckyTestBean item, int pos) {
                String key = "luckyVideo" + item.getAdType();
                long lastTime = SPUtils.getLong("loop_watch_reward_time_" + key, 0L);
                // This is the time left before the cooldown ends, in milliseconds, taken from the
                // stored stamp that addCountTimer writes. Example: with an interval of 60000 and a
                // stamp 30000 ms old, the value is 30000 - 60000 = -30000, so the tap is ignored.
                // With no stamp stored, the default 0 makes the value large and positive, so the
                // first tap always passes.
                long second = System.currentTimeMillis() - lastTime - QuickManager.INSTANCE.getIntervalTime();
                if (second < 0) {
                    return;
                }
                // Types 2, 3 and 5 each open a dialog that loads its own ad. For every other type,
                // a result dialog is built but not shown, and watchVideo plays a video. Only types
                // 1 and 4 are handled there, so any other type just builds the dialog.
                switch (item.getAdType()) {
                    case 2:
                        showFeedTestDialog(item);
                        break;
                    case 3:
                        showInterstitialDialog(item);
                        break;
                    case 5:
                        showBannerTestDialog(item);
                        break;
                    default:
                        createResultDialog(item);
                        watchVideo(item.getAdType(), ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD());
                        break;
                }
            }
        });
        // The header's close action pops this fragment. Back presses are also sent to the header's
        // exit dialog in onBackPressedSupport.
        mNhvHead.setupWithSource("OPEN_LUCKY_LOOK_GIFT_EARN", getActivity(), 0, "",
                new NodeHeadView.ActionListener() {
                    @Override
                    public void onResult2() {

                    }

                    @Override
                    public void onError2(String msg) {

                    }

                    @Override
                    public void onClose() {
                        pop();
                    }
                });
    }

    /**
     * The dialog is only built and given a dismiss listener here. It is shown later by
     * rewardSuccess, by rewardFail or by a video error callback.
     */
    private void createResultDialog(LuckyTestBean item) {
        testResultDialog = new TestResultDialog(_mActivity, item.getPopName(), item.getPopDesc());
        testResultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The cooldown starts only if the dialog actually displayed a result. Closing it
                // empty allows an immediate retry.
                addCountTimer(testResultDialog.hasResult(), item.getAdType());
            }
        });

    }

    private void showBannerTestDialog(LuckyTestBean item) {
        testBannerDialog = new TestBannerDialog(_mActivity, item.getPopName(), item.getPopDesc());
        // Type 5: the first ad info stops the dialog's timer and reports with ad type 5. Later ad
        // infos in the same showing are skipped because of isRewardNotice.
        testBannerDialog.setAdListener(new AdDialog.AdCallback() {
            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {
                //上报
                if (!isRewardNotice) {
                    testBannerDialog.cancelTimer();
                    luckyTestPresenter.reportRewardSimple(wzAdInfo.getEcpm(),
                            wzAdInfo.getNetworkPlacementId(), 5, 1, wzAdInfo.getSegmentName(), wzAdInfo.getUuid());
                    isRewardNotice = true;
                }
            }

            @Override
            public void onAdError(WZAdError wzAdError) {
                // On an ad error the timer is stopped before the empty state is shown, so the
                // timer cannot act on the dialog afterwards.
                testBannerDialog.cancelTimer();
                testBannerDialog.showEmptyResult();

            }

        });
        testBannerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                addCountTimer(testBannerDialog.isResultShown(), item.getAdType());
                // Cleared after the cooldown check so that the next banner dialog can report
                // again.
                isRewardNotice = false;
            }
        });
        testBannerDialog.show();
    }

    private void showFeedTestDialog(LuckyTestBean item) {
        testFeedDialog = new TestFeedDialog(_mActivity, item.getPopName(), item.getPopDesc());
        // Type 2: unlike the banner dialog, every onAdInfo stops the timer and sends a report with
        // ad type 2, without a once-only guard.
        testFeedDialog.setListener(new AdDialog.AdCallback() {
            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {
                //上报
                testFeedDialog.cancelTimer();
                luckyTestPresenter.reportRewardSimple(wzAdInfo.getEcpm(),
                        wzAdInfo.getNetworkPlacementId(), 2, 1, wzAdInfo.getSegmentName(), wzAdInfo.getUuid());

            }

            @Override
            public void onAdError(WZAdError wzAdError) {

                testFeedDialog.cancelTimer();
                testFeedDialog.showNoResult();

            }

        });
        testFeedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Same rule as the other dialogs: only a shown result starts the cooldown and
                // triggers a reload.
                addCountTimer(testFeedDialog.isResultShown(), item.getAdType());
            }
        });
        testFeedDialog.show();
    }

    private void showInterstitialDialog(LuckyTestBean item) {

        testInterstitialDialog = new TestInterstitialDialog(_mActivity, item.getPopName(), item.getPopDesc());
        // Type 3: each ad info stops the timer and reports with ad type 3. An ad error reuses the
        // dialog's timeout state as its empty result.
        testInterstitialDialog.setListener(new AdDialog.AdCallback() {
            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {
                //上报
                testInterstitialDialog.cancelTimer();
                luckyTestPresenter.reportRewardSimple(wzAdInfo.getEcpm(),
                        wzAdInfo.getNetworkPlacementId(), 3, 1, wzAdInfo.getSegmentName(), wzAdInfo.getUuid());

            }

            @Override
            public void onAdError(WZAdError wzAdError) {
                testInterstitialDialog.cancelTimer();
                testInterstitialDialog.onTimeout();

            }


        });
        testInterstitialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                addCountTimer(testInterstitialDialog.isResultShown(), item.getAdType());

            }
        });
        testInterstitialDialog.show();

    }

    /**
     * Does nothing unless a result was shown. Otherwise it reloads the list, and it writes the
     * current time under the same key the click handler reads, so that type's button stays
     * inactive for the manager's interval. The key is also registered with the loop watch timer.
     */
    private void addCountTimer(boolean resultShow, int adType) {
        if (resultShow) {
            showLoading();
            getData();
            String key = "luckyVideo" + adType;
            SPUtils.putLong("loop_watch_reward_time_" + key, System.currentTimeMillis());
            LoopWatchTimer.getInstance().addWatchedKey(key);

        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The first remote load shows a loading view before the check starts. The success and
        // failure callbacks hide it again.
        showLoading(null);
        getData();
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the header exists, back is consumed and shows its exit dialog, so the fragment is
        // only left through that dialog's close action.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void luckyTestListSuccess(LuckyTestListBean luckyTestListBean) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        hideErrorView();

        if (luckyTestListBean != null) {
            if (luckyTestListBean.getLuckyRewardConfigList() != null && !luckyTestListBean.getLuckyRewardConfigList().isEmpty()) {
                mRvList.setVisibility(View.VISIBLE);
                mLlLuckyEnd.setVisibility(View.GONE);
                luckyTestAdapter.replaceAll(luckyTestListBean.getLuckyRewardConfigList());

            } else {
                mRvList.setVisibility(View.GONE);
                mLlLuckyEnd.setVisibility(View.VISIBLE);
            }

        } else {
            mRvList.setVisibility(View.GONE);
            mLlLuckyEnd.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void rewardSuccess(int itemAdType, LuckyTestRewardBean luckyTestRewardBean) {
        UserInfoManager.getInstance().fetchMineInfo();
        if (luckyTestRewardBean != null) {
            switch (itemAdType) {
                case 2:
                    // Types 2, 3 and 5 update their dialog only while it is still on screen, so a
                    // result that arrives after dismissal is dropped.
                    if (testFeedDialog != null && testFeedDialog.isShowing()) {
                        testFeedDialog.showResult(luckyTestRewardBean.getShowStr(), luckyTestRewardBean.getReward(), luckyTestRewardBean.getRewardSign(), itemAdType);
                    }
                    break;
                case 3:
                    if (testInterstitialDialog != null && testInterstitialDialog.isShowing()) {
                        testInterstitialDialog.showResult(luckyTestRewardBean.getShowStr(), luckyTestRewardBean.getReward(), luckyTestRewardBean.getRewardSign(), itemAdType);
                    }
                    break;
                case 5:
                    if (testBannerDialog != null && testBannerDialog.isShowing()) {
                        testBannerDialog.showResult(luckyTestRewardBean.getShowStr(), luckyTestRewardBean.getReward(), luckyTestRewardBean.getRewardSign(), itemAdType);
                    }
                    break;
                default:
                    // The video result dialog is not yet visible at this point, so it is shown
                    // first and then filled with the text and reward amount.
                    if (testResultDialog != null) {
                        testResultDialog.show();
                        testResultDialog.showResult(luckyTestRewardBean.getShowStr(), luckyTestRewardBean.getReward());
                    }
                    break;
            }
        }

    }

    @Override
    public void rewardFail(int itemAdType, String errorMessage) {
        // The error message is toasted whatever the ad type. Each type's dialog then shows its own
        // empty or timeout state, under the same showing rules as in rewardSuccess.
        ToastUtils.toast(errorMessage);
        switch (itemAdType) {
            case 2:
                if (testFeedDialog != null && testFeedDialog.isShowing()) {
                    testFeedDialog.showNoResult();
                }
                break;
            case 3:
                if (testInterstitialDialog != null && testInterstitialDialog.isShowing()) {
                    testInterstitialDialog.onTimeout();
                }
                break;
            case 5:
                if (testBannerDialog != null && testBannerDialog.isShowing()) {
                    testBannerDialog.showEmptyResult();
                }
                break;
            default:
                if (testResultDialog != null) {
                    testResultDialog.show();
                    testResultDialog.showEmptyResult();
                }
                break;
        }
    }

    @Override
    public void luckyTestListFail(String errorMessage) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        showErrorView();
        ToastUtils.toast(errorMessage);
    }

    @Override
    public void checkSuccess(CheckBean checkBean) {
        // Only an enable value of exactly "1" continues to the list fetch. Any other value,
        // including null, stops loading and shows the end panel.
        if ("1".equals(checkBean.getEnable())) {
            luckyTestPresenter.loadLuckyTestList();
        } else {
            //显示结束界面
            mSwipe.setRefreshing(false);
            hideLoading();
            hideLoading(null);
            mRvList.setVisibility(View.GONE);
            mLlLuckyEnd.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void checkFail(String errorMessage) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        showErrorView();
        ToastUtils.toast(errorMessage);
    }

    /**
     * Plays a video for type 1 (reward) or type 4 (full screen). Any other type does nothing. Both
     * paths use the result dialog built by createResultDialog just before this call, and failures
     * show its empty state.
     */
    public void watchVideo(int adType, String adLocation) {
        switch (adType) {
            case 1:
                // Reset before each play so that a countdown from an earlier video cannot mark
                // this one as rewarded.
                isReward = false;
                QuickManager.INSTANCE.watchRewardVideo(_mActivity, adLocation, true, 0, new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdError(WZAdError error) {
                        testResultDialog.show();
                        testResultDialog.showEmptyResult();
                    }

                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdCountdown(long countdown) {
                        isReward = true;

                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                        testResultDialog.show();
                        testResultDialog.showEmptyResult();
                    }

                    @Override
                    public void onAdTimeout(long countdown) {
                        // The report uses the info saved by onAdReady, sends ad type 1, and marks
                        // the play as rewarded only if a countdown tick was seen.
                        luckyTestPresenter.reportReward(rewardAdInfo.getEcpm(),
                                rewardAdInfo.getNetworkPlacementId(), 1, isReward ? 1 : 0,
                                rewardAdInfo.getSegmentName(), rewardAdInfo.getUuid(), rewardAdInfo.getHzPlaceId(), rewardAdInfo.getRequestId(), rewardAdInfo.getNetworkType().getName());
                    }

                    @Override
                    public void onAdReady(WzAdInfo info) {
                        rewardAdInfo = info;
                    }
                });
                break;
            case 4:
                QuickManager.INSTANCE.watchFullVideo(_mActivity, adLocation, true, 0, new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdError(WZAdError error) {
                        testResultDialog.show();
                        testResultDialog.showEmptyResult();
                    }

                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdCountdown(long countdown) {

                    }

                    @Override
                    public void onAdDismissed() {


                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                        testResultDialog.show();
                        testResultDialog.showEmptyResult();
                    }

                    @Override
                    public void onAdTimeout(long countdown) {
                        // The full-screen report is skipped when no ad became ready. When it is
                        // sent, it always carries ad type 4 and a reward flag of 1, with no
                        // countdown check.
                        if (fullInfo != null) {
                            luckyTestPresenter.reportReward(fullInfo.getEcpm(),
                                    fullInfo.getNetworkPlacementId(), 4, 1,
                                    fullInfo.getSegmentName(), fullInfo.getUuid(), fullInfo.getHzPlaceId(), fullInfo.getRequestId(), fullInfo.getNetworkType().getName());
                        }


                    }

                    @Override
                    public void onAdReady(WzAdInfo info) {
                        fullInfo = info;
                    }
                });
                break;
        }
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        // Each time the fragment becomes visible, any dialog queued in the group manager started
        // in initView is shown.
        CoreGroupManager.getInstance().showPendingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the shared timer kept in initView when the fragment is destroyed.
        if (rxTimerUtils != null) {

            rxTimerUtils.cancel();
        }
    }

}
