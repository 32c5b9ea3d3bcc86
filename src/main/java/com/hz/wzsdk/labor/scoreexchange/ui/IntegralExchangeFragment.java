package com.hz.wzsdk.labor.scoreexchange.ui;

import android.os.Bundle;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ui.fragment.WebViewFragment;

/**
 * 积分兑换：the admin site's integral-exchange H5 page in the app's web page.
 */
public class IntegralExchangeFragment extends WebViewFragment {

    public static IntegralExchangeFragment newInstance() {
        IntegralExchangeFragment fragment = new IntegralExchangeFragment();
        Bundle args = new Bundle();
        args.putString("url", ContentConfig.mBaseFinalBean.getWebUrlConstants().getIntegral_exchange());
        args.putString("title", "积分兑换");
        fragment.setArguments(args);
        return fragment;
    }
}
