/*
 * Runs the card-collecting screen. A tap on the main button passes the daily-limit and cooldown
 * checks and plays a rewarded video, and the reward result asks the injected presenter to collect
 * cards. The presenter's reply fills the five-slot counter list and starts a chained animation
 * that reveals each won card in a slot and flies it to its counter. The chain ends in one of two
 * ways: it returns to the collect layout and reloads state, or, when withdrawal is allowed, it
 * shows a compose dialog and then the withdraw layout. All three layouts reuse the same views,
 * switched by visibility and background, and the isLimit flag, the counters, withdrawAmount and
 * the countdown timer are shared across those steps.
 */
package com.hz.wzsdk.wzactivities.collectluck.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.CoreGroupManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.CardAliPayAuthDialog;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.view.BezierEvaluator;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.ui.view.RecommendedNodesView;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.collectcard.presenter.CollectCardPresenter;
import com.hz.wzsdk.wzactivities.collectcard.view.CollectCardView;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectCardResultBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectLuckStateBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectWithdrawResultBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.LuckyCardBean;

import java.util.ArrayList;
import java.util.List;

public class CollectLuckFragment extends BaseCoreFragment implements CollectCardView {
    private String adkey = "LOOKGIFTVIDEO";

    /**
     * Its background image is swapped by showCollectView, showWithdrawView(WithAnim) and
     * showGetLuckyCardAnim, and showWithdrawViewWithAnim also scales it.
     */
    private RelativeLayout mRlCollectLuckContent;

    private RelativeLayout mRlCollectBtn;

    private RelativeLayout mRlCollectSuccessText;

    private ImageView mIvCollectSuccessTitle;

    private ImageView mIvCollectSuccessWithdrawTitle;

    /**
     * Reveal slots one to five: the card at index k of a result list is spun into slot k + 1 and
     * then flies from there to its counter icon.
     */
    private ImageView mIvCollectSuccessText1;
    ImageView mIvCollectSuccessText2;
    ImageView mIvCollectSuccessText3;
    ImageView mIvCollectSuccessText4;
    ImageView mIvCollectSuccessText5;

    private ImageView mIvBottomBg;

    private TextView mTvCollectLuck;

    private MultipleTextView mTvCollectReward;

    private TextView mTvWithdrawAlipay;

    /**
     * Per-card counter badges, visible with the count only while that card's count is above zero.
     */
    private TextView mTvTextWanNum;
    private TextView mTvTextZhuanNum;
    private TextView mTvTextJiNum;
    private TextView mTvTextFuNum;
    private TextView mTvTextKaNum;

    /**
     * Per-card icons, drawn at alpha 1 when held and 0.45 when not; textClickListener reads this
     * alpha to choose its toast, and playFlyAnim uses these views as flight targets.
     */
    private ImageView mIvTextWan;
    private ImageView mIvTextZhuan;
    private ImageView mIvTextJi;
    private ImageView mIvTextFu;
    private ImageView mIvTextKa;

    private NodeHeadView mNhvHead;

    private RecyclerView mRvList;

    private CollectLuckRewardAdapter rewardAdapter;

    private RecommendedNodesView mRnvNodes;


    /**
     * Five entries in fixed order; index i is read everywhere as the counter for card id i + 1
     * (wan, zhuan, ji, fu, ka), so the order must match the card-id switches below.
     */
    private List<LuckyCardBean> cardList;


    /**
     * Passed to the withdrawal-success dialog as its task type.
     */
    private final String taskType = "collectCardVideo";

    @Inject
    CollectCardPresenter mPresenter;

    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;

    /**
     * Created lazily by watchVideoTime and reused; it is cancelled before every restart and in
     * onDestroy so only one countdown drives the button label.
     */
    RxTimerUtils rxTimerUtils;

    /**
     * Last amount shown by a withdraw layout; the Alipay auth dialog is built with it, so it holds
     * zero until a withdraw layout has been shown.
     */
    private float withdrawAmount;

    /**
     * Read once when the fragment is built; it is compared with differences of currentTimeMillis,
     * so it is in milliseconds.
     */
    private long intervalTime = StaticConfigManager.getInstance().getStaticConfig().getVideoIntervalTime();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_luck;
    }


    /**
     * Sets up the header view; its close action pops this fragment, and its result and error
     * callbacks do nothing.
     */
    @Override
    protected void initData() {
        mNhvHead.setupWithSource("OPEN_FUKA_COLLECT", getActivity(), 0, "", new NodeHeadView.ActionListener() {
            @Override
            public void onResult2() {

            }

            @Override
            public void onError2(String errorCode) {

            }

            @Override
            public void onClose() {
                pop();
            }
        });

    }

    /**
     * The full-page loading state shown here is cleared by pageSuccess or pageError.
     */
    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        getData();
    }

    private void getData() {
        // resetState runs on a background executor, so the presenter's replies to it arrive
        // through the view callbacks, not as a return value.
        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... t) {
                mPresenter.resetState();
            }
        });
    }

    @Override
    protected void initView() {
        // Built before any view lookup, so cardList exists before any presenter callback can index
        // into it.
        initCardList();
        mNhvHead = findViewById(R.id.nhv_head);
        mTvCollectLuck = findViewById(R.id.tv_collect_luck);
        mRlCollectBtn = findViewById(R.id.rl_collect_btn);
        mIvCollectSuccessTitle = findViewById(R.id.iv_collect_success_title);
        mIvCollectSuccessWithdrawTitle = findViewById(R.id.iv_collect_success_withdraw_title);
        mIvCollectSuccessText1 = findViewById(R.id.iv_collect_success_text1);
        mIvCollectSuccessText2 = findViewById(R.id.iv_collect_success_text2);
        mIvCollectSuccessText3 = findViewById(R.id.iv_collect_success_text3);
        mIvCollectSuccessText4 = findViewById(R.id.iv_collect_success_text4);
        mIvCollectSuccessText5 = findViewById(R.id.iv_collect_success_text5);

        mRlCollectSuccessText = findViewById(R.id.rl_collect_success_text);
        mTvCollectReward = findViewById(R.id.tv_collect_reward);
        mTvWithdrawAlipay = findViewById(R.id.tv_withdraw_alipay);
        mRlCollectLuckContent = findViewById(R.id.rl_collect_luck_content);
        mIvTextWan = findViewById(R.id.iv_text_wan);
        mTvTextWanNum = findViewById(R.id.tv_text_wan_num);
        mIvTextZhuan = findViewById(R.id.iv_text_zhuan);
        mTvTextZhuanNum = findViewById(R.id.tv_text_zhuan_num);
        mIvTextJi = findViewById(R.id.iv_text_ji);
        mTvTextJiNum = findViewById(R.id.tv_text_ji_num);
        mIvTextFu = findViewById(R.id.iv_text_fu);
        mTvTextFuNum = findViewById(R.id.tv_text_fu_num);
        mIvTextKa = findViewById(R.id.iv_text_ka);
        mTvTextKaNum = findViewById(R.id.tv_text_ka_num);
        mRnvNodes = findViewById(R.id.rnv_nodes);
        mIvBottomBg = findViewById(R.id.iv_bottom_bg);
        mRvList = findViewById(R.id.rv_list);
        // The reward list starts empty; getCollectLuckStateSuccess fills it.
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        rewardAdapter = new CollectLuckRewardAdapter();
        mRvList.setAdapter(rewardAdapter);
        // The interval timer started here is stopped in onDestroy.
        RecommendNodesManager.getInstance().startIntervalTimer(_mActivity);
        CoreGroupManager.getInstance().start(_mActivity, 1);
        mLlAdBanner = findViewById(R.id.ll_ad_banner);
        mAdBanner = findViewById(R.id.ad_banner);

        // 加载广告
        loadBannerAd();
    }

    /**
     * Every counter starts at zero until the first state or collect reply overwrites it.
     */
    private void initCardList() {
        cardList = new ArrayList<>();
        cardList.add(new LuckyCardBean(1, 0));
        cardList.add(new LuckyCardBean(2, 0));
        cardList.add(new LuckyCardBean(3, 0));
        cardList.add(new LuckyCardBean(4, 0));
        cardList.add(new LuckyCardBean(5, 0));
    }

    /**
     * The banner row is made visible only when onAdLoaded fires; every other callback is empty, so
     * on error or timeout the row keeps the visibility the layout gives it.
     */
    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getJFKBANNER(), 0, new AdListener() {
            @Override
            public void onAdReady(WzAdInfo adInfo) {

            }

            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdCountdown(long millisUntilFinished) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdError(WZAdError adError) {

            }

            @Override
            public void onAdTimeout(long timeOut) {

            }

            @Override
            public void onAdShowError(WZAdError adError) {

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Main button: a video starts only if the click is not a fast repeat, the daily limit is
        // off and the cooldown since the last stored watch time has passed.
        mTvCollectLuck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // isLimit starts true, so the button refuses until a checkSuccess reply with 0
                // clears it.
                if (isLimit) {
                    ToastUtils.toast("明日再来");
                    return;
                }
                // Same stored timestamp and interval that watchVideoTime uses for its countdown;
                // for example, with a 30000 ms interval and a watch 10000 ms ago, the click is
                // refused.
                if (System.currentTimeMillis() - SPUtils.getLong("loop_watch_reward_time_collectCardVideo", 0L) < intervalTime) {
                    ToastUtils.toast("视频准备中，请稍后再试");
                    return;
                }
                watchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getFukaCollectVideo());
            }
        });
        // Withdraw button: with a bound Alipay account (flag 1) it withdraws directly; otherwise
        // it opens the auth dialog, which can still withdraw or move the money to the balance.
        mTvWithdrawAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
                if (mineInfo != null && mineInfo.getAlipayBind() == 1) {
                    showLoading();
                    mPresenter.withdrawCollectCard();
                    // The state reload is skipped while the limit is on.
                    if (!isLimit) {
                        mPresenter.loadCollectLuckState();
                    }
                } else {
                    showAuthAlipayDialog();
                }
            }
        });
        // All five icons share one listener, which decides its toast from the tapped view's alpha.
        mIvTextWan.setOnClickListener(textClickListener);
        mIvTextZhuan.setOnClickListener(textClickListener);
        mIvTextJi.setOnClickListener(textClickListener);
        mIvTextFu.setOnClickListener(textClickListener);
        mIvTextKa.setOnClickListener(textClickListener);
    }

    /**
     * Daily-limit flag. It starts true, is set by checkSuccess and checkFail, and is read by both
     * click listeners, watchVideoTime and the withdrawal-success dialog.
     */
    private boolean isLimit = true;

    /**
     * A result of 0 clears the limit and any other value sets it; the button label is then rebuilt
     * from the new flag.
     */
    @Override
    public void checkSuccess(int res) {
        if (res == 0) {
            isLimit = false;
        } else {
            isLimit = true;
        }
        watchVideoTime();
    }

    /**
     * On failure the limit stays on, and the label is not refreshed.
     */
    @Override
    public void checkFail(String error) {
        isLimit = true;
    }

    @Override
    public void collectCardSuccess(CollectCardResultBean collectCardResultBean) {
        hideLoading();
        // The state request goes out once the animation chain has finished, so its reply does not
        // overwrite the per-card counter updates.
        if (collectCardResultBean != null) {
            boolean canWithdraw = false;
            // The counters receive the new totals before the animation starts, so each card that
            // lands shows the final total for its type, not a running count.
            cardList.get(0).setCollectNum(collectCardResultBean.getCardWan());
            cardList.get(1).setCollectNum(collectCardResultBean.getCardZhuan());
            cardList.get(2).setCollectNum(collectCardResultBean.getCardJi());
            cardList.get(3).setCollectNum(collectCardResultBean.getCardFu());
            cardList.get(4).setCollectNum(collectCardResultBean.getCardKa());

            // Won cards are listed in fixed type order. For example, thisCardWan 2 and thisCardFu
            // 1 give [wan, wan, fu], which fills slots one to three.
            List<LuckyCardBean> temp = new ArrayList<>();
            if (collectCardResultBean.getThisCardWan() > 0) {
                for (int i = 0; i < collectCardResultBean.getThisCardWan(); i++) {
                    temp.add(new LuckyCardBean(1, 1));
                }
            }
            if (collectCardResultBean.getThisCardZhuan() > 0) {
                for (int i = 0; i < collectCardResultBean.getThisCardZhuan(); i++) {
                    temp.add(new LuckyCardBean(2, 1));
                }
            }
            if (collectCardResultBean.getThisCardJi() > 0) {
                for (int i = 0; i < collectCardResultBean.getThisCardJi(); i++) {
                    temp.add(new LuckyCardBean(3, 1));
                }
            }
            if (collectCardResultBean.getThisCardFu() > 0) {
                for (int i = 0; i < collectCardResultBean.getThisCardFu(); i++) {
                    temp.add(new LuckyCardBean(4, 1));
                }
            }
            if (collectCardResultBean.getThisCardKa() > 0) {
                for (int i = 0; i < collectCardResultBean.getThisCardKa(); i++) {
                    temp.add(new LuckyCardBean(5, 1));
                }
            }
            // Only a flag of exactly 1 sends the chain's last step to the compose dialog and the
            // withdraw layout.
            if (collectCardResultBean.getWithdrawFlag() == 1) {
                canWithdraw = true;
            }
            showGetLuckyCardAnim(temp, canWithdraw, collectCardResultBean.getAvailableAmount());
        } else {
            // With no result there is no animation, so the state reload and the return to IDLE
            // happen here.
            mPresenter.loadCollectLuckState();
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        }
    }

    /**
     * A failed collect ends the COLLECT_LUCK status that watchVideo set.
     */
    @Override
    public void collectCardFail(String error) {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        hideLoading();
        ToastUtils.toast(error);
    }

    /**
     * Returns to the collect layout first, so the success dialog opens over the normal screen.
     */
    @Override
    public void collectCardWithdrawSuccess(CollectWithdrawResultBean data) {
        hideLoading();
        showCollectView();
        showWithdrawSuccessDialog(data.getRewardType(), data.getWithdrawMoney());
    }

    @Override
    public void collectCardWithdrawFail(String error) {
        hideLoading();
        ToastUtils.toast(error);
    }

    /**
     * Overwrites all five counters. With withdraw flag 1 it switches to the withdraw layout
     * without animation and leaves the badges untouched; otherwise it redraws the badges.
     */
    @Override
    public void getCollectLuckStateSuccess(CollectLuckStateBean data) {
        if (data != null) {
            cardList.get(0).setCollectNum(data.getCardWan());
            cardList.get(1).setCollectNum(data.getCardZhuan());
            cardList.get(2).setCollectNum(data.getCardJi());
            cardList.get(3).setCollectNum(data.getCardFu());
            cardList.get(4).setCollectNum(data.getCardKa());
            if (data.getWithdrawFlag() == 1) {
                showWithdrawView(data.getAvailableAmount());
            } else {
                updateLuckyCardNum();
            }
            // A null or empty list keeps the rows already in the adapter.
            if (data.getList() != null && !data.getList().isEmpty()) {
                rewardAdapter.replaceAll(data.getList());
            }
        }
    }

    @Override
    public void getCollectLuckStateFail(String error) {
        ToastUtils.toast(error);
    }

    /**
     * Both loading variants are hidden, because either one may be showing at this point.
     */
    @Override
    public void pageError() {
        hideLoading();
        hideLoading(null);
        showErrorView();
    }

    @Override
    public void pageSuccess() {
        hideLoading();
        hideLoading(null);
        hideErrorView();
    }

    /**
     * Plays a rewarded video through QuickManager under the collectCardVideo task. Only the reward
     * result leads to a collect request; a failure just returns the app status to IDLE.
     */
    public void watchVideo(final String rewindID) {
        // The COLLECT_LUCK status stays set until a collect reply path or the final animation step
        // sets IDLE again.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.COLLECT_LUCK);
        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", rewindID, "collectCardVideo", new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String adId) {

            }

            @Override
            public void onFail(String action, String msg) {
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onRewardResult(boolean isVerify) {
                showLoading();
                // The ecpm and uuid are read from QuickManager at reward time, and isVerify is
                // sent as 1 or 0.
                mPresenter.collectCard(QuickManager.INSTANCE.ecpm, QuickManager.INSTANCE.uuid, isVerify ? 1 : 0);
                // Refreshes the button label right away, so the cooldown countdown starts as the
                // request goes out.
                watchVideoTime();
            }

            @Override
            public void onAdInfo(WzAdInfo ad) {

            }

            @Override
            public void onVideoPlayComplete() {

            }

        });
    }

    /**
     * Type 1 means the money was paid out; any other type means it went to the balance instead.
     */
    private void showWithdrawSuccessDialog(int type, float rewardMoney) {
        String title;
        String desc;
        if (type == 1) {
            title = "提现成功";
            desc = "现金已经发送到您的现金账户~";
        } else {
            title = "存入余额";
            desc = "提现失败，现金已存入余额";
        }
        // Asks for a fresh limit check before the dialog is queued.
        mPresenter.resetState();
        CommonWithdrawalSuccessDialog dialog = new CommonWithdrawalSuccessDialog(_mActivity,
                title, WithdrawalTextUtils.formatFloatTrimZero(rewardMoney), desc, "继续集卡", taskType);
        // Uses the limit flag as it is at this moment, before the reset reply arrives.
        dialog.setComeTomorrow(isLimit);
        dialog.setOnNextClickListener(new CommonWithdrawalSuccessDialog.OnNextClickListener() {
            @Override
            public void onNextClick() {
                dialog.dismiss();
                // Continuing from the dialog goes straight to watchVideo, without passing through
                // the main button's listener.
                watchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getFukaCollectVideo());
            }
        });
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
    }

    /**
     * Built with the amount last shown in the withdraw layout. Auth success withdraws to Alipay,
     * and cancel moves the money to the balance.
     */
    private void showAuthAlipayDialog() {
        CardAliPayAuthDialog dialog = new CardAliPayAuthDialog(_mActivity, withdrawAmount, new CardAliPayAuthDialog.OnAuthResultListener() {
            @Override
            public void onAuthSuccess() {
                showLoading();
                mPresenter.withdrawCollectCard();
            }

            @Override
            public void cancel() {
                showLoading();
                mPresenter.withdrawCollectCardToBalance();
            }
        });
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
    }

    /**
     * Icon taps only show a toast. An alpha below 1, meaning the card is not held, prompts the
     * user to collect it, and full alpha says it is already collected.
     */
    private View.OnClickListener textClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ClickUtils.isFastDoubleClick(view)) {
                return;
            }
            if (isLimit) {
                ToastUtils.toast("明日再来");
                return;
            }
            if (view.getAlpha() < 1f) {
                ToastUtils.toast("快去集福卡吧~");
            } else {
                ToastUtils.toast("该福卡已收集，去集其他福卡吧~");
            }
        }
    };


    /**
     * Collect layout: only the collect button row is shown, and the label is rebuilt so it shows
     * the current limit or cooldown state.
     */
    private void showCollectView() {
        mRlCollectLuckContent.setBackgroundResource(R.drawable.ic_collect_luck_bag);
        mRlCollectBtn.setVisibility(View.VISIBLE);
        mIvCollectSuccessTitle.setVisibility(View.GONE);
        mIvCollectSuccessWithdrawTitle.setVisibility(View.GONE);
        mRlCollectSuccessText.setVisibility(View.GONE);
        mTvCollectReward.setVisibility(View.GONE);
        mTvWithdrawAlipay.setVisibility(View.GONE);
        mIvBottomBg.setVisibility(View.GONE);
        mRnvNodes.setVisibility(View.GONE);
        watchVideoTime();
    }

    /**
     * Withdraw layout without animation, used when a state reply reports withdrawal. It stores the
     * amount for the auth dialog and shows it with a plus sign.
     */
    private void showWithdrawView(float money) {
        this.withdrawAmount = money;
        mRlCollectLuckContent.setBackgroundResource(R.drawable.ic_collect_success_withdraw_bg);
        mRlCollectBtn.setVisibility(View.GONE);
        mIvCollectSuccessTitle.setVisibility(View.GONE);
        mIvCollectSuccessWithdrawTitle.setVisibility(View.VISIBLE);
        mIvBottomBg.setVisibility(View.VISIBLE);
        mRnvNodes.setVisibility(View.VISIBLE);
        mRlCollectSuccessText.setVisibility(View.GONE);
        mTvCollectReward.setVisibility(View.VISIBLE);
        mTvCollectReward.setContentText("+" + WithdrawalTextUtils.formatFloatTrimZero(money));
        mTvWithdrawAlipay.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout as showWithdrawView, reached after the compose dialog is dismissed, and it also
     * ends the COLLECT_LUCK status.
     */
    private void showWithdrawViewWithAnim(float money) {
        this.withdrawAmount = money;
        mRlCollectLuckContent.setBackgroundResource(R.drawable.ic_collect_success_withdraw_bg);
        mRlCollectBtn.setVisibility(View.GONE);
        mIvCollectSuccessTitle.setVisibility(View.GONE);
        mIvCollectSuccessWithdrawTitle.setVisibility(View.VISIBLE);
        mIvBottomBg.setVisibility(View.VISIBLE);
        mRnvNodes.setVisibility(View.VISIBLE);
        mRlCollectSuccessText.setVisibility(View.GONE);
        mTvCollectReward.setVisibility(View.VISIBLE);
        mTvCollectReward.setContentText("+" + WithdrawalTextUtils.formatFloatTrimZero(money));
        mTvWithdrawAlipay.setVisibility(View.VISIBLE);
        // Scales the content from 0.3 to 1.2 and back to 1 over 300 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mRlCollectLuckContent, "scaleX",0.3f,1.2f,1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mRlCollectLuckContent, "scaleY",0.3f,1.2f,1f);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(300);
        animatorSet.start();
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
    }

    /**
     * Rebuilds the main button label from the limit flag and the stored last-watch time,
     * restarting any running countdown.
     */
    public void watchVideoTime() {
        if (rxTimerUtils != null) {
            rxTimerUtils.cancel();
        }
        long lastLoopDrawTime = (long) SPUtils.get("loop_watch_reward_time_collectCardVideo", 0L);
        long currTimer = System.currentTimeMillis();
        // A negative value is the time still to wait. For example, a last watch 10000 ms ago with
        // a 30000 ms interval gives -20000, and the countdown runs 20000 ms.
        long timeDifferent = currTimer - lastLoopDrawTime - intervalTime;
        //判断是否还在限制中
        if (isLimit) {
            // The limit takes priority over the cooldown: the icon is removed and the label stays
            // fixed with no timer.
            mTvCollectLuck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvCollectLuck.setText("明日再来");
        } else if (timeDifferent < 0) {
            timeDifferent = Math.abs(timeDifferent);
            if (rxTimerUtils == null) {
                rxTimerUtils = RxTimerUtils.get();
            }
            // Each tick shows number / 1000 followed by "s"; on completion the play icon and the
            // collect label come back.
            rxTimerUtils.countdown(timeDifferent, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    mTvCollectLuck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mTvCollectLuck.setText(number / 1000 + "s");
                }

                @Override
                public void onComplete() {
                    mTvCollectLuck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collect_play_video, 0);
                    mTvCollectLuck.setText("集福卡");
                }
            });
        } else {
            // Cooldown already over, so the label is set without starting a timer.
            mTvCollectLuck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collect_play_video, 0);
            mTvCollectLuck.setText("集福卡");
        }
    }

    /**
     * Redraws all five icons and badges from cardList. A count above zero gives full alpha and a
     * visible number; zero or less gives 0.45 alpha and a hidden badge.
     */
    private void updateLuckyCardNum() {
        int wan = cardList.get(0).getCollectNum();
        int zhuan = cardList.get(1).getCollectNum();
        int ji = cardList.get(2).getCollectNum();
        int fu = cardList.get(3).getCollectNum();
        int ka = cardList.get(4).getCollectNum();

        if (wan > 0) {
            mIvTextWan.setAlpha(1f);
            mTvTextWanNum.setVisibility(View.VISIBLE);
            mTvTextWanNum.setText(wan + "");
        } else {
            mIvTextWan.setAlpha(0.45f);
            mTvTextWanNum.setVisibility(View.GONE);
        }
        if (zhuan > 0) {
            mIvTextZhuan.setAlpha(1f);
            mTvTextZhuanNum.setVisibility(View.VISIBLE);
            mTvTextZhuanNum.setText(zhuan + "");
        } else {
            mIvTextZhuan.setAlpha(0.45f);
            mTvTextZhuanNum.setVisibility(View.GONE);
        }
        if (ji > 0) {
            mIvTextJi.setAlpha(1f);
            mTvTextJiNum.setVisibility(View.VISIBLE);
            mTvTextJiNum.setText(ji + "");
        } else {
            mIvTextJi.setAlpha(0.45f);
            mTvTextJiNum.setVisibility(View.GONE);
        }
        if (fu > 0) {
            mIvTextFu.setAlpha(1f);
            mTvTextFuNum.setVisibility(View.VISIBLE);
            mTvTextFuNum.setText(fu + "");
        } else {
            mIvTextFu.setAlpha(0.45f);
            mTvTextFuNum.setVisibility(View.GONE);
        }
        if (ka > 0) {
            mIvTextKa.setAlpha(1f);
            mTvTextKaNum.setVisibility(View.VISIBLE);
            mTvTextKaNum.setText(ka + "");
        } else {
            mIvTextKa.setAlpha(0.45f);
            mTvTextKaNum.setVisibility(View.GONE);
        }
    }

    /**
     * While the header exists, back opens its exit dialog and the press is consumed.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Stops the countdown and the interval timer started in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rxTimerUtils != null) {
            rxTimerUtils.cancel();
        }
        RecommendNodesManager.getInstance().stopIntervalTimer();
    }

    /**
     * Each time the page becomes visible, any dialog held by the group manager is shown.
     */
    @Override
    public void onSupportVisible(boolean isFirstVisible) {
        super.onSupportVisible(isFirstVisible);
        CoreGroupManager.getInstance().showPendingDialog();
    }

    /**
     * Switches to the success layout, then reveals the cards one by one in slots 1 to n and flies
     * them in the same order. Each list size from 1 to 5 has its own chain. An empty list goes
     * straight to the final step after the layout switch.
     */
    private void showGetLuckyCardAnim(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        mRlCollectLuckContent.setBackgroundResource(R.drawable.ic_collect_luck_success_bg);
        mRlCollectBtn.setVisibility(View.GONE);
        mIvCollectSuccessTitle.setVisibility(View.VISIBLE);
        mIvCollectSuccessWithdrawTitle.setVisibility(View.GONE);
        mIvBottomBg.setVisibility(View.GONE);
        mRnvNodes.setVisibility(View.GONE);
        mRlCollectSuccessText.setVisibility(View.VISIBLE);
        mTvCollectReward.setVisibility(View.GONE);
        mTvWithdrawAlipay.setVisibility(View.GONE);
        // The layout has already switched, so an empty result still ends in the final step.
        if (list == null || list.isEmpty()) {
            showCollectViewOrComposeView(canWithdraw, money);
            return;
        }
        // Every size begins by spinning the first card into slot one; the lambda picks the chain
        // that follows.
        if (list.size() == 1) {
            mIvCollectSuccessText1.setVisibility(View.VISIBLE);
            setCardTextAnim(mIvCollectSuccessText1, list.get(0), ()->flyFirstCardThenShowCollectView(list, canWithdraw, money));
        } else if (list.size() == 2) {
            mIvCollectSuccessText1.setVisibility(View.VISIBLE);
            setCardTextAnim(mIvCollectSuccessText1, list.get(0), ()->showCardTwoThenFly(list, canWithdraw, money));
        } else if (list.size() == 3) {
            mIvCollectSuccessText1.setVisibility(View.VISIBLE);
            setCardTextAnim(mIvCollectSuccessText1, list.get(0), ()->showCardTwoThenThree(list, canWithdraw, money));
        } else if (list.size() == 4) {
            mIvCollectSuccessText1.setVisibility(View.VISIBLE);
            setCardTextAnim(mIvCollectSuccessText1, list.get(0), ()->showCardTwoThenThreeAndFour(list, canWithdraw, money));
        } else if (list.size() == 5) {
            mIvCollectSuccessText1.setVisibility(View.VISIBLE);
            setCardTextAnim(mIvCollectSuccessText1, list.get(0), ()->showCardTwoThenNextFour(list, canWithdraw, money));
        }
    }

    /**
     * Makes the slot visible and spins it once around Y in 500 ms. Only when the spin ends is the
     * card's image set and the callback run, so the next step always starts after the card is
     * shown.
     */
    private void setCardTextAnim(ImageView iv, LuckyCardBean card, AnimEndCallback callback)  {
        iv.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(iv, "rotationY",0,360);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animator.cancel();
                // An id outside 1 to 5 leaves the slot's current image in place.
                switch (card.getCardId()) {
                    case 1:
                        iv.setImageResource(R.drawable.ic_collect_text_wan);
                        break;
                    case 2:
                        iv.setImageResource(R.drawable.ic_collect_text_zhuan);
                        break;
                    case 3:
                        iv.setImageResource(R.drawable.ic_collect_text_ji);
                        break;
                    case 4:
                        iv.setImageResource(R.drawable.ic_collect_text_fu);
                        break;
                    case 5:
                        iv.setImageResource(R.drawable.ic_collect_text_ka);
                        break;
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Last step for one card: fly slot one, then finish.
     */
    private void flyFirstCardThenShowCollectView(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        playFlyAnim(mIvCollectSuccessText1, list.get(0).getCardId(), new AnimEndCallback() {
            @Override
            public void onFinished() {
                showCollectViewOrComposeView(canWithdraw, money);
            }
        });
    }

    /**
     * Flies slots one and two in turn, each flight starting from the previous flight's end
     * callback.
     */
    private void flyFirstCardThenFlySecond(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        playFlyAnim(mIvCollectSuccessText1, list.get(0).getCardId(), new AnimEndCallback() {
            @Override
            public void onFinished() {
                playFlyAnim(mIvCollectSuccessText2, list.get(1).getCardId(), new AnimEndCallback() {
                    @Override
                    public void onFinished() {
                        showCollectViewOrComposeView(canWithdraw, money);
                    }
                });
            }
        });
    }

    /**
     * Size-two chain: spin slot two, then fly both.
     */
    private void showCardTwoThenFly(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        mIvCollectSuccessText2.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText2, list.get(1), ()->flyFirstCardThenFlySecond(list, canWithdraw, money));
    }

    /**
     * Flies slots one to three in order, then finishes.
     */
    private void flyFirstCardThenFlyThird(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        playFlyAnim(mIvCollectSuccessText1, list.get(0).getCardId(), new AnimEndCallback() {
            @Override
            public void onFinished() {
                playFlyAnim(mIvCollectSuccessText2, list.get(1).getCardId(), new AnimEndCallback() {
                    @Override
                    public void onFinished() {
                        playFlyAnim(mIvCollectSuccessText3, list.get(2).getCardId(), new AnimEndCallback() {
                            @Override
                            public void onFinished() {
                                showCollectViewOrComposeView(canWithdraw, money);
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Third spin of the size-three chain, followed by the three flights.
     */
    private void showCardThreeThenFly(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        mIvCollectSuccessText3.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText3, list.get(2), ()->flyFirstCardThenFlyThird(list, canWithdraw, money));
    }


    /**
     * Size-three chain after slot one: spin slot two, then slot three.
     */
    private void showCardTwoThenThree(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        mIvCollectSuccessText2.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText2, list.get(1), ()->showCardThreeThenFly(list, canWithdraw, money));
    }


    /**
     * Size-four chain after slot one: spin slot two, then continue with slot three.
     */
    private void showCardTwoThenThreeAndFour(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        mIvCollectSuccessText2.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText2, list.get(1), ()->showCardThreeThenFourStep(list, canWithdraw, money));
    }

    /**
     * Spins slot three, then moves on to slot four.
     */
    private void showCardThreeThenFourStep(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        mIvCollectSuccessText3.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText3, list.get(2), ()->showCardFourThenFlyToTarget(list, canWithdraw, money));
    }

    /**
     * setCardTextAnim makes slot four visible itself before it spins, then all four cards fly.
     */
    private void showCardFourThenFlyToTarget(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        mIvCollectSuccessText3.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText4, list.get(3), ()-> flyFirstCardToTarget(list, canWithdraw, money));
    }

    /**
     * Flies slots one to four in order, each from the previous flight's end callback, then
     * finishes.
     */
    private void flyFirstCardToTarget(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        playFlyAnim(mIvCollectSuccessText1, list.get(0).getCardId(), new AnimEndCallback() {
            @Override
            public void onFinished() {
                playFlyAnim(mIvCollectSuccessText2, list.get(1).getCardId(), new AnimEndCallback() {
                    @Override
                    public void onFinished() {
                        playFlyAnim(mIvCollectSuccessText3, list.get(2).getCardId(), new AnimEndCallback() {
                            @Override
                            public void onFinished() {
                                playFlyAnim(mIvCollectSuccessText4, list.get(3).getCardId(), new AnimEndCallback() {
                                    @Override
                                    public void onFinished() {
                                        showCollectViewOrComposeView(canWithdraw, money);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Size-five chain: spin slots two to five in turn, then fly all five.
     */
    private void showCardTwoThenNextFour(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        mIvCollectSuccessText2.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText2, list.get(1), ()-> showCardThreeThenNextFour(list, canWithdraw, money));
    }

    private void showCardThreeThenNextFour(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        mIvCollectSuccessText3.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText3, list.get(2), ()-> showCardFourThenFive(list, canWithdraw, money));
    }

    private void showCardFourThenFive(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        mIvCollectSuccessText4.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText4, list.get(3), ()-> showCardFiveThenFlyRest(list, canWithdraw, money));
    }

    private void showCardFiveThenFlyRest(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        mIvCollectSuccessText5.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText5, list.get(4), ()-> flyFirstCardThenFlyRest(list, canWithdraw, money));
    }

    /**
     * Flies slots one to five in order, nesting each flight in the previous end callback, then
     * finishes.
     */
    private void flyFirstCardThenFlyRest(List<LuckyCardBean> list, boolean canWithdraw, float money) {
        playFlyAnim(mIvCollectSuccessText1, list.get(0).getCardId(), new AnimEndCallback() {
            @Override
            public void onFinished() {
                playFlyAnim(mIvCollectSuccessText2, list.get(1).getCardId(), new AnimEndCallback() {
                    @Override
                    public void onFinished() {
                        playFlyAnim(mIvCollectSuccessText3, list.get(2).getCardId(), new AnimEndCallback() {
                            @Override
                            public void onFinished() {
                                playFlyAnim(mIvCollectSuccessText4, list.get(3).getCardId(), new AnimEndCallback() {
                                    @Override
                                    public void onFinished() {
                                        playFlyAnim(mIvCollectSuccessText5, list.get(4).getCardId(), new AnimEndCallback() {
                                            @Override
                                            public void onFinished() {
                                                showCollectViewOrComposeView(canWithdraw, money);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Final step of every chain. With withdrawal allowed it zeroes and dims every counter and
     * queues the compose dialog; otherwise it returns to the collect layout, reloads state and
     * ends the COLLECT_LUCK status.
     */
    final void showCollectViewOrComposeView(boolean canWithdraw, float money) {
        if (canWithdraw) {
            // Counters are cleared locally right away, and the reload after the dialog closes
            // brings the server's values.
            for (LuckyCardBean bean : cardList) {
                bean.setCollectNum(0);
            }
            updateLuckyCardNum();
            showComposeAnim(money);
        } else {
            showCollectView();
            mPresenter.loadCollectLuckState();
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        }
    }

    /**
     * The withdraw layout and the state reload wait until the compose dialog is dismissed.
     */
    private void showComposeAnim(float money) {
        LuckyCardComposeDialog dialog = new LuckyCardComposeDialog(_mActivity);
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showWithdrawViewWithAnim(money);
                mPresenter.loadCollectLuckState();
            }
        });
    }

    /**
     * Flies a copy of the card from a slot to the matching icon over 500 ms. It hides the slot,
     * removes the copy on arrival, pulses the icon and updates that card's badge from cardList.
     */
    final void playFlyAnim(ImageView fromIv, int cardId, AnimEndCallback callback) {
        ViewGroup decorView = (ViewGroup) _mActivity.getWindow().getDecorView();
        // Starts at the wan icon and is overwritten for ids 2 to 5, so any other id flies to the
        // wan icon with an empty image.
        ImageView toIv = mIvTextWan;
        final ImageView flay = new ImageView(mContext);
        // The copy is attached to the window's decor view, so it can move across the whole screen;
        // it needs layout params before its size can be set.
        decorView.addView(flay);
        flay.getLayoutParams().width = fromIv.getMeasuredWidth();
        flay.getLayoutParams().height = fromIv.getMeasuredHeight();
        switch (cardId) {
            case 1:
                toIv = mIvTextWan;
                flay.setImageResource(R.drawable.ic_collect_text_wan);
                break;
            case 2:
                toIv = mIvTextZhuan;
                flay.setImageResource(R.drawable.ic_collect_text_zhuan);
                break;
            case 3:
                toIv = mIvTextJi;
                flay.setImageResource(R.drawable.ic_collect_text_ji);
                break;
            case 4:
                toIv = mIvTextFu;
                flay.setImageResource(R.drawable.ic_collect_text_fu);
                break;
            case 5:
                toIv = mIvTextKa;
                flay.setImageResource(R.drawable.ic_collect_text_ka);
                break;
        }
        final View toV = toIv;
        int[] fromLocation = new int[2];
        int[] toLocation = new int[2];
        fromIv.getLocationInWindow(fromLocation); //获取起点View在当前窗口的绝对坐标
        toIv.getLocationInWindow(toLocation);
        PointF start = new PointF();
        PointF end = new PointF();
        PointF extra = new PointF();
        start.x = fromLocation[0]; //起点坐标
        start.y = fromLocation[1];
        // Centres the copy on the target. For example, a target at x 100 and 60 wide and a slot 40
        // wide give an end x of 100 + 30 - 20 = 110.
        end.x = toLocation[0] + toIv.getWidth()/2 - fromIv.getWidth()/2;  //终点坐标
        end.y = toLocation[1] + toIv.getHeight()/2 - fromIv.getHeight()/2;
        // The control point takes the end's x and the start's y and is passed to BezierEvaluator,
        // which turns start and end into the moving PointF.
        extra.x = end.x; // 中间控制点
        extra.y = start.y;
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(extra), start, end); //创建动画

        //这里的start和end的类型要和BezierEvaluator差值器evaluate()中parms类型一一对应，如都是PointF
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();  //获取动画更新的点
                flay.setX(p.x);
                flay.setY(p.y);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The slot is hidden and reset to the empty-text image as soon as the copy leaves,
                // so a later reveal starts from that image.
                fromIv.setVisibility(View.INVISIBLE);
                fromIv.setImageResource(R.drawable.ic_collect_success_text_none);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The copy is removed from the decor view before the target's 1 to 1.2 to 1 pulse
                // over 300 ms.
                decorView.removeView(flay);
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(toV, "scaleX" ,1f, 1.2f, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(toV, "scaleY" ,1f, 1.2f, 1f);
                animatorSet.play(scaleX).with(scaleY);
                animatorSet.setDuration(300);
                animatorSet.start();
                // The next step starts before this badge is refreshed, so the next flight overlaps
                // the pulse.
                if (callback != null) {
                    callback.onFinished();
                }
                // The badge shows the total already stored in cardList for this card type, or
                // hides it and dims the icon when that total is zero or less.
                switch (cardId) {
                    case 1:
                        if (cardList.get(0).getCollectNum() > 0) {
                            mTvTextWanNum.setVisibility(View.VISIBLE);
                            mTvTextWanNum.setText(cardList.get(0).getCollectNum() + "");
                            mIvTextWan.setAlpha(1f);
                        } else {
                            mTvTextWanNum.setVisibility(View.GONE);
                            mIvTextWan.setAlpha(0.45f);
                        }
                        break;
                    case 2:
                        if (cardList.get(1).getCollectNum() > 0) {
                            mTvTextZhuanNum.setVisibility(View.VISIBLE);
                            mTvTextZhuanNum.setText(cardList.get(1).getCollectNum() + "");
                            mIvTextZhuan.setAlpha(1f);
                        } else {
                            mTvTextZhuanNum.setVisibility(View.GONE);
                            mIvTextZhuan.setAlpha(0.45f);
                        }
                        break;
                    case 3:
                        if (cardList.get(2).getCollectNum() > 0) {
                            mTvTextJiNum.setVisibility(View.VISIBLE);
                            mTvTextJiNum.setText(cardList.get(2).getCollectNum() + "");
                            mIvTextJi.setAlpha(1f);
                        } else {
                            mTvTextJiNum.setVisibility(View.GONE);
                            mIvTextJi.setAlpha(0.45f);
                        }
                        break;
                    case 4:
                        if (cardList.get(3).getCollectNum() > 0) {
                            mTvTextFuNum.setVisibility(View.VISIBLE);
                            mTvTextFuNum.setText(cardList.get(3).getCollectNum() + "");
                            mIvTextFu.setAlpha(1f);
                        } else {
                            mTvTextFuNum.setVisibility(View.GONE);
                            mIvTextFu.setAlpha(0.45f);
                        }
                        break;
                    case 5:
                        if (cardList.get(4).getCollectNum() > 0) {
                            mTvTextKaNum.setVisibility(View.VISIBLE);
                            mTvTextKaNum.setText(cardList.get(4).getCollectNum() + "");
                            mIvTextKa.setAlpha(1f);
                        } else {
                            mTvTextKaNum.setVisibility(View.GONE);
                            mIvTextKa.setAlpha(0.45f);
                        }
                        break;
                }
            }
        });

        animator.setDuration(500);
        animator.start();
    }

    /**
     * Single hook that lets each spin or flight start the next step; used both as a lambda and as
     * an anonymous class.
     */
    interface AnimEndCallback {
        void onFinished();
    }

}
