package com.hz.wzsdk.media.ktz.ui;

import android.os.Bundle;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.quick.RouteKeys;
import com.hz.wzsdk.core.ui.fragment.WebViewFragment;

/**
 * 快推赚: the short-video push-ad earn H5 page (RouteKeys.ktzBaseUrl) in the app's web page.
 */
public class KTZEarnFragment extends WebViewFragment {

    public static KTZEarnFragment newInstance() {
        KTZEarnFragment fragment = new KTZEarnFragment();
        Bundle args = new Bundle();
        args.putString("url", RouteKeys.ktzBaseUrl);
        args.putString("title", ResUtils.getString(R.string.hzwz_media_ktz_earn_title));
        fragment.setArguments(args);
        return fragment;
    }
}
