/*
 * A bottom pop-up panel for a voice ad offer that passes the user's taps on to a host-supplied
 * PopAction. Close and decline taps go straight to the listener. The get button and the ad image
 * first report a stat through EarnTaskRepository, then start the "OPERATE_VOICE_RED_POCKET"
 * operation through QuickManager with the activity stored by setActivity. The listener's onDismiss
 * ends the flow after any reward result, or after one of three failure codes and a second stat
 * call.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.earn.task.EarnTaskRepository;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;

import java.lang.ref.WeakReference;

public class BottomVoiceAdView extends LinearLayout {

    private ImageView closeImage;
    private TextView disinclineText;
    private ImageView voiceAdImage;
    /**
     * Held weakly so the panel does not keep the activity alive; get() may then return null, and
     * that null is handed on to QuickManager unchanged.
     */
    private WeakReference<Activity> activityRef;
    private TextView btnGet;

    /**
     * Null until setListener is called, and every use checks for null, so earlier close or decline
     * taps do nothing, while get and image taps still run their stat and launch calls.
     */
    private OneKeyEarnManager.PopAction listener;

    public BottomVoiceAdView(Context context) {
        this(context, null);
    }

    public BottomVoiceAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children directly to it, so
        // initViews can find them by id straight afterwards.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_voice_ad, this);
        initViews();
    }

    private void initViews() {
        closeImage = findViewById(R.id.iv_close);
        voiceAdImage = findViewById(R.id.iv_voice_ad);
        btnGet = findViewById(R.id.btn_get);
        disinclineText = findViewById(R.id.tv_disincline);
        // The selected state is set once and never cleared here, so a state-list background on the
        // button always shows its selected look.
        btnGet.setSelected(true);
        setClickListeners();
    }

    private void setClickListeners() {
        closeImage.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickClose();
            }
        });

        // Decline does not dismiss; it calls showAd and leaves what happens next to the listener.
        disinclineText.setOnClickListener(v -> {
            if (listener != null) {
                listener.showAd();
            }

        });

        // The operation starts only inside the stat callback, so it waits for that call to answer.
        // This path passes 0 as the third stat argument, while the image tap passes 1. The
        // callback returns null because its function type must return a value.
        btnGet.setOnClickListener(v -> {
            EarnTaskRepository.getInstance().fetchFastCashActStat(
                    OneKeyEarnManager.PopKey.ONE_KEY_VOICE_AD.getKey(), 0, 0, b -> {
                        QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "OPERATE_VOICE_RED_POCKET", "", new QuickManager.OperateListener() {
                            @Override
                            public void onAdInfo(WzAdInfo adInfo) {

                            }

                            @Override
                            public void onSuccess(String msg) {

                            }

                            @Override
                            public void onFail(String msg, String errorCode) {
                                // Only these three codes lead to a second stat call with arguments
                                // 0, 0 and then onDismiss; any other failure leaves the panel open
                                // and tells the listener nothing.
                                if ("8007".equals(errorCode) || "8008".equals(errorCode) || "2017".equals(errorCode)) {
                                    EarnTaskRepository.getInstance().fetchFastCashActStat(
                                            OneKeyEarnManager.PopKey.ONE_KEY_VOICE_AD.getKey(), 0, 0, b -> {
                                                if (listener != null) {
                                                    listener.onDismiss();
                                                }
                                                return null;
                                            }
                                    );
                                }
                            }

                            @Override
                            public void onVideoPlayComplete() {

                            }

                            // Dismisses whether isReward is true or false.
                            @Override
                            public void onRewardResult(boolean isReward) {
                                if (listener != null) {
                                    listener.onDismiss();
                                }
                            }
                        });
                        return null;
                    }
            );
        });

        // Same flow as the get button, except that the third stat argument is 1.
        voiceAdImage.setOnClickListener(v -> {
            EarnTaskRepository.getInstance().fetchFastCashActStat(
                    OneKeyEarnManager.PopKey.ONE_KEY_VOICE_AD.getKey(), 0, 1, b -> {
                        QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "OPERATE_VOICE_RED_POCKET", "", new QuickManager.OperateListener() {
                            @Override
                            public void onAdInfo(WzAdInfo adInfo) {

                            }

                            @Override
                            public void onSuccess(String msg) {

                            }

                            @Override
                            public void onFail(String msg, String errorCode) {
                                if ("8007".equals(errorCode) || "8008".equals(errorCode) || "2017".equals(errorCode)) {
                                    EarnTaskRepository.getInstance().fetchFastCashActStat(
                                            OneKeyEarnManager.PopKey.ONE_KEY_VOICE_AD.getKey(), 0, 0, b -> {
                                                if (listener != null) {
                                                    listener.onDismiss();
                                                }
                                                return null;
                                            }
                                    );
                                }
                            }

                            @Override
                            public void onVideoPlayComplete() {

                            }

                            @Override
                            public void onRewardResult(boolean isReward) {
                                if (listener != null) {
                                    listener.onDismiss();
                                }
                            }
                        });
                        return null;
                    }
            );
        });
    }

    /**
     * Must be called before the get button or the image is tapped, since both handlers read
     * activityRef without a null check.
     */
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setListener(OneKeyEarnManager.PopAction listener) {
        this.listener = listener;
    }
}
