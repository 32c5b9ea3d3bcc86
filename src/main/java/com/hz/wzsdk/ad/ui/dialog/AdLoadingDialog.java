/*
 * Shows a centred, non-cancellable loading dialog while a reward ad loads. The icon and tip text
 * are chosen by rewardType, and a progress bar follows a five-second countdown. The constructor
 * inflates the layout, then updateContent and startCountdown run on the new views. The countdown
 * ticks every 50 ms and dismisses the dialog on completion. updateProgress lets callers set the
 * bar directly and dismisses at 100, while the static showing flag follows onStart and onStop.
 */
package com.hz.wzsdk.ad.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hz.wzsdk.ad.R;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.utils.RxTimerUtils;

/**
 * 广告loading 弹窗
 */
public class AdLoadingDialog extends BaseDialog {

  /**
   * Shared by all instances: set in onStart and cleared in onStop, so it reflects whichever
   * instance last started or stopped.
   */
  public static boolean showing = false;
  private ImageView logoView;
  private TextView tipsText;
  private ProgressBar progressBar;
  private int rewardType;
  private RxTimerUtils timer;

  public AdLoadingDialog(Activity activity, int rewardType) {
    super(activity, 0);
    this.rewardType = rewardType;
    initView();
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    setGravityAndWidth(Gravity.CENTER, 0.85f);
  }

  private void initView() {
    View view = View.inflate(getContext(), R.layout.wz_dialog_ad_loading, null);
    setContentView(view);
    logoView = view.findViewById(R.id.iv_loading_logo);
    tipsText = view.findViewById(R.id.tv_loading_tips);
    progressBar = view.findViewById(R.id.progress_bar);
    
    getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
    updateContent();
    startCountdown();
  }

  private void startCountdown() {
    // On a repeat call the running countdown is cancelled and the same timer reused rather than
    // fetching a new one.
    if (timer != null) {
      timer.cancel();
    } else {
      timer = RxTimerUtils.get();
    }

    final long totalTime = 5000; // 总时间5秒（毫秒）
    timer.countdown(totalTime, 50, new RxTimerUtils.OnRxCountdown() {
      @Override
      public void doNext(long number) {
        // 更新进度
        int progress = (int)(((double)(totalTime - number) / totalTime) * 100);
        progressBar.setProgress(progress);
      }

      @Override
      public void onComplete() {
        dismiss();
      }
    });
  }


  protected void updateContent() {
    // Only type 1 gets the reward-video icon and text; any other value falls back to the voice
    // variant.
    if (rewardType == 1) {
      logoView.setImageResource(R.drawable.wz_ic_loading_reward_video);
      tipsText.setText("看完视频后奖励自动到账");
    } else {
      logoView.setImageResource(R.drawable.wz_ic_loading_voice_video);
      tipsText.setText("达成条件后奖励自动到账");
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    showing = true;
  }

  @Override
  protected void onStop() {
    super.onStop();
    showing = false;
  }

  public void updateProgress(int progress) {
    if (progressBar != null) {
      progressBar.setProgress(progress);
      // Only exactly 100 dismisses; any other value just moves the bar.
      if (progress == 100) {
        dismiss();
      }
    }
  }
}
