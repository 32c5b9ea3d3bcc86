/*
 * Shows a loading dialog with a Lottie animation and a progress bar that a repeating timer fills.
 * When the count reaches 3000, or the animation is tapped, finishLoading stops the timer and the
 * animation, notifies the DismissListener and closes the dialog. Views are bound and the timer is
 * started in onStart, after onCreate has set the layout. Every dismiss, whatever triggers it, then
 * hands the activity given to the constructor to DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.million.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.wzactivities.R;

/**
 * @desc：百万活动加载弹窗
 */
public class MillionLoadingDialog extends BaseDialog {

  private LottieAnimationView animationView;
  private ProgressBar progressBar;

  private RxTimerUtils timerUtils;
  /**
   * Running count, raised by the interval value on each tick; with a step of 20 it reaches 3000
   * after 150 ticks.
   */
  private int progress = 0;
  private MillionLoadingDialog.DismissListener listener;
  /**
   * Kept so dismiss can pass it to DialogApi after the dialog has closed.
   */
  private Activity activity;

  public MillionLoadingDialog(Activity context, MillionLoadingDialog.DismissListener listener) {
    super(context);
    this.activity = context;
    this.listener = listener;
  }

  //点击弹窗
  private void onAnimationClick(View view) {
    finishLoading();
  }

  /**
   * 初始化页面
   */
  private void initViews() {
    animationView = findViewById(R.id.lav_million_dialog_animbg);
    progressBar = findViewById(R.id.pb_million_dialog_progress);

    //开始计时
    timerUtils = RxTimerUtils.get();
    long intervalTime = 20;
    timerUtils.interval(intervalTime, new RxTimerUtils.OnRxTimer() {
      @Override
      public void doNext(long number) {
        // The progress bar receives the raw count, so its range has to match the 3000 finish
        // threshold for the bar to be full at the end.
        progress += intervalTime;
        progressBar.setProgress(progress);
        //计时结束
        if (progress >= 3000) {
          finishLoading();
        }
      }

      @Override
      public void onComplete() {

      }
    });

    animationView.playAnimation();
    animationView.setOnClickListener(this::onAnimationClick);
  }

  /**
   * 结束加载
   */
  private void finishLoading() {
    if (timerUtils != null) {
      timerUtils.cancel();
    }
    if (animationView != null) {
      animationView.cancelAnimation();
    }

    // Reached when the timer ends or the animation is tapped, so a tap still starts the round.
    if (listener != null) {
      listener.onFinish();
    }
    dismiss();
  }

  @Override
  public void dismiss() {
    super.dismiss();
    //  调起弹屏
    DialogApi.getInstance().showActivityChap(activity);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_million_loading_layout);
    // Outside taps and cancel are both off, so within this class only the timer or a tap on the
    // animation closes the dialog.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
  }

  @Override
  protected void onStart() {
    super.onStart();

    initViews();
  }

  public interface DismissListener {
    void onFinish();
  }
}
