/*
 * Binds the user's WeChat account to their account on the server, using the Umeng share SDK.
 * loginWithWechat checks that WeChat is installed, then clears any earlier WeChat authorization
 * through fetchWechatUserInfo. Whatever that step's outcome, it calls authorizeWechat.
 * authorizeWechat forces authorization when fetching the WeChat profile, caches the profile fields
 * through SPUtils and maps them into request parameters. bindWechatAccount posts those parameters
 * to the server. Each stage reports to a different listener method: onBindWechatFail for a missing
 * app or a failed bind, onWeChatAuthFail and onWeChatAuthCancel for authorization, and
 * onBindWechatSuccess at the end.
 */
package com.hz.wzsdk.core.bll.login;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.share.ShareCallback;
import com.hz.wzsdk.core.share.ShareFacade;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 微信登录
 */
public class WechatLoginHelper {

    /**
     * Despite its name, this only logs the WeChat platform out through ShareFacade. The callback
     * receives the outcome of that logout, not any user data.
     */
    private void fetchWechatUserInfo(Activity activity, ShareCallback callback) {
        // The old authorization is cleared first; every outcome goes on to authorizeWechat.
        ShareFacade.logout(activity,
                ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat(),
                callback);
    }

    /**
     * The bind request runs as an executor task. A response whose error flag is false first starts
     * a refresh of the user's info through UserInfoManager, then calls onBindWechatSuccess. An
     * error response passes the server's message to onBindWechatFail, and a failed request passes
     * the observer's message.
     */
    private void bindWechatAccount(final Map<String, Object> listContainer,
                                   final HZWzLogin.OnBindWechatListener listener) {
        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApiService.class).bindWx(HttpParamUtils.buildParams(listContainer)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean responseBean) {
                                super.onSuccess(responseBean);
                                if (!responseBean.getError()) {
                                    UserInfoManager.getInstance().refreshMineInfo();
                                    listener.onBindWechatSuccess();
                                } else {
                                    listener.onBindWechatFail(responseBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                listener.onBindWechatFail(msg);
                            }
                        }
                );
            }
        });
    }

    private void authorizeWechat(Activity activity, HZWzLogin.OnBindWechatListener listener) {

        // isNeedAuthOnGetUserInfo(true) makes the user-info fetch below go through WeChat
        // authorization first. The config is set on the UMShareAPI for this activity, so it also
        // applies to later calls through that instance.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(activity).setShareConfig(config);

        // The user info (authorizing first, as configured above) is what the bind sends.
        ShareFacade.fetchUserInfo(activity,
                ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat(),
                new ShareCallback() {
                    @Override
                    public void onStart(int platformType, int action) {
                        HzLog.log("HZUMAuthListener,  onStart(), platformType: "
                                + platformType
                                + ", action: "
                                + action
                        );
                    }

                    @Override
                    public void onComplete(int platformType, int action, Map<String, String> data) {
                        HzLog.log("HZUMAuthListener,  onComplete(), platformType: "
                                + platformType
                                + ", action: "
                                + action
                        );

                        // only the keys are logged, the values may hold tokens
                        for (Map.Entry mapEntry : data.entrySet()) {
                            // The cast relies on the map's keys being strings, which the declared
                            // Map<String, String> type ensures.
                            HzLog.logWithTag("wechat", " key " +
                                    (String) mapEntry.getKey());
                        }

                        // Caches each profile field under its own wx key. A field missing from the
                        // data comes back from get as null, and that null is what gets stored.
                        SPUtils.put("wxNickname", data.get("name"));
                        SPUtils.put("wxOpenid", data.get("openid"));
                        SPUtils.put("wxCity", data.get("city"));
                        SPUtils.put("wxGender", data.get("gender"));
                        SPUtils.put("wxCountry", data.get("country"));
                        SPUtils.put("wxUnionid", data.get("unionid"));
                        SPUtils.put("wxProvince", data.get("province"));
                        SPUtils.put("wxIconurl", data.get("iconurl"));

                        // The map keys are the parameter names bindWx sends. The profile's name
                        // and iconurl are renamed to nickname and avatar.
                        Map<String, Object> listContainer = new HashMap<>();
                        listContainer.put("nickname", data.get("name"));
                        String genderContent = data.get("gender");
                        // Gender defaults to 0 and is read from the text. A value containing 男
                        // gives 1, and a value containing 女 gives 2; the 女 check runs second, so
                        // it wins if both appear. Null, empty or any other text, such as an
                        // English word, stays 0.
                        int genderValue = 0;
                        if (!TextUtils.isEmpty(genderContent)) {
                            genderValue = genderContent.contains("男") ? 1 : 0;
                            genderValue = genderContent.contains("女") ? 2 : genderValue;
                        }
                        listContainer.put("gender", genderValue);
                        listContainer.put("avatar", data.get("iconurl"));
                        listContainer.put("openid", data.get("openid"));
                        listContainer.put("unionid", data.get("unionid"));

                        //微信登录所需信息
                        bindWechatAccount(listContainer, listener);
                    }

                    @Override
                    public void onError(int platformType, int action, Throwable t) {
                        HzLog.logError("HZUMAuthListener,  onError(), platformType: "
                                        + platformType
                                        + ", action: "
                                        + action,
                                t);
                        // Authorization errors go to onWeChatAuthFail with a resource string. The
                        // throwable is only logged, not passed on.
                        listener.onWeChatAuthFail(ResUtils.getString(R.string.hzwz_tips_auth_failed));
                    }

                    @Override
                    public void onCancel(int platformType, int action) {
                        HzLog.log("HZUMAuthListener,  onCancel(), platformType: "
                                + platformType
                                + ", action: "
                                + action
                        );
                        listener.onWeChatAuthCancel();
                    }
                });
    }

    /**
     * 【微信登录】
     */
    public void loginWithWechat(Activity activity, HZWzLogin.OnBindWechatListener listener) {
        // Without WeChat installed, the flow stops before the logout, and the user is told through
        // onBindWechatFail.
        if (!ShareFacade.isInstalled(activity,
                ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat())) {
            listener.onBindWechatFail(ResUtils.getString(R.string.hzwz_tips_not_wechat));
            return;
        }

        fetchWechatUserInfo(activity, new ShareCallback() {
            // onStart does nothing. Each of the three final callbacks moves on to authorizeWechat
            // in the same way.
            @Override
            public void onStart(int platformType, int action) {
            }

            @Override
            public void onComplete(int platformType, int action, Map<String, String> data) {
                authorizeWechat(activity, listener);
            }

            @Override
            public void onError(int platformType, int action, Throwable t) {
                // A failed or cancelled logout is never reported to the listener; the flow goes on
                // as if the logout had completed.
                authorizeWechat(activity, listener);
            }

            @Override
            public void onCancel(int platformType, int action) {
                authorizeWechat(activity, listener);
            }
        });
    }
}
