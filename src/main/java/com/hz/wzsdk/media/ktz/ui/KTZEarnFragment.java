package com.hz.wzsdk.media.ktz.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.quick.RouteKeys;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.WebViewPreloader;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 快推赚: shows the short-video push-ad earn H5 page (RouteKeys.ktzBaseUrl) in a web view taken
 * from the WebViewPreloader pool. Back steps through the page history first, then closes the
 * page; the web view goes back to the pool when the view is destroyed.
 */
public class KTZEarnFragment extends BaseCoreFragment {

    private RelativeLayout mRlWebContainer;
    private TextView mTvTitle;
    private CustomWebView mWebView;

    public static KTZEarnFragment newInstance() {
        Bundle args = new Bundle();
        KTZEarnFragment fragment = new KTZEarnFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ktz_earn;
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(R.string.hzwz_media_ktz_earn_title);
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
        showLoading();
        mWebView.loadUrl(RouteKeys.ktzBaseUrl);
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
