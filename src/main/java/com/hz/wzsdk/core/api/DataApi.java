package com.hz.wzsdk.core.api;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import app.sdk.core.callback.ResultCallback;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.ad.SegmentBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Data entry point of the SDK: dynamic config reads, user info, reward (bonus) info and claim,
 * withdrawal and the small report calls. Every request goes through HttpClient with the common
 * parameters; results are handed to the given callback.
 */
public class DataApi {

    /**
     * Set once the install report was accepted, so it is sent once per installation.
     */
    private static final String SP_INSTALL_REPORTED = "sp_sdk_install_reported";

    private static DataApi instance;

    public static DataApi getInstance() {
        if (instance == null) {
            synchronized (DataApi.class) {
                if (instance == null) {
                    instance = new DataApi();
                }
            }
        }
        return instance;
    }

    private DataApi() {
    }

    /**
     * 当前动态配置，未加载时为 null
     */
    public NewDynamicConfig getDynamicConfig() {
        return DynamicConfigManager.getInstance().getConfig();
    }

    /**
     * 误触配置，动态配置缺失时为 null
     */
    public NewDynamicConfig.MistakeTouchConf getMistakeTouchConf() {
        return DynamicConfigManager.getInstance().getMistakeTouchConf2();
    }

    /**
     * 请求用户信息；成功时先保存到 UserInfoManager 再回调
     */
    public void getUserInfo(final OnUserInfoCallback callback) {
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                .getUserInfo(HttpParamUtils.buildCommonParams(null)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    if (callback != null) callback.onFail(resultBean.getMsg());
                    return;
                }
                MineInfo mineInfo = resultBean.getJavaBean(MineInfo.class);
                if (mineInfo == null) {
                    if (callback != null) callback.onFail("数据异常");
                    return;
                }
                UserInfoManager.getInstance().saveMineInfo(mineInfo);
                if (callback != null) callback.onUserInfo(mineInfo);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (callback != null) callback.onFail(msg);
            }
        });
    }

    /**
     * SDK 安装上报，每次安装只上报一次
     */
    public void reportInstallApp(Application application) {
        if (SPUtils.getBoolean(SP_INSTALL_REPORTED, false)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", application.getPackageName());
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            params.put("versionCode", info.versionCode);
            params.put("versionName", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                .reportPackageInstall(HttpParamUtils.buildCommonParams(params)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    SPUtils.putBoolean(SP_INSTALL_REPORTED, true);
                }
            }
        });
    }

    /**
     * 查询红包奖励信息
     *
     * @param rewardKey  奖励点
     * @param showDialog 调用方是否要展示奖励弹窗，随请求上报
     */
    public void getBonusInfo(String rewardKey, boolean showDialog, final BonusInfoCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("rewardKey", rewardKey);
        params.put("rewardBeh", showDialog ? 1 : 0);
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                .getValueRewardInfo(HttpParamUtils.buildCommonParams(params)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    if (callback != null) callback.onFail(resultBean.getErrCode(), resultBean.getMsg());
                    return;
                }
                BonusInfoBean bonusInfo = resultBean.getJavaBean(BonusInfoBean.class);
                if (bonusInfo == null) {
                    if (callback != null) callback.onFail(resultBean.getErrCode(), "数据异常");
                    return;
                }
                if (callback != null) callback.onSuccess(bonusInfo);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (callback != null) callback.onFail("", msg);
            }
        });
    }

    /**
     * 领取红包奖励
     *
     * @param rewardSign     getBonusInfo 返回的奖励签名
     * @param refreshMineInfo 领取成功后是否刷新用户信息（余额变化）
     */
    public void bonusReceive(String rewardSign, final boolean refreshMineInfo, final BonusReceiveCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("rewardSign", rewardSign);
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                .claimValueReward(HttpParamUtils.buildCommonParams(params)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    if (callback != null) callback.onFail(resultBean.getMsg());
                    return;
                }
                BonusResultBean result = resultBean.getJavaBean(BonusResultBean.class);
                if (result == null) {
                    if (callback != null) callback.onFail("数据异常");
                    return;
                }
                if (refreshMineInfo) {
                    UserInfoManager.getInstance().fetchMineInfo();
                }
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (callback != null) callback.onFail(msg);
            }
        });
    }

    /**
     * 奖励受限判断：limitFlag 为 1（今日已达上限）或 2（奖励受限）时返回 true
     *
     * @param showToast 受限时是否提示
     */
    public boolean rewardError(int limitFlag, boolean showToast) {
        if (limitFlag != 1 && limitFlag != 2) {
            return false;
        }
        if (showToast) {
            ToastUtils.toast(limitFlag == 1 ? "今日奖励已达上限，明天再来吧" : "当前奖励受限，暂时无法领取");
        }
        return true;
    }

    /**
     * 查询流量分组
     */
    public void flowPolicySegment(int adPlatType, String codeId, int adType, final SegmentCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("adPlatType", adPlatType);
        params.put("codeId", codeId);
        params.put("adType", adType);
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                .getFlowPolicySegment(HttpParamUtils.buildCommonParams(params)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    if (callback != null) callback.onFail2(resultBean.getMsg());
                    return;
                }
                if (callback != null) callback.onSegment(resultBean.getJavaBean(SegmentBean.class));
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (callback != null) callback.onFail2(msg);
            }
        });
    }

    /**
     * 任务行为上报（如开启通知栏权限）
     *
     * @param actionType 行为类型
     * @param taskKey    任务标识
     */
    public void addEventAction(int actionType, String taskKey, final ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("actionType", actionType);
        params.put("taskKey", taskKey);
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                .reportTask(HttpParamUtils.buildCommonParams(params)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (callback == null) return;
                if (resultBean.getError()) {
                    callback.onFail(resultBean.getMsg());
                } else {
                    callback.onSuccess(resultBean.getDecryptData());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (callback != null) callback.onFail(msg);
            }
        });
    }

    /**
     * 支付账号绑定上报
     *
     * @param type          绑定类型，1 为微信
     * @param unionId       绑定账号的 unionId
     * @param changeBind    绑定状态是否刚发生变化
     */
    public void reportBind(int type, String unionId, boolean changeBind) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("unionId", unionId);
        params.put("isChange", changeBind ? 1 : 0);
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                .reportPaymentBind(HttpParamUtils.buildCommonParams(params)), new CommonObserver<ResultBean>() {
        });
    }

    /**
     * 提现申请
     */
    public void withdraw(int withdrawId, int schemeId, final WithdrawCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("withdrawId", withdrawId);
        params.put("schemeId", schemeId);
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                .applyUserWithdraw(HttpParamUtils.buildCommonParams(params)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalResultBean result = resultBean.getJavaBean(WithdrawalResultBean.class);
                    if (result != null) {
                        // isNeedCheck 1 means the withdrawal waits for review, so it is not a normal one.
                        if (callback != null) callback.onWithdrawalResult(true, result.getIsNeedCheck() != 1,
                                result.getShowAmount(), result.getFee());
                        // The balance changed, so the user info is fetched again.
                        UserInfoManager.getInstance().fetchMineInfo();
                        return;
                    }
                }
                if (callback != null) callback.onWithdrawalResult(false, false, resultBean.getMsg(), resultBean.getErrCode());
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (callback != null) callback.onFail(msg);
            }
        });
    }

    /**
     * 设备信息上报（含定位，调用前已获得定位权限）
     */
    public void reportDeviceInfo(Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        Location location = getLastLocation(activity);
        if (location != null) {
            params.put("latitude", location.getLatitude());
            params.put("longitude", location.getLongitude());
        }
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                .getDeviceExtra(HttpParamUtils.buildCommonParams(params)), new CommonObserver<ResultBean>() {
        });
    }

    private Location getLastLocation(Context context) {
        if (context == null
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return null;
            }
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 开启免打扰（无障碍）时段上报
     *
     * @param duration 时长，毫秒
     */
    public void openBarrierFree(Context context, long duration) {
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", context.getPackageName());
        params.put("duration", duration);
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                .openBarrierFree(HttpParamUtils.buildCommonParams(params)), new CommonObserver<ResultBean>() {
        });
    }

    /**
     * 最近在玩上报
     *
     * @param type        0 为应用（appId 与版本），1 为功能入口（funcOpt、图标与名称）
     */
    public void reportPlayInfo(int type, String appId, int appVersionCode, String appVersionName,
                               String funcOpt, String funcIcon, String funcName) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        if (!TextUtils.isEmpty(appId)) {
            params.put("appId", appId);
            params.put("appVersionCode", appVersionCode);
            params.put("appVersionName", appVersionName);
        }
        if (!TextUtils.isEmpty(funcOpt)) {
            params.put("funcOpt", funcOpt);
            params.put("funcIcon", funcIcon);
            params.put("funcName", funcName);
        }
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                .reportPlay(HttpParamUtils.buildCommonParams(params)), new CommonObserver<ResultBean>() {
        });
    }

    public interface OnUserInfoCallback {
        void onUserInfo(MineInfo info);

        void onFail(String msg);
    }

    /**
     * 奖励信息回调；onFail 依次给出错误码和提示文案
     */
    public interface BonusInfoCallback {
        void onSuccess(BonusInfoBean bonusInfo);

        void onFail(String errMsg, String msg);
    }

    public interface BonusReceiveCallback {
        void onSuccess(BonusResultBean bonusResultBonus);

        void onFail(String errMsg);
    }

    public interface SegmentCallback {
        void onSegment(SegmentBean data);

        void onFail2(String msg);
    }

    public interface WithdrawCallback {
        void onFail(String errMsg);

        void onWithdrawalResult(boolean isSuccess, boolean isNormal, String msg, String errCode);
    }

    public interface SplashNoticeStatCallback {
        void onSuccess();

        void onFail(String errMsg);
    }
}
