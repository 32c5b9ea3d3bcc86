package com.hz.wzsdk.nodes.common.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.WebViewPreloader;
import com.hz.wzsdk.nodes.common.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * H5 page of the nodes module (OPEN_PROGRAM_H5 with h5 type 0, OPEN_APP_H5 with h5 type 1): shows
 * url in a web view taken from the WebViewPreloader pool, under the given title. Back steps
 * through the page history first, then closes the page; the web view goes back to the pool when
 * the view is destroyed.
 */
public class CommonWebFragment extends BaseCoreFragment {
    private static final String KEY_H5_TYPE = "h5_type";
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    /**
     * The kind of page shown (0 program/task page, 1 app page), kept for the page's JS bridge.
     */
    private int mH5Type;
    private String mUrl;
    private String mTitle;
    private RelativeLayout mRlWebContainer;
    private CustomWebView mWebView;

    /**
     * @param h5Type 0 for a program (task) page, 1 for an app page
     * @param url    the page to show
     * @param title  the title bar text; empty shows none
     */
    public static CommonWebFragment newInstance(int h5Type, String url, String title) {
        Bundle args = new Bundle();
        args.putInt(KEY_H5_TYPE, h5Type);
        args.putString(KEY_URL, url);
        args.putString(KEY_TITLE, title);
        CommonWebFragment fragment = new CommonWebFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_web;
    }

    @Override
    protected void initView() {
        Bundle args = getSupportArguments();
        if (args != null) {
            mH5Type = args.getInt(KEY_H5_TYPE, 0);
            mUrl = args.getString(KEY_URL);
            mTitle = args.getString(KEY_TITLE);
        }
        TextView titleView = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(mTitle)) {
            titleView.setText(mTitle);
        }
        mRlWebContainer = findViewById(R.id.rl_web_container);
        mWebView = WebViewPreloader.getInstance().obtainWebView(_mActivity);
        mWebView.setVisibility(View.VISIBLE);
        mRlWebContainer.addView(mWebView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!goBackInPage()) {
                    pop();
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(mUrl)) {
            showLoading();
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * Steps back in the page history; false when the page has no history left.
     */
    private boolean goBackInPage() {
        if (mWebView != null && mWebView.getView().canGoBack()) {
            mWebView.getView().goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        if (goBackInPage()) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            WebViewPreloader.getInstance().recycleWebView(mWebView);
            mWebView = null;
        }
        super.onDestroyView();
    }
}
