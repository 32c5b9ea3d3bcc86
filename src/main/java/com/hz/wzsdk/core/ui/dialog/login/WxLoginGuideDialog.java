/*
 * Shows a full-screen WeChat binding prompt that the user cannot close with the back key or by
 * touching outside, and shows the user's IDs fetched from the server. The constructor builds the
 * dialog, wires the views and click listeners, starts the user-info request and logs a TRY_LOGIN
 * stat. It does not display the dialog, so the caller must call show() afterwards. Tapping the
 * login button runs the QuickManager bind operation. On success the callback is notified and the
 * dialog closes.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 微信登录引导弹窗
 */
public class WxLoginGuideDialog {
    private BaseDialog dialog;
    private View contentView;
    private Activity activity;
    private MultipleTextView contactServiceView;
    private TextView wxLoginButton;
    private TextView idText;

    /**
     * Receives the bind-success notification and may be null, in which case a successful bind does
     * nothing here.
     */
    private OnBindSuccessListener callback;

    public WxLoginGuideDialog(Activity activity, OnBindSuccessListener callback) {
        this.activity = activity;
        this.callback = callback;
        dialog = new BaseDialog(activity, R.style.ActionSheetDialogStyle);
        contentView = View.inflate(activity, R.layout.login_wx_full_dialog_layout, null);
        // 将布局设置给Dialog
        dialog.setContentView(contentView);

        dialog.setupWindow();

        // Together with the key listener below, these settings leave dismiss() as the only way to
        // close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);

        // dialog 拦截返回键
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every back-key event, both down and up. All other keys
                // return false and get default handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        // initViews must run before setListeners, because the listeners are attached to fields
        // that initViews fills in. Reversing the order would throw a NullPointerException.
        initViews();
        setListeners();

        // Logged each time the dialog is constructed, whether or not show() is later called.
        DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.TRY_LOGIN.key, "");
    }

    private void bindWechat() {
        // The extra argument is empty. Only onFail and onSuccess act; the ad, video and reward
        // callbacks are left empty for this operation.
        QuickManager.INSTANCE.startWithAndroid(activity, "OPERATE_BIND_WECHAT", "", new QuickManager.OperateListener() {
            @Override
            public void onFail(String code, String message) {
                // The dialog stays open on failure, so the user can tap the button again.
                ToastUtils.toast(message);
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onBindSuccess();
                    dismiss();
                }
            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onRewardResult(boolean arrived) {

            }
        });
    }

    private void setListeners() {
        contactServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps, so the customer service page is not opened twice and
                // the stat is not logged twice.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                ContactServiceManager.getInstance().openCustomerService();
                DelayPutStatHelper.getInstance().putStat("Group_EnterCustomerService", "微信授权弹窗(进入 [链接地址])");
            }
        });
        wxLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps a quick double tap from starting two bind operations at once.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                bindWechat();
            }
        });
    }

    private void initViews() {
        wxLoginButton = contentView.findViewById(R.id.btn_wx_login);
        idText = contentView.findViewById(R.id.tv_id);
        contactServiceView = contentView.findViewById(R.id.mtv_contact_service);
        // Called only after idText is assigned, since the response handler writes into it.
        loadUserInfo();
    }


    private void loadUserInfo() {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                if (!resultBean.getError()) {
                    MineInfo info = resultBean.getJavaBean(MineInfo.class);
                    if (info != null) {

                        // The two-ID format is chosen when mobile is non-empty and not "0", and it
                        // fills in devId and memberId. Otherwise devId alone is shown if it is
                        // non-empty and not "0", else "-". Example: mobile "0" and devId "123"
                        // give the single-ID format with "123".
                        if (!TextUtils.isEmpty(info.getMobile()) && !info.getMobile().equals("0")) {
                            idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id2), info.getDevId() , info.getMemberId()));
                        } else if (!TextUtils.isEmpty(info.getDevId()) && !info.getDevId().equals("0")) {
                            idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), info.getDevId()));
                        } else {
                            idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                        }
                        // The info is cached only on this path; the error, null-bean and failure
                        // branches store nothing.
                        UserInfoManager.getInstance().saveMineInfo(info);
                    } else {
                        ToastUtils.toast("获取用户信息失败！");
                        idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                    }
                } else {
                    ToastUtils.toast("获取用户信息失败！");
                    idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                ToastUtils.toast("获取用户信息失败！");
                idText.setText(String.format(activity.getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
            }
        };
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // observer updates idText.
        HttpClient
                .INSTANCE
                .getService(WzApiService.class)
                .getUserInfo(HttpParamUtils.getCommonParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonObserver);
    }

    public void dismiss() {
        // The keyboard is hidden even when the dialog is not showing.
        KeyboardUtils.hideSoftInput(activity);
        // The check skips dismiss() on a dialog that was never shown or is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public interface OnBindSuccessListener {
        void onBindSuccess();
    }
}
