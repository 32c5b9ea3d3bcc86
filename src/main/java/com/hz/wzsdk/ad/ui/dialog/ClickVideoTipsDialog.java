/*
 * Dialog that offers the user another reward video. Tapping tv_again calls
 * RewardVideoAdHelper.showRewardVideo with the "click_video_again" placement on the activity from
 * activityRef. The ad listener forwards events to the Callback: setTimeout reports a start,
 * setDuration reports the watch time, and load or show errors report a watch time of 0. Receiving
 * ad info dismisses the dialog, and every dismiss also notifies onDismiss.
 */
package com.hz.wzsdk.ad.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial.InterstitialListener;
import com.hz.ad.sdk.ad.AdError2;
import com.hz.ad.sdk.ad.AdInfo;
import com.hz.wzsdk.ad.RewardVideoAdHelper;
import com.hz.wzsdk.ad.R;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

/**
 * 提示点击视频再看一个的弹窗
 */
public class ClickVideoTipsDialog extends AdDialog {

  /**
   * May be null; each use below checks it first.
   */
  Callback listener2;
  TextView againView;

  public ClickVideoTipsDialog(Activity activity, Callback listener) {
    super(activity, 0L);
    listener2 = listener;
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    setGravityAndWidth(Gravity.CENTER, 0.85f);
  }

  private void loadAgainVideo() {
    RewardVideoAdHelper.showRewardVideo(activityRef.get(), "click_video_again", new InterstitialListener() {
      @Override
      public void setTimeout(long time) {
        if (listener2 != null) {
          listener2.onVideoStart(time);
        }
      }

      @Override
      public void onReady() {

      }

      @Override
      public void onLoaded() {

      }

      @Override
      public void onError(AdError2 adError2) {
        if (listener2 != null) {
          listener2.onVideoFinish(0);
        }
      }

      @Override
      public void onExpose() {

      }

      @Override
      public void onShowError(AdError2 adError2) {
        if (listener2 != null) {
          listener2.onVideoFinish(0);
        }
      }

      @Override
      public void setDuration(long time) {
        if (listener2 != null) {
          listener2.onVideoFinish(time);
        }
      }

      @Override
      public void onDismiss() {

      }

      @Override
      public void setAdInfo(AdInfo adInfo) {
        // Dismissing here also triggers Callback.onDismiss through the dismiss override below.
        dismiss();
      }
    });

  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_click_video_tips;
  }

  @Override
  protected boolean shouldShowClose() {
    return true;
  }

  @Override
  protected void initListeners() {
    // againView is assigned only in initView, so this relies on initView having run before
    // initListeners.
    againView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadAgainVideo();
      }
    });
  }


  @Override
  protected boolean isBackPressEnabled() {
    return true;
  }

  @Override
  protected boolean isAnimationEnabled() {
    return false;
  }

  @Override
  public void dismiss() {
    // The base dismiss runs first, then the callback, on every call whatever triggered it.
    super.dismiss();
    if (listener2 != null) {
      listener2.onDismiss();
    }
  }

  @Override
  protected void initView() {
    againView = findViewById(R.id.tv_again);
  }

  /**
   * onVideoStart receives the value passed to setTimeout; onVideoFinish receives setDuration's
   * value, or 0 after a load or show error.
   */
  public interface Callback {

    void onVideoStart(long duration);

    void onVideoFinish(long watchTime);

    void onDismiss();
  }

}
