package com.hz.wzsdk.ui.ui.activitys;

import android.os.Bundle;

import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreActivity;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;

/**
 * 单独模式界面
 * <p>
 * Started by QuickManager.startWzSingle with the function in key_func_opt and its parameter in
 * key_func_param. It shows only the page the registered routers build for that function, without
 * the main frame, so it does not register itself as the base activity.
 */
public class WzSingleActivity extends BaseCoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wz_single);
        if (savedInstanceState != null) {
            return;
        }
        String opt = getIntent().getStringExtra(QuickManager.KEY_FUNC_OPT);
        String params = getIntent().getStringExtra(QuickManager.KEY_FUNC_PARAM);
        BaseCoreFragment page = QuickManager.INSTANCE.findAndroidPage(this, opt, params == null ? "" : params);
        // No router builds a page for this function, so there is nothing to show.
        if (page == null) {
            HzLog.error4("WzSingleActivity", "no page for " + opt);
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_wz_single_container, page, page.getClass().getName())
                .commit();
    }
}
