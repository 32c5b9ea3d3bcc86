/*
 * Offers the user a fixed reward that they claim by watching a rewarded video. Tapping the button
 * starts a QuickManager "OPERATE_WATCH_VIDEO" operation, using the user-value popup ad location
 * from the content config. When the reward result arrives, the dialog closes and reportReward
 * sends the outcome to the server on a background executor. The ad details in that request are
 * read from QuickManager's public fields at the moment the task runs.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.executor.AppExecutors;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.CustomerValueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.value.UserValueRewardBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class CustomerValueRewardDialog extends AdDialog {

    private MultipleTextView rewardText;
    private ImageView rewardButton;
    private int rewardAmount;
    private int rewardId;
    private String rewardSign;
    /**
     * A direct reference is kept because the click handler passes it to QuickManager.start.
     */
    private Activity activity;

    public CustomerValueRewardDialog(Activity activity, int rewardId, int rewardAmount, String rewardSign) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
        this.rewardId = rewardId;
        this.rewardAmount = rewardAmount;
        this.rewardSign = rewardSign;
        this.activity = activity;
    }

    @Override protected int getLayoutId() {
        return R.layout.dialog_customer_value_reward;
    }

    /**
     * Uses rewardButton, which initView assigns, so it relies on initView having run first.
     */
    @Override protected void initData() {
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO",
                        ContentConfig.mBaseFinalBean.getHzAdLocation().getUserValuePopup(),
                        new QuickManager.OperateListener() {
                            @Override public void onAdInfo(WzAdInfo wzAdInfo) {

                            }

                            @Override public void onVideoPlayComplete() {

                            }

                            // Both outcomes are reported: a completed reward sends rewardBeh 1 and
                            // anything else sends 0. The dialog closes before the report is made.
                            @Override public void onRewardResult(boolean isReward) {
                                dismiss();
                                reportReward(isReward ? 1 : 0, rewardSign);
                            }

                            @Override public void onSuccess(String ecpm) {

                            }

                            @Override public void onFail(String failCode, String msg) {

                            }
                        });
            }
        });
    }

    /**
     * Builds the request map on a worker thread, then passes it through HttpParamUtils before
     * calling the user-value popup reward endpoint. The ecpm, adp, adType, placeId, requestId and
     * similar values come from QuickManager's state, not from this dialog.
     */
    public void reportReward(int rewardBeh, String rewardSign) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override public void run() {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("ecpm", QuickManager.INSTANCE.ecpm);
                paramsMap.put("adp", QuickManager.INSTANCE.adp);
                paramsMap.put("adType", QuickManager.INSTANCE.adType);
                paramsMap.put("rewardBeh", rewardBeh);
                paramsMap.put("rewardSign", rewardSign);
                paramsMap.put("segmentName", QuickManager.INSTANCE.segmentName);
                paramsMap.put("uuid", QuickManager.INSTANCE.uuid);
                paramsMap.put("placeId", QuickManager.INSTANCE.placeId);
                paramsMap.put("requestId", QuickManager.INSTANCE.requestId);
                paramsMap.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                HttpClient.INSTANCE
                        .execute(HttpClient.INSTANCE.getService(WzApiService.class).getUserValuePopupReward(
                                HttpParamUtils.buildParams(paramsMap)
                        ), new CommonObserver<ResultBean>() {
                            @Override public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                // On a non-error result, a parsed gold value above zero shows a
                                // reward toast, for example gold 50 shows "50金币". Zero gold or an
                                // unparsed bean falls back to the server message. In both cases
                                // the popup is then reported to CustomerValueManager with this
                                // rewardId and code 2.
                                if (!resultBean.getError()) {
                                    UserValueRewardBean userValueRewardBean = resultBean.getJavaBean(
                                            UserValueRewardBean.class);
                                    if (userValueRewardBean != null && userValueRewardBean.getGold() > 0) {
                                        ToastUtils.toastReward(R.drawable.ic_notice_dialog_gold,
                                                "看视频", userValueRewardBean.getGold() + "金币");
                                    } else {
                                        ToastUtils.toast(resultBean.getMsg());
                                    }
                                    CustomerValueManager.getInstance().reportPopup(rewardId, 2);
                                } else {
                                    // An error result only shows the server message and skips the
                                    // popup report.
                                    ToastUtils.toast(resultBean.getMsg());
                                }
                            }

                            @Override public void onFail(String error) {
                                super.onFail(error);
                                ToastUtils.toast(error);
                            }

                            @Override public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }
                        });
            }
        });
    }

    @Override protected void initView() {
        rewardText = findViewById(R.id.mtv_reward);
        rewardButton = findViewById(R.id.iv_get);
        // The integer is turned into text for display, so 0 shows as "0".
        rewardText.setContentText(rewardAmount + "");
    }

    @Override protected boolean shouldShowClose() {
        return true;
    }

    @Override protected boolean isBackPressEnabled() {
        return true;
    }

    @Override protected boolean isAnimationEnabled() {
        return true;
    }
}
