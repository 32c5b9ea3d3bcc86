/*
 * Registers CommonQuickProcessor with QuickManager when the SDK initialises, so this module's
 * operation codes can be resolved; the pre-init step does nothing.
 */
package com.hz.wzsdk.nodes.common.processor;

import android.app.Application;

import com.hz.wzsdk.core.api.SdkInitProcessor;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class CommonSDKInitProcessor extends SdkInitProcessor {
    @Override
    public void onInit(Application app) {
        QuickManager.INSTANCE.init(new CommonQuickProcessor());
    }

    @Override
    public void onPreInit(Application app) {

    }
}
