package com.hz.wzsdk.core.api;

import android.app.Activity;

import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * Opens pages of the 玩赚 module. Each LaunchEnum constant is a QuickManager android route whose
 * option name equals the constant name.
 */
public class LaunchApi {

    private static LaunchApi instance;

    public static LaunchApi getInstance() {
        if (instance == null) {
            synchronized (LaunchApi.class) {
                if (instance == null) {
                    instance = new LaunchApi();
                }
            }
        }
        return instance;
    }

    private LaunchApi() {
    }

    /**
     * 启动玩赚模块的指定页面
     */
    public void startWz(Activity activity, LaunchEnum launchEnum) {
        if (activity == null || launchEnum == null) {
            return;
        }
        QuickManager.INSTANCE.startWz(activity, launchEnum.name(), "");
    }

    public enum LaunchEnum {
        /**
         * 新人红包
         */
        NOVICE_RED,
        /**
         * 提现
         */
        WITHDRAWAL
    }
}
