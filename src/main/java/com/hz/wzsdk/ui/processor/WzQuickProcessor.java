package com.hz.wzsdk.ui.processor;

import android.content.Context;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;

/**
 * Router of the wz ui module, registered by WzSDKInitProcessor. It belongs to the main frame
 * (WzFullActivity / WzFloatActivity host its main fragment), so QuickManager asks it before the
 * routers without one. It opens no page of its own: every function falls through to the other
 * routers.
 */
public class WzQuickProcessor extends QuickRouter {

    @Override
    public boolean canNavigate() {
        return true;
    }

    @Override
    public boolean checkFragment(Context context, String funcOpt, String funcParam, QuickManager.OperateListener listener) {
        return false;
    }
}
