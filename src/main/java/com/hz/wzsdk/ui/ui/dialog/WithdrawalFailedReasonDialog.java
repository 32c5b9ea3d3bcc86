/*
 * Shows a non-cancelable dialog explaining why a withdrawal failed, with an info-flow ad below the
 * reason and an optional customer-service link. The constructor fills in the reason, sizes and
 * requests the ad, and asks ContactServiceManager for service 6; the link is made visible only if
 * that lookup succeeds. The link and the "got" text both dismiss the dialog. The dismiss override
 * releases the ad, so the ad is destroyed on every close path.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class WithdrawalFailedReasonDialog extends AdDialog {
  TextView reasonText;
  private TextView gotText;
  private TextView contactServiceText;
  private RelativeLayout adContainer2;

  public WithdrawalFailedReasonDialog(Activity activity, String reason) {
    super(activity, 0);
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    setWidthRatio(Gravity.CENTER, 0.85);
    reasonText = findViewById(R.id.tv_reason);
    adContainer2 = findViewById(R.id.ad_container);
    contactServiceText = findViewById(R.id.tv_contact_service);
    gotText = findViewById(R.id.tv_got);
    reasonText.setText(reason);
    initInfoFlowAd();
    // onFail is empty, so after a failed lookup the link keeps whatever visibility the layout
    // gives it.
    ContactServiceManager.getInstance()
        .loadService(6,
            new ContactServiceManager.ContactServiceCallback() {
              @Override
              public void onSuccess(ContactServiceBean rejectReason) {
                contactServiceText.setVisibility(View.VISIBLE);
              }

              @Override
              public void onFail(String errorMessage) {

              }
            });
  }

  private void initInfoFlowAd() {
    LinearLayout.LayoutParams layoutParams;
    if (adRatio < 1) {
      // When adRatio is below 1 the container gets a fixed size. The base width is 375dp on
      // screens at least 400dp wide and the full screen width otherwise; it is then scaled by
      // 0.85, and the height is 7/18 of that width. For example, a 1080px screen at density 3
      // (400dp = 1200px) gives base 1080, width 918 and height 357.
      int dw = (int) ((ScreenUtils.getScreenWidth() >= DensityUtils2.dp2px(activityRef.get(), 400.0F) ? DensityUtils2.dp2px(activityRef.get(), 375.0F) : ScreenUtils.getScreenWidth()) * 0.85);
      layoutParams = new LinearLayout.LayoutParams(dw, (int) (dw * 0.3888888888888889));
    } else {
      // Otherwise the container fills the parent width and wraps the ad's height.
      layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    adContainer2.setLayoutParams(layoutParams);
    // The container stays hidden until the ad loads. The failure and timeout callbacks are empty,
    // so a failed load leaves the container GONE and the dialog shows only the reason.
    adContainer2.setVisibility(View.GONE);
    QuickManager.INSTANCE.showInfoFlow(adContainer2, ContentConfig.mBaseFinalBean
        .getHzAdLocation().getPop_bottom(), 0, new AdListener() {
      @Override
      public void onAdLoaded() {
        adContainer2.setVisibility(View.VISIBLE);
        // The countdown inherited from AdDialog starts only after a successful load.
        WithdrawalFailedReasonDialog.this.startCountdown();
      }

      @Override
      public void onAdShown() {

      }

      @Override
      public void onAdClicked() {

      }

      @Override
      public void onAdDismissed() {

      }

      @Override
      public void onAdLoadFailed(WZAdError error) {

      }

      @Override
      public void onAdTimeout(long timeout) {

      }

      @Override
      public void onAdCountdown(long millisUntilFinished) {

      }

      @Override
      public void onAdError(WZAdError error) {

      }

      @Override
      public void onAdInfoReceived(WzAdInfo adInfo) {

      }
    });
  }


  @Override
  protected boolean shouldShowClose() {
    return false;
  }

  protected boolean isFullScreen() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_withdrawal_fail_reason_layout;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initListeners() {
    contactServiceText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Fast double clicks are ignored, so a second tap cannot dismiss twice or open customer
        // service twice.
        if (ClickUtils.isFastDoubleClick(v)) {
          return;
        }
        dismiss();
        ContactServiceManager.getInstance().openCustomerService();
        // Records a customer-service entry stat after the service has been opened.
        DelayPutStatHelper.getInstance().putStat("Group_EnterCustomerService", "提现失败原因弹窗(进入 [链接地址])");
      }
    });
    gotText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
          return;
        }
        dismiss();
      }
    });
  }

  @Override
  protected boolean isAnimationEnabled() {
    return false;
  }


  @Override
  public void dismiss() {
    // Destroying the ad after super.dismiss ties ad release to every dismissal, including both
    // click handlers above.
    super.dismiss();
    QuickManager.INSTANCE.destroyInfoFlow(adContainer2);
  }
}
