package com.hz.wzsdk.labor.stableearn.ui;

import android.os.Bundle;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ui.fragment.WebViewFragment;

/**
 * 稳定赚 (OPEN_QUICKBOX_EARN): the admin site's quickbox-earn H5 page in the app's web page.
 */
public class StableEarnFragment extends WebViewFragment {

    public static StableEarnFragment newInstance() {
        StableEarnFragment fragment = new StableEarnFragment();
        Bundle args = new Bundle();
        args.putString("url", ContentConfig.mBaseFinalBean.getWebUrlConstants().getQuickbox_earn());
        fragment.setArguments(args);
        return fragment;
    }
}
