package com.hz.wzsdk.labor.miniapp.ui;

import android.os.Bundle;
import com.tencent.smtt.sdk.WebView;

import com.hz.wzsdk.core.ui.fragment.WebViewFragment;
import com.hz.wzsdk.labor.R;
import com.velnevia.sdk.util.UrlConfig;
import com.velnevia.sdk.web.WebAppInterface;

/**
 * 小程序赚：the mini-app SDK's web page (UrlConfig base url). The page reads the user settings
 * set through MiniAppConfig via the SDK's WebAppInterface (getWzConfig).
 */
public class MiniAppFragment extends WebViewFragment {

    /**
     * Name under which the page finds the SDK's JS interface.
     */
    private static final String JS_INTERFACE_NAME = "android";

    public static MiniAppFragment newInstance() {
        MiniAppFragment fragment = new MiniAppFragment();
        Bundle args = new Bundle();
        args.putString("url", UrlConfig.getBaseUrl());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        WebView webView = findViewById(R.id.web_view);
        webView.addJavascriptInterface(new WebAppInterface(getActivity()), JS_INTERFACE_NAME);
    }
}
