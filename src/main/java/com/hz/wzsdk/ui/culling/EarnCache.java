/*
 * Keeps six pieces of earn-screen data in memory and mirrors each one to SharedPreferences as JSON
 * under its own key from the SpConstants in ContentConfig. Each setter updates the field and the
 * stored copy together. Each getter returns the field and only reads and parses the stored JSON
 * when the field is null, so data saved earlier can be restored lazily after the process restarts.
 * All access goes through the single lazily created instance.
 */
package com.hz.wzsdk.ui.culling;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.ui.entity.red.AppSignListBean;

/**
 * Singleton cache of earn data, kept in memory and persisted as JSON in SharedPreferences.
 */
public class EarnCache {

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object, which double-checked locking depends on.
     */
    private static volatile EarnCache instance;
    private FuncInletListBean.FuncInletBeanList funcInletList;
    private AppSignListBean appSignList;
    private SignListBean signList;
    private DailyOrAchieveListBean dailyTask;
    private DailyOrAchieveListBean achieveTask;
    private MineInfo mineInfo;

    private EarnCache() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static EarnCache getInstance() {
        if (instance == null) {
            synchronized (EarnCache.class) {
                if (instance == null) {
                    instance = new EarnCache();
                }
            }
        }
        return instance;
    }

    /**
     * Every setter follows the same pattern: the in-memory field is always replaced, then a
     * non-null value is serialized with GsonUtils and stored, while null is written under the same
     * key.
     */
    public void setMineInfo(MineInfo mineInfo) {
        this.mineInfo = mineInfo;
        if (mineInfo != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_mine_info(), GsonUtils.toJson(mineInfo));
        }else {
            // Passing null clears the field, so the next getMineInfo call goes back to
            // SharedPreferences rather than returning a cached object.
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_mine_info(), null);
        }
    }

    public void setFuncInletList(FuncInletListBean.FuncInletBeanList funcInletList) {
        this.funcInletList = funcInletList;
        if (funcInletList != null)
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_func_inlet(), GsonUtils.toJson(funcInletList));
        else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_func_inlet(), null);
        }
    }

    public void setAppSignList(AppSignListBean appSignList) {
        this.appSignList = appSignList;
        if (appSignList != null)
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_app_sign_list(), GsonUtils.toJson(appSignList));
        else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_app_sign_list(), null);
        }
    }

    public void setSignList(SignListBean signList) {
        this.signList = signList;
        if (signList != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_sign_list(), GsonUtils.toJson(signList));
        }else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_sign_list(), null);
        }
    }

    public void setDailyTask(DailyOrAchieveListBean dailyTask) {
        this.dailyTask = dailyTask;
        if (dailyTask != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_daily_task(), GsonUtils.toJson(dailyTask));
        }else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_daily_task(), null);
        }
    }

    public void setAchieveTask(DailyOrAchieveListBean achieveTask) {
        this.achieveTask = achieveTask;
        if (achieveTask != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_achieve_task(), GsonUtils.toJson(achieveTask));
        }else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_achieve_task(), null);
        }
    }

    /**
     * Lazy restore: a non-null field is returned as is and storage is not consulted again, so only
     * a setter can change what later calls see.
     */
    public MineInfo getMineInfo() {
        if (mineInfo == null) {
            String mine_info_json = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_mine_info(), "");
            // The empty-string default stands for "nothing stored"; in that case the field stays
            // null and null is returned, and the next call tries storage again.
            if (!TextUtils.isEmpty(mine_info_json)){
                mineInfo = GsonUtils.fromJson(mine_info_json, MineInfo.class);
            }
        }
        return mineInfo;
    }

    public FuncInletListBean.FuncInletBeanList getFuncInletList() {
        if (funcInletList == null) {
            String func_inlet_json = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_func_inlet(), "");
            if (!TextUtils.isEmpty(func_inlet_json))
                funcInletList = GsonUtils.fromJson(func_inlet_json, FuncInletListBean.FuncInletBeanList.class);
        }
        return funcInletList;
    }

    public AppSignListBean getAppSignList() {
        if (appSignList == null) {
            String app_sign_list_json = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_app_sign_list(), "");
            if (!TextUtils.isEmpty(app_sign_list_json)) {
                appSignList = GsonUtils.fromJson(app_sign_list_json, AppSignListBean.class);
            }
        }
        return appSignList;
    }

    public SignListBean getSignList() {
        if (signList == null) {
            String sign_list_json = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_sign_list(), "");
            if (!TextUtils.isEmpty(sign_list_json)) {
                signList = GsonUtils.fromJson(sign_list_json, SignListBean.class);
            }
        }
        return signList;
    }

    /**
     * getDailyTask and getAchieveTask share the DailyOrAchieveListBean type but read different
     * keys, so the two lists are cached and restored independently.
     */
    public DailyOrAchieveListBean getDailyTask() {
        if (dailyTask == null) {
            String daily_task_json = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_daily_task(), "");
            if (!TextUtils.isEmpty(daily_task_json)) {
                dailyTask = GsonUtils.fromJson(daily_task_json, DailyOrAchieveListBean.class);
            }
        }
        return dailyTask;
    }

    public DailyOrAchieveListBean getAchieveTask() {
        if (achieveTask == null) {
            String achieve_task_json = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_earn_achieve_task(), "");
            if (!TextUtils.isEmpty(achieve_task_json)) {
                achieveTask = GsonUtils.fromJson(achieve_task_json, DailyOrAchieveListBean.class);
            }
        }
        return achieveTask;
    }
}
