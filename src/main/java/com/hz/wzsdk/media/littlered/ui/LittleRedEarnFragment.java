package com.hz.wzsdk.media.littlered.ui;

import android.os.Bundle;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.quick.RouteKeys;
import com.hz.wzsdk.core.ui.fragment.WebViewFragment;

/**
 * 小红书推广: the Little Red Book (小红书) promotion H5 page (RouteKeys.redBaseUrl) in the app's web page.
 */
public class LittleRedEarnFragment extends WebViewFragment {

    public static LittleRedEarnFragment newInstance() {
        LittleRedEarnFragment fragment = new LittleRedEarnFragment();
        Bundle args = new Bundle();
        args.putString("url", RouteKeys.redBaseUrl);
        args.putString("title", ResUtils.getString(R.string.hzwz_media_little_red_earn_title));
        fragment.setArguments(args);
        return fragment;
    }
}
