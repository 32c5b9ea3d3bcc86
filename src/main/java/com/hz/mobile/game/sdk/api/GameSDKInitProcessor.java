/*
 * Registers the game module's quick-navigation router at SDK startup: onPreInit does nothing, and
 * onInit hands a new GameQuickProcessor to QuickManager.INSTANCE.
 */
package com.hz.mobile.game.sdk.api;

import android.app.Application;

import com.hz.mobile.game.sdk.bll.GameQuickProcessor;
import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class GameSDKInitProcessor extends SdkInitProcessor {
    @Override
    public void onPreInit(Application application) {

    }

    @Override
    public void onInit(Application application) {

        // 初始化快投配置
        QuickManager.INSTANCE.init(new GameQuickProcessor());

    }
}
