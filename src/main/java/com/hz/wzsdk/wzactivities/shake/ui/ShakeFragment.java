/*
 * Runs a shake-for-reward screen: a strong accelerometer reading or a tap on the shake area calls
 * presenter.shake(), and the result comes back through onCheckResult. When a reward is left,
 * onCheckResult queues the shake dialog after a delay, and the dialog's success callback reloads
 * the data. getData asks the presenter for the details, and onDetail fills in the balance, the
 * hint text and the winners list. The isShaking flag and the dialog's visibility together stop a
 * second shake from starting while one is still in progress. A withdrawal first passes local
 * checks, then calls presenter.withdraw(), and onWithdrawResult queues a result dialog and
 * refreshes the data.
 */
package com.hz.wzsdk.wzactivities.shake.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.DeviceUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.CoreGroupManager;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.dialog.BindDialog;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.contract.ShakePresenter;
import com.hz.wzsdk.wzactivities.contract.ShakeView;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeBean;

public class ShakeFragment extends BaseCoreFragment implements SensorEventListener, ShakeView.ShakeViewListener {
    private FrameLayout mAdBanner;
    private FrameLayout mAdContainer;
    private ImageView mIvBack;
    private LottieAnimationView mLavShake;
    private LottieAnimationView mLavTips;
    private LinearLayout mLlAdBanner;
    private NodeHeadView mNhvHead;
    private RelativeLayout mRlShake;
    private RecyclerView mRvList;
    private MultipleTextView mTvReward;
    private TextView mTvRewardAgain;
    private TextView mTvShake;
    private TextView mTvWithdrawal;
    /**
     * Created in initView and refilled with each ShakeBean list that onDetail receives.
     */
    private ShakeUserAdapter userAdapter;

    /**
     * Most recent details from onDetail; null until the first load succeeds, and several checks
     * skip their test while it is null.
     */
    private ShakeBean shakeBean;

    private ShakeDialog shakeDialog;

    /**
     * Set by the sensor path before presenter.shake() so the fast stream of accelerometer samples
     * cannot start a second shake; onCheckResult recomputes it.
     */
    private boolean isShaking;

    @Inject
    ShakePresenter.ShakePresenterContract presenter;

    private SensorManager sensorManager;

    /**
     * Starts the WeChat-binding quick operation and reports success or failure by toast; the ad
     * and video callbacks are left empty. It runs as the close action of every bind dialog on this
     * screen.
     */
    private void bindWx() {
        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPERATE_BIND_WECHAT", "", new QuickManager.OperateListener() {
            @Override
            public void onFail(String code, String msg) {
                ToastUtils.toast(msg);
            }

            @Override
            public void onSuccess(String code) {
                ToastUtils.toast(R.string.hzwz_text_bind_success);
            }

            @Override
            public void onAdInfo(WzAdInfo ad) {
            }

            @Override
            public void onRewardResult(boolean success) {
            }

            @Override
            public void onVideoPlayComplete() {
            }
        });
    }

    /**
     * Passes presenter.loadData() to TaskRunner instead of calling it directly; the result arrives
     * later through onDetail or onDetailFail.
     */
    private void getData() {
        TaskRunner.getInstance().execute(new Task() {
            @Override
            public void work(Object... obj) {
                presenter.loadData();
            }
        });
    }

    /**
     * The info-flow ad placed here is released in onDestroy through destroyRealTimeInfoFlow.
     */
    private void loadAd() {
        QuickManager.INSTANCE.showRealTimeInfoFlow(_mActivity, mAdContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_inner(), 1, null, 0, null);
    }

    private void loadBannerAd() {
        // The banner wrapper is shown only after a load succeeds; on failure it keeps the
        // visibility set by the layout.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getYYYBANNER(), 0, new AdListener() {
            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadFailed(WZAdError error) {
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdShown(WzAdInfo info) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdError(WZAdError error) {
            }

            @Override
            public void onAdTimeout(long timeout) {
            }

            @Override
            public void onAdCountdown(long countdown) {
            }
        });
    }

    /**
     * The argument Bundle is empty, so the fragment needs no arguments.
     */
    public static ShakeFragment newInstance() {
        Bundle args = new Bundle();
        ShakeFragment fragment = new ShakeFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    /**
     * The checks run in a fixed order: mobile login, WeChat binding, balance, device risk. The
     * first one that fails shows its dialog or toast and returns, so presenter.withdraw() runs
     * only when all of them pass.
     */
    private void withdrawal() {
        if (!HZWzLogin.isMobileBind()) {
            BindDialog errorDialog = new BindDialog(_mActivity, "微信到账失败", "您还未登录会员，请前往登录再提现！", "登录会员");
            errorDialog.setCallback(new BindDialog.BindCallback() {
                @Override
                public void onClose() {
                    bindWx();
                }
            });
            DialogQueueManager.INSTANCE.addTask(_mActivity, errorDialog);
            return;
        }
        boolean bindWx;
        // A missing profile counts as not bound, so only wxBind == 1 lets the withdrawal go on.
        if (UserInfoManager.getInstance().getMineInfo() == null || UserInfoManager.getInstance().getMineInfo().getWxBind() != 1) {
            bindWx = false;
        } else {
            bindWx = true;
        }
        if (!bindWx) {
            BindDialog errorDialog = new BindDialog(_mActivity, "微信到账失败", "您还未绑定微信，请前往绑定再提现！", "绑定微信");
            errorDialog.setCallback(new BindDialog.BindCallback() {
                @Override
                public void onClose() {
                    bindWx();
                }
            });
            DialogQueueManager.INSTANCE.addTask(_mActivity, errorDialog);
            return;
        }
        // The balance is scaled by 100 and compared with 10, so anything below 0.1 is refused,
        // e.g. 0.05 * 100 = 5 < 10. When shakeBean is null this check is skipped.
        if (shakeBean != null && shakeBean.getAvailableAmount() * 100 < 10) {
            ToastUtils.toast("可提现余额不足");
            return;
        }
        if (AdRiskManager.getInstance().isWithdrawDisabled()) {
            ToastUtils.toast("此设备异常，不允许提现");
            return;
        }
        presenter.withdraw();
    }

    private void showShakeDialog() {
        // shakeDialog must already exist (it is built in initView); the guard skips queueing when
        // the activity is finishing or the dialog is already showing.
        if (!_mActivity.isFinishing() && !shakeDialog.isShowing()) {
            DialogQueueManager.INSTANCE.addTask(_mActivity, shakeDialog);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shake;
    }

    @Override
    protected void initData() {
        sensorManager = (SensorManager) _mActivity.getSystemService(Context.SENSOR_SERVICE);
        // Samples arrive at the game rate until onDestroy unregisters the listener.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        mRlShake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeated taps are dropped before any shake state is checked.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                // 防止摇一摇和摇一摇同时发起
                if (shakeDialog != null && shakeDialog.isShowing()) {
                    return;
                }
                presenter.shake();
            }
        });
        mTvWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                withdrawal();
            }
        });
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvReward = (MultipleTextView) findViewById(R.id.tv_reward);
        mTvRewardAgain = (TextView) findViewById(R.id.tv_reward_again);
        mTvWithdrawal = (TextView) findViewById(R.id.tv_withdrawal);
        mLavShake = (LottieAnimationView) findViewById(R.id.lav_shake);
        mRlShake = (RelativeLayout) findViewById(R.id.rl_shake);
        mTvShake = (TextView) findViewById(R.id.tv_shake);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mAdContainer = (FrameLayout) findViewById(R.id.ad_container);
        mLavTips = (LottieAnimationView) findViewById(R.id.lav_tips);
        mLlAdBanner = (LinearLayout) findViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findViewById(R.id.ad_banner);
        mNhvHead = (NodeHeadView) findViewById(R.id.nhv_head);

        // Views are bound first because the banner callback and the dialogs below use them.
        loadBannerAd();

        shakeDialog = new ShakeDialog(_mActivity);
        loadAd();
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        userAdapter = new ShakeUserAdapter();
        mRvList.setAdapter(userAdapter);
        // When the shake dialog reports success, the details are reloaded so the balance and the
        // remaining count update.
        shakeDialog.setCallback(new ShakeDialog.SuccessCallback() {
            @Override
            public void success() {
                getData();
            }
        });

        // The interval timer started here is stopped in onDestroy.
        RecommendNodesManager.getInstance().startIntervalTimer(_mActivity);
        CoreGroupManager.getInstance().start(_mActivity, 1);

        mNhvHead.setupWithSource("OPEN_SHAKE_ACT", _mActivity, 0, "", new NodeHeadView.ActionListener() {
            @Override
            public void onResult2() {

            }

            @Override
            public void onError2(String error) {

            }

            @Override
            public void onClose() {
                pop();
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // After initView the head view exists, so Back shows its exit dialog and consumes the
        // event; the default handling runs only if the view was never bound.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onCheckResult(boolean success, String msg) {
        // Vibration and animation play for every result, successful or not.
        DeviceUtils.vibratorShort();
        mLavShake.playAnimation();
        // The flag stays set only when a reward is left; in that case the delayed task clears it
        // once the dialog has been queued. Otherwise it is cleared at once, so the sensor can
        // start a new shake straight away.
        isShaking = success && shakeBean != null && shakeBean.getRemainNum() > 0;
        if (success) {
            if (shakeBean != null && shakeBean.getRemainNum() > 0) {
                // The one-second delay lets the shake animation run before the dialog appears.
                mLavShake.postDelayed(() -> {
                    showShakeDialog();
                    isShaking = false;
                }, 1000);
            } else {
                ToastUtils.toast("暂无奖励");
            }
        } else {
            ToastUtils.toast(msg);
        }
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
        RecommendNodesManager.getInstance().stopIntervalTimer();
        super.onDestroy();
    }

    @Override
    public void onDetail(ShakeBean bean) {
        // A null bean is ignored, and the previous screen state and shakeBean are kept.
        if (bean != null) {
            shakeBean = bean;
            userAdapter.replaceAll(shakeBean.getList());
            mTvReward.setContentText("" + shakeBean.getAvailableAmount());
            // At 0.1 or more the hint animation shows; below that the gap to 0.1 is shown instead,
            // e.g. 0.1 - 0.03 gives about 0.07 before WithdrawalTextUtils formats it.
            if (shakeBean.getAvailableAmount() >= 0.1f) {
                mTvRewardAgain.setVisibility(View.GONE);
                mTvReward.setContentTextSize(DensityUtils2.dp2px(mContext, 27.0f));
                mLavTips.setVisibility(View.VISIBLE);
                mLavTips.playAnimation();

            } else {
                mTvRewardAgain.setVisibility(View.VISIBLE);
                mTvReward.setContentTextSize(DensityUtils2.dp2px(mContext, 16.0f));
                String reward = WithdrawalTextUtils.formatFloatTrimZero(0.1f - shakeBean.getAvailableAmount());
                mTvRewardAgain.setText(String.format(getContext().getResources().getString(R.string.hzwz_text_shake_tips), reward));
                mLavTips.setVisibility(View.GONE);
                mLavTips.cancelAnimation();
            }
            // The remaining shake count fills the countdown text.
            mTvShake.setText(String.format(getContext().getResources().getString(R.string.hzwz_text_shake_countdown), shakeBean.getRemainNum()));
        }
    }

    @Override
    public void onDetailFail(String msg) {
        ToastUtils.toast(msg);
    }

    /**
     * The first data load happens here; later loads follow a dialog success or a withdrawal
     * result.
     */
    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        getData();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Accelerometer values are in m/s² and only positive readings are tested, so x or y above
        // 15 or z above 20 counts as a shake.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // A sample over the limit calls shake only when no shake is in progress and the
            // dialog is not showing.
            if (x > 15 || y > 15 || z > 20) {
                // 防止摇一摇和摇一摇同时发起
                if (isShaking || (shakeDialog != null && shakeDialog.isShowing())) {
                    return;
                }
                isShaking = true;
                presenter.shake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Each time the fragment becomes visible, any pending group dialog is shown.
     */
    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        CoreGroupManager.getInstance().showPendingDialog();
    }

    @Override
    public void onWithdrawResult(boolean success, int code, String msg) {
        if (success) {
            AdDialog errorDialog;
            // Within a successful result, only code 3 opens the success dialog; any other code
            // opens the failure dialog with a bind action.
            if (code == 3) {
                CommonWithdrawalSuccessDialog successDialog = new CommonWithdrawalSuccessDialog(_mActivity, "提现成功", msg, getString(R.string.hzwz_text_withdrawal_success_desc2), "继续摇", "shake");
                errorDialog = successDialog;
                // The continue button dismisses the success dialog and starts another shake,
                // unless the shake dialog is already showing.
                successDialog.setOnNextClickListener(new CommonWithdrawalSuccessDialog.OnNextClickListener() {
                    @Override
                    public void onNextClick() {
                        successDialog.dismiss();
                        // 防止摇一摇和摇一摇同时发起
                        if (shakeDialog != null && shakeDialog.isShowing()) {
                            return;
                        }
                        presenter.shake();
                    }
                });
            } else {
                errorDialog = new BindDialog(_mActivity, "微信提现失败", getString(R.string.hzwz_text_withdrawal_success_desc3), "我知道了");
                ((BindDialog) errorDialog).setCallback(new BindDialog.BindCallback() {
                    @Override
                    public void onClose() {
                        bindWx();
                    }
                });
            }
            DialogQueueManager.INSTANCE.addTask(_mActivity, errorDialog, true);
            // The data is reloaded after every successful result so the balance shown matches the
            // server.
            getData();
        } else {
            // The empty-string concatenation turns a null message into the text "null" instead of
            // passing null to the toast.
            ToastUtils.toast("" + msg);
        }
    }
}
