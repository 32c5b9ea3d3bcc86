/*
 * Asks the user to authorize an Alipay binding for the shown amount and reports the outcome
 * through AuthListener. When HZWzLogin.isMobileBind() is true, tapping OK goes straight to
 * startAuth. Otherwise it first logs in and requests the user info, then either finishes as a
 * success if getAlipayBind is 1 or falls back to startAuth. Each startAuth outcome closes the
 * dialog and reports onSuccess5 or onFail4; the deposit-balance text reports onFail4 and the close
 * image reports cancel. Outside taps and cancel are both off, and each dismiss passes the activity
 * to DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;

public class AliPayAuthDialog extends AdDialog {
  /**
   * Only displayed, through formatFloatTrimZero in initView; it is not passed to any login call.
   */
  private float amount;
  private AuthListener authListener;

  private TextView okButton;
  private MultipleTextView amountText;
  private TextView depositBalanceText;

  public AliPayAuthDialog(Activity activity, float amount, AuthListener listener) {
    super(activity);

    this.amount = amount;
    this.authListener = listener;

    setCanceledOnTouchOutside(false);
    setCancelable(false);
    setGravityAndWidth(Gravity.CENTER, 0.85F);
  }

  //点击关闭
  private void onCancelClick(View view) {
    if (authListener != null) {
      authListener.cancel();
    }
    dismiss();
  }

  @Override
  public void dismiss() {
    super.dismiss();
    //调起上一层弹窗
    DialogApi.getInstance().showActivityChap(activityRef.get());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_alipay_auth;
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
  protected void initView() {
    okButton = findViewById(R.id.tv_ok);
    amountText = findViewById(R.id.tv_amount);
    depositBalanceText = findViewById(R.id.tv_depositBalance);

    amountText.setContentText(WithdrawalTextUtils.formatFloatTrimZero(this.amount));
  }

  /**
   * Runs HZWzLogin.startLogin and maps its four outcomes: success calls fetchMineInfo and reports
   * onSuccess5, while warning, failure and cancel show a toast and report onFail4. Each path calls
   * dismiss before the listener, so the dialog is closed and showActivityChap called before the
   * caller hears the result.
   */
  private void startAuth() {
    HZWzLogin.startLogin(activityRef.get(), new HZWzLogin.OnSdkLoginListener() {
      @Override
      public void onWarning(String warnMsg) {
        ToastUtils.toast(warnMsg);
        dismiss();
        if (authListener != null) {
          authListener.onFail4();
        }
      }

      @Override
      public void onSuccess2() {
        UserInfoManager.getInstance().fetchMineInfo();
        dismiss();
        if (authListener != null) {
          authListener.onSuccess5();
        }
      }

      @Override
      public void onFail(String msg) {
        ToastUtils.toast(msg);
        dismiss();
        if (authListener != null) {
          authListener.onFail4();
        }
      }

      @Override
      public void onCancel2() {
        ToastUtils.toast("授权取消");
        dismiss();
        if (authListener != null) {
          authListener.onFail4();
        }
      }
    });
  }

  @Override
  protected void initListeners() {
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Drops rapid repeat taps, so a double tap does not start two login flows.
        if (ClickUtils.isFastDoubleClick(view)) return;
        if (HZWzLogin.isMobileBind()) {
          startAuth();
        } else {
          HZWzLogin.loginByType(activityRef.get(), "", new HZWzLogin.OnUserLoginListener() {
            @Override
            public void onSuccess() {
              // After login, the fresh user info decides: getAlipayBind() == 1 means Alipay is
              // already bound, so the dialog closes as a success with no second authorization; any
              // other value runs startAuth.
              UserInfoManager.getInstance().requestMineInfo(new UserInfoManager.UserInfoCallback() {
                @Override
                public void onSuccess3(MineInfo mineInfo) {
                  if (mineInfo.getAlipayBind() == 1) {
                    dismiss();
                    if (authListener != null) {
                      authListener.onSuccess5();
                    }
                  } else {
                    startAuth();
                  }
                }

                @Override
                public void onFail3(String msg) {
                  ToastUtils.toast(msg);
                }
              });
            }

            @Override
            public void onVisitor() {

            }

            @Override
            public void onCancel() {
              ToastUtils.toast("登录取消");
            }

            @Override
            public void onFail(String msg) {
              ToastUtils.toast(msg);
            }
          });
        }
      }
    });

    // Choosing the deposit balance is reported as onFail4, not cancel, and then the dialog closes.
    depositBalanceText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (authListener != null) {
          authListener.onFail4();
        }
        dismiss();
      }
    });

    // closeImage comes from AdDialog; this is the only path that reports cancel.
    closeImage.setOnClickListener(this::onCancelClick);
  }

  /**
   * 授权结果监听
   */
  public interface AuthListener {
    /**
     * onSuccess5 means authorization succeeded or Alipay was already bound; onFail4 covers a
     * failed, warned or cancelled authorization and the deposit-balance choice; cancel means the
     * close image was tapped.
     */
    void onSuccess5();

    void onFail4();

    void cancel();
  }
}
