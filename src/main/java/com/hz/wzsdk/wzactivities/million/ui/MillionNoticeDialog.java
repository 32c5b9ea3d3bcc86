/*
 * Shows the gold earned in a round, with one of two button layouts chosen by the isConfirm flag.
 * In confirm mode only the receive button shows; it calls NoticeListener.onDismiss, toasts and
 * closes. Otherwise the tips label and the watch button show, and the watch button calls onConfirm
 * before closing. initView fills the text from the constructor values and binds the buttons, which
 * initListeners then uses, so initView has to run first. Each dismiss also passes the activity
 * held in activityRef to DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.million.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * @desc：百万活动通知弹窗
 */
public class MillionNoticeDialog extends AdDialog {

  /**
   * Gets onConfirm from the watch button and onDismiss from the receive button; when it is null
   * the buttons only close the dialog.
   */
  private NoticeListener listener9;

  private TextView titleView;
  private ShapeTextView tipsView;
  private MultipleTextView goldText;
  private TextView watchButton;
  private TextView confirmBtn;

  /**
   * true shows only the receive button; false shows the tips label and the watch button.
   */
  private boolean isConfirmMode = false;

  private int goldAmount;
  private String title;

  public MillionNoticeDialog(Activity activity, String title, int goldCount, boolean isConfirm, NoticeListener listener) {
    super(activity, 3000L);
    setGravityAndWidth(Gravity.CENTER, 0.96F);
    this.goldAmount = goldCount;
    this.title = title;
    this.listener9 = listener;
    this.isConfirmMode = isConfirm;
  }

  //点击观看按钮
  private void onWatchClick(View view) {
    if (listener9 != null) {
      listener9.onConfirm();
    }
    dismiss();
  }

  //点击领取按钮
  private void onReceiveClick(View view) {
    if (listener9 != null) {
      // The listener runs before the toast and the close, and the success toast appears whether or
      // not a listener is set.
      listener9.onDismiss();
    }
    ToastUtils.toast("领取成功");
    dismiss();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_million_notice_layout;
  }

  @Override
  protected boolean isBackPressEnabled() {
    return true;
  }

  @Override
  protected boolean shouldShowClose() {
    return true;
  }

  @Override
  protected boolean isAnimationEnabled() {
    return true;
  }

  @Override
  protected void initListeners() {
    // Both buttons get listeners in either mode; the one set to GONE by initView cannot be tapped.
    confirmBtn.setOnClickListener(this::onReceiveClick);
    watchButton.setOnClickListener(this::onWatchClick);
  }

  @Override
  public void dismiss() {
    super.dismiss();
    //调起弹屏
    DialogApi.getInstance().showActivityChap(activityRef.get());
  }

  @Override
  protected void initView() {
    confirmBtn = findViewById(R.id.tv_million_notice_btn);
    goldText = findViewById(R.id.tv_million_notice_gold);
    titleView = findViewById(R.id.tv_million_notice_title);
    tipsView = findViewById(R.id.iv_million_notice_tips);
    watchButton = findViewById(R.id.tv_million_notice_watch_btn);

    // Concatenating with an empty string shows a null title as the text "null" instead of passing
    // null.
    titleView.setText("" + title);
    // For example, goldAmount 500 shows as "+500" with the suffix 金币.
    goldText.setContentText("+" + goldAmount);
    goldText.setSuffixText("金币");

    if (this.isConfirmMode) {
      tipsView.setVisibility(View.GONE);
      watchButton.setVisibility(View.GONE);
      confirmBtn.setVisibility(View.VISIBLE);
    } else {
      tipsView.setVisibility(View.VISIBLE);
      watchButton.setVisibility(View.VISIBLE);
      confirmBtn.setVisibility(View.GONE);
    }
  }

  public interface NoticeListener {
    void onDismiss();

    void onConfirm();
  }
}
