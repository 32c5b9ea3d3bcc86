/*
 * Shows a centered dialog that cannot be dismissed and shows the user's ID, fetched from the
 * server. The constructor turns off cancelling and swallows the back key. initView looks up the ID
 * text view and then calls requestUserInfo, which calls getUserInfo on an IO thread and handles
 * the reply on the main thread. On success it picks an ID format and saves the MineInfo through
 * UserInfoManager. On any failure it shows a toast and displays "-" in place of the ID.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginCheckBlackDialog extends AdDialog {
    private Activity hostActivity;
    private TextView idTextView;

    public LoginCheckBlackDialog(Activity activity) {
        super(activity);
        hostActivity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);

        // Only the key code is checked, so both the press and the release of back are consumed,
        // and every other key goes to default handling.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){//如果返回键按下
                    return true;//捕获返回键按下的事件
                }
                return false;
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo() {
        // The callbacks run on the main thread because of observeOn below, which lets them write
        // to idTextView directly.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                // A reply flagged as an error gets the same toast-and-dash handling as a network
                // failure.
                if (!bean.getError()) {
                    MineInfo mineInfo = bean.getJavaBean(MineInfo.class);
                    if (mineInfo != null) {
                        // A mobile value that is not empty and not "0" selects the format with
                        // both device ID and member ID. Otherwise a usable device ID is shown
                        // alone, and otherwise "-" is shown. For example, mobile "0" with devId
                        // "123" takes the second branch.
                        if(!TextUtils.isEmpty(mineInfo.getMobile()) && !mineInfo.getMobile().equals("0")){
                            idTextView.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id2), mineInfo.getDevId(), mineInfo.getMemberId()));
                        }else if(!TextUtils.isEmpty(mineInfo.getDevId()) && !mineInfo.getDevId().equals("0")){
                            idTextView.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id), mineInfo.getDevId()));
                        }else{
                            idTextView.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                        }
                        // The info is saved only when it parsed into a MineInfo.
                        UserInfoManager.getInstance().saveMineInfo(mineInfo);
                    } else {
                        ToastUtils.toast("获取用户信息失败！");
                        idTextView.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                    }
                } else {
                    ToastUtils.toast("获取用户信息失败！");
                    idTextView.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
                }
             }

            @Override
            public void onFail(String errorMsg) {
                // Failure path: the super call runs first, then the same toast and dash as the
                // other failure branches.
                super.onFail(errorMsg);
                ToastUtils.toast("获取用户信息失败！");
                idTextView.setText(String.format(getContext().getResources().getString(R.string.hzwz_diaolog_login_id), "-"));
            }
        };

        HttpClient.INSTANCE.getService(WzApiService.class)
                .getUserInfo(HttpParamUtils.buildDefaultParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_check_black_layout;
    }

    protected boolean isTouchOutsideEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected void onBeforeInit() {

    }

    @Override
    protected void initView() {
        idTextView = findViewById(R.id.tv_id);
        // Must follow the lookup above, since every callback path writes to idTextView.
        requestUserInfo();
    }
}
