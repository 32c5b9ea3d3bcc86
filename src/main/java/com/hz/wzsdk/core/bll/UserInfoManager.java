/*
 * Holds the current user's MineInfo in memory and as JSON in SharedPreferences, and passes each
 * new copy on to the rest of the SDK. The constructor restores the cached JSON, so getMineInfo can
 * return data before any request. requestMineInfo runs the user-info request on a task executor
 * and sends a successful result through saveMineInfo. saveMineInfo stores the info, passes ids and
 * flags to QuickManager, HZWzLogin and TokenManager, posts it on EventBus, updates the
 * notification, reports the profile once per process and reports a WeChat bind. ShortCutManager
 * also sends the user info it fetches through saveMineInfo.
 */
package com.hz.wzsdk.core.bll;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.widget.LiveNotification;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

public class UserInfoManager {
    private static final String USER_INFO_SP_KEY = "sp_user_info";

    private static class UserInfoManagerHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    private MineInfo mineInfo;

    /**
     * Set after the first save, so the crash-report user id and the analytics sign-in happen once
     * per process.
     */
    private boolean profileReported = false;

    private UserInfoManager() {
        // JSON that fails to parse is caught and leaves mineInfo null.
        String localUserInfoJson = SPUtils.getString(USER_INFO_SP_KEY, "");
        if (!TextUtils.isEmpty(localUserInfoJson)) {
            try {
                mineInfo = GsonUtils.fromJson(localUserInfoJson, MineInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static UserInfoManager getInstance() {
        return UserInfoManagerHolder.INSTANCE;
    }

    public void saveMineInfo(MineInfo mineInfo) {
        // Null input is ignored, so the earlier value stays in place.
        if (mineInfo == null) return;

        // Computed before the field is replaced. It is true only when a previous copy exists and
        // its bind flag differs, e.g. 0 then 1; the first save always gives false.
        boolean changeBindWechat = this.mineInfo != null && this.mineInfo.getWxBind() != mineInfo.getWxBind();
        this.mineInfo = mineInfo;

        SPUtils.putString(USER_INFO_SP_KEY, GsonUtils.toJson(mineInfo));

        QuickManager.setUserID(mineInfo.getDevId());

        QuickManager.setMineInfo(mineInfo);

        // Debug mode is on exactly when a mobile number is present.
        HZWzLogin.setDebugMode(!TextUtils.isEmpty(mineInfo.getMobile()));

        HZWzLogin.setWxBind(mineInfo.getWxBind() == 1);

        TokenManager.setPlatUid(mineInfo.getMemberId());

        EventBus.getDefault().post(mineInfo);

        SPUtils.put("wxIconurl", mineInfo.getAvatar());

        LiveNotification.notifyText(mineInfo.getShowAmount(), mineInfo.getShowGold());

        if (!profileReported) {
            CrashReport.setUserId(mineInfo.getDevId() + " - " + TokenManager.getAndroidVersion());

            //友盟帐号ID：onProfileSignIn
            MobclickAgent.onProfileSignIn(mineInfo.getDevId());

            profileReported = true;
        }

        DialogManager.getInstance().checkWxBind();

        if (mineInfo.getWxBind() == 1) {
            // Bind is reported on every save with wxBind 1. The change flag tells the first save
            // after a switch apart from repeats.
            DataApi.getInstance().reportBind(1, mineInfo.getUnionId(), changeBindWechat);
        }
    }

    public void refreshMineInfo() {
        // Re-applies the login flags and re-posts the cached info without a request; this needs a
        // saved or restored mineInfo.
        HZWzLogin.setDebugMode(!TextUtils.isEmpty(mineInfo.getMobile()));

        HZWzLogin.setWxBind(mineInfo.getWxBind() == 1);

        EventBus.getDefault().post(mineInfo);
    }

    public void fetchMineInfo() {
        requestMineInfo(null);
    }

    public MineInfo getMineInfo() {
        return mineInfo;
    }

    /**
     * Drops the in-memory info and its cached JSON copy, so getMineInfo returns null until the
     * next saveMineInfo.
     */
    public void clearMineInfo() {
        mineInfo = null;
        SPUtils.putString(USER_INFO_SP_KEY, "");
    }

    /**
     * 请求用户信息
     */
    public void requestMineInfo(UserInfoCallback listContainer) {

        // listContainer may be null, and fetchMineInfo passes null. It hears server-level
        // results; transport failures reach onFail, which also calls onFail3.
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    if (listContainer != null) listContainer.onFail3(resultBean.getMsg());
                } else {

                    MineInfo mineInfo = resultBean.getJavaBean(MineInfo.class);
                    if (mineInfo == null) {
                        // An error-free response whose body does not parse into MineInfo is
                        // reported as a failure, and nothing is saved.
                        if (listContainer != null) listContainer.onFail3("数据异常");
                        return;
                    }

                    // Set here and again inside saveMineInfo, both times from the same memberId.
                    TokenManager.setPlatUid(mineInfo.getMemberId());

                    UserInfoManager.this.saveMineInfo(mineInfo);
                    if (listContainer != null) listContainer.onSuccess3(mineInfo);
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                if (listContainer != null) listContainer.onFail3(errMsg);
            }
        };

        // The request is only started inside the executor task; results arrive later through the
        // observer above.
        TaskRunner.AppExecutors.getInstance().executeTask(new TaskRunner.Task() {
            @Override
            public void work(Object... args) {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).getUserInfo(
                        HttpParamUtils.buildEncryptedParams()
                ), observer);
            }
        });
    }

    /**
     * Callback for requestMineInfo. onSuccess3 gets the info after it has been saved; onFail3 gets
     * the server message, a fixed data-error text or the transport error.
     */
    public interface UserInfoCallback {
        void onSuccess3(MineInfo mineInfo);

        void onFail3(String msg);
    }
}
