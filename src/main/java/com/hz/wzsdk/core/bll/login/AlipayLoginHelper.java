/*
 * Signs the user in with Alipay and has the server check the result. login reads the app id and
 * pid from UmengManager's config and stores them, with a fresh random nonce, in the static fields.
 * It then builds and signs an auth-info string and passes it to runAlipayAuth. runAlipayAuth runs
 * the Alipay AuthTask on a background executor and routes a successful auth code to
 * verifyAuthCode. verifyAuthCode posts the code with alipayAppId to the server. The static fields
 * are shared by all instances and overwritten on each login call, so verifyAuthCode relies on
 * login having set alipayAppId first.
 */
package com.hz.wzsdk.core.bll.login;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.umeng.UmengManager;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.login.alipay.AuthInfoBuilder;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.login.entity.AuthResult;
import com.hz.wzsdk.core.entity.ResultBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Description: 支付宝登录
 */
public class AlipayLoginHelper {

    /**
     * 支付宝 pid
     */
    public static String alipayAid = "";
    /**
     * 支付宝应用标识
     */
    public static String alipayAppId = "";
    /**
     * 随机生成的字符串
     */
    public static String authNonce = "";

    /**
     * Runs the request as an executor task. A response whose error flag is false ends in
     * onSuccess2. An error response ends in onFail with the server's message, and a failed request
     * ends in onFail with the observer's message. The listener is called without a null check
     * here, so it must be non-null.
     */
    private void verifyAuthCode(final String authCode, final HZWzLogin.OnSdkLoginListener listener) {
        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                Map<String, Object> listContainer = new HashMap<>();
                listContainer.put("aliAppPlatId", alipayAppId);
                listContainer.put("authCode", authCode);
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApiService.class)
                                .receiveAliAuthCode(HttpParamUtils.buildParams(listContainer)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean responseBean) {
                                super.onSuccess(responseBean);
                                if (!responseBean.getError()) {
                                    listener.onSuccess2();
                                } else {
                                    listener.onFail(responseBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                listener.onFail(msg);
                            }
                        }
                );
            }
        });
    }

    private void runAlipayAuth(final Activity activity,
                               final String authInfo,
                               final HZWzLogin.OnSdkLoginListener listener) {
        // authV2 waits for the user to finish the Alipay flow, so it runs off the caller's thread,
        // and every listener callback below arrives on that executor thread rather than the
        // caller's.
        AppExecutors.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(activity);
                Map<String, String> result = authTask.authV2(authInfo, true);
                AuthResult authResult = new AuthResult(result, true);
                String resultStatus = authResult.getResultStatus();
                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000")
                        && TextUtils.equals(authResult.getResultCode(), "200")) {
                    verifyAuthCode(authResult.getAuthCode(), listener);
                } else {
                    // When the success test fails, the case depends only on whether an auth code
                    // came back. For example, a non-success status with an empty code calls
                    // onCancel2. A code that is present but paired with a failing status or result
                    // code goes to onWarning with that code in the text.
                    if (TextUtils.isEmpty(authResult.getAuthCode())) {
                        // 用户取消授权
                        if (listener != null) {
                            listener.onCancel2();
                        }
                    } else {
                        // 其他状态值则为授权失败
                        if (listener != null) {
                            listener.onWarning(
                                    String.format("授权失败_authCode:%s", authResult.getAuthCode())
                            );
                        }
                    }
                }
            }
        });
    }

    public void login(final Activity activity, final HZWzLogin.OnSdkLoginListener listener) {
        // If the config, its alipay section or its appId is missing, the listener gets a warning
        // and nothing else runs, so the static fields keep their earlier values.
        if (UmengManager.getConfig() == null || UmengManager.getConfig().alipay == null ||
                TextUtils.isEmpty(UmengManager.getConfig().alipay.appId)) {
            listener.onWarning("支付宝appId为空");
            return;
        }


        // These writes replace the values of any earlier call, so a second login started before
        // the first one's verification replaces the app id that verifyAuthCode will send.
        alipayAppId = UmengManager.getConfig().alipay.appId;
        alipayAid = UmengManager.getConfig().alipay.pid;
        // A new random UUID is made for each attempt and goes into the signed auth info.
        authNonce = UUID.randomUUID().toString();
        /*
         * 获取授权信息
         */
        // 传递给支付宝应用的授权信息字符串
        String info = AuthInfoBuilder.sign(AuthInfoBuilder.buildAuthInfo(
                alipayAid, alipayAppId, authNonce, true
        ));
        // Returns at once; the outcome reaches the listener later, from the background task.
        runAlipayAuth(activity, info, listener);
    }
}
