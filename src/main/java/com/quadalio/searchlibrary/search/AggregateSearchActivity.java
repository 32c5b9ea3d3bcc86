/*
 * Hosts a full-screen search web page and exposes a JavaScript bridge to it. onCreate reads launch
 * parameters from the intent's data URI, falling back to intent extras, and pushes them into
 * SdkLog and DeviceUtil. It then lays out the navigation bar and calls initWebView, which
 * registers the bridge before the first page loads. onPageStarted records the current URL and
 * start time, which both back paths read to report how long the user stayed. JsListener lets page
 * scripts run code in the WebView, reload it or close the activity, and onDestroy removes the
 * bridge and tears down the WebView.
 */
package com.quadalio.searchlibrary.search;

import app.jssdk.JsUtils;
import app.jssdk.SdkLog;
import app.jssdk.SearchStatsTracker;
import app.jssdk.UrlConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.helper.DebugLog;
import app.helper.AppUtils2;
import app.helper.StatusBarUtils2;
import app.helper.DeviceUtil;
import app.helper.UrlUtils;

import web.WebViewHolder;

import com.hztz.kankanzhuan.R;

import jsbridge.JsApiBridge;
import jsbridge.JsBridgeListener;

public class AggregateSearchActivity extends Activity implements android.view.View.OnClickListener {

	/**
	 * Set once in onCreate and used for stats reporting and for loading the stored oaid.
	 */
	public Context applicationContext;

	public WebView webView;

	public JsApiBridge jsApiBridge;
	/**
	 * Set by addJsInterface and cleared by removeJsInterface, so one add is undone at most once.
	 */
	public boolean jsInterfaceAdded = false;

	/**
	 * Reset on every page start, so the reported stay time covers only the latest load; for
	 * example, a start at 1000 ms and back at 6000 ms reports 5000 ms.
	 */
	public long pageStartTime = 0;

	public String currentUrl;

	public View navigationBar;

	public View backButton;

	/**
	 * Must run after setContentView, since it looks the WebView up in the layout, and before any
	 * loadUrl, so the bridge exists for the first page.
	 */
	public final void initWebView() {
		this.webView = findViewById(R.id.hotword_webview);

		// webView must be assigned first, because addJsInterface registers the bridge on it.
		addJsInterface();

		WebViewHolder.bindWebView(AggregateSearchActivity.this, webView);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				super.doUpdateVisitedHistory(view, url, isReload);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// These two fields feed the leave-keyword report sent from onBackPressed and
				// onClick.
				currentUrl = url;
				pageStartTime = System.currentTimeMillis();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// anything UrlUtils does not accept as a url is swallowed
				if (UrlUtils.isUrl(url)) {
					// The default handling returns false, so the WebView loads accepted URLs
					// itself.
					return super.shouldOverrideUrlLoading(view, url);
				} else {
					return true;
				}
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
			}

		});
	}

	/**
	 * Repeated calls are harmless: the bridge is created once and attached only while it has no
	 * listener, so the interface is never added twice, while the flag is set on every call; page
	 * scripts reach it as aggregatesearch_api.
	 */
	public final void addJsInterface() {
		if (jsApiBridge == null) {
			jsApiBridge = new JsApiBridge(getApplicationContext());
		}

		if (jsApiBridge.getListener() == null) {
			jsApiBridge.setListener(new JsListener());
			webView.addJavascriptInterface(jsApiBridge, "aggregatesearch_api");
			if (DebugLog.isDebugEnabled()) {
				DebugLog.debug("AGS.AggregateSearchActivity", "JSApiListener is null, add js api");
			}
		}
		jsInterfaceAdded = true;
	}

	/**
	 * Does nothing unless addJsInterface has run since the last removal.
	 */
	public final void removeJsInterface() {
		if (!jsInterfaceAdded) {
			return;
		}
		jsInterfaceAdded = false;
		webView.removeJavascriptInterface("aggregatesearch_api");
	}

	@Override
	public void onBackPressed() {
		// System back first walks the WebView history, and only when none is left does it report
		// the stay time and close.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			long pageStayTime = System.currentTimeMillis() - pageStartTime;
			SearchStatsTracker.reportLeaveKeyword(applicationContext, currentUrl, pageStayTime);
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Unlike system back, the on-screen button reports the stay time and closes at once,
		// without walking the page history.
		if (v == backButton) {
			long pageStayTime = System.currentTimeMillis() - pageStartTime;
			SearchStatsTracker.reportLeaveKeyword(applicationContext, currentUrl, pageStayTime);

			finish();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature and flags are set before setContentView, which requestWindowFeature
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);

		super.onCreate(savedInstanceState);

		applicationContext = getApplicationContext();

		Intent i = getIntent();
		Uri uri = i.getData();
		String uid = null, pid = null, oaid = null, extra = null, keyword = null, url = null;
		// Query parameters of the data URI win, and each of these five that is missing or empty
		// falls back to the same-named intent extra.
		if (uri != null) {
			uid = uri.getQueryParameter("uid");
			pid = uri.getQueryParameter("pid");
			oaid = uri.getQueryParameter("oaid");
			extra = uri.getQueryParameter("extra");
			keyword = uri.getQueryParameter("keyword");
		}
		if (TextUtils.isEmpty(uid)) {
			uid = i.getStringExtra("uid");
		}
		if (TextUtils.isEmpty(pid)) {
			pid = i.getStringExtra("pid");
		}
		if (TextUtils.isEmpty(oaid)) {
			oaid = i.getStringExtra("oaid");
		}
		if (TextUtils.isEmpty(extra)) {
			extra = i.getStringExtra("extra");
		}
		if (TextUtils.isEmpty(keyword)) {
			keyword = i.getStringExtra("keyword");
		}
		// url and jssdk come only from the data URI, with no extra fallback, so both are null when
		// there is no data.
		url = uri != null ? uri.getQueryParameter("url") : null;
		String jssdk = uri != null ? uri.getQueryParameter("jssdk") : null;
		JsUtils.getInstance().setEnv(jssdk);

		// Only a non-empty oaid replaces the stored one.
		if(!TextUtils.isEmpty(oaid)){
			DeviceUtil.updateOaid(oaid);
		}

		SdkLog.setClientId(pid);
		// without a uid the stored oaid is used instead
		SdkLog.setServerUrl(TextUtils.isEmpty(uid) ? DeviceUtil.loadOaid(applicationContext) : uid);
		SdkLog.setEnv(extra);
		SdkLog.setBillName(keyword);

		if (DebugLog.isDebugEnabled()) {
			DebugLog.debug("AGS.AggregateSearchActivity", "uid=" + uid + "; pid=" + pid + "; keyword="
					+ keyword + "; extra=" + extra + "; url=" + url);
		}

		setContentView(R.layout.search_hotword_layout);

		navigationBar = findViewById(R.id.navigation_bar);

		backButton = findViewById(R.id.ic_aggregate_back);
		backButton.setOnClickListener(AggregateSearchActivity.this);
        
		setupNavigationBar();

		initWebView();

		// A passed URL containing the preview path turns the test environment on, any other passed
		// URL turns it off, and with no URL the fixed page loads with it off.
		if(!TextUtils.isEmpty(url)) {
			final String previewPath = "preview-hot-wrods/";
			UrlConfig.setTestEnvironment(url.contains(previewPath));
            webView.loadUrl(url);
		}else {
			UrlConfig.setTestEnvironment(false);
			webView.loadUrl("https://cdn.hotwords.example/frontend/hot-words/index.html");
		}

		JsUtils jsUtils = JsUtils.getInstance();
		jsUtils.checkUpdate(applicationContext);
	}

	@Override
	public void onDestroy() {
		// The bridge is removed before the WebView is detached and destroyed.
		removeJsInterface();
		
		if(webView != null){
			ViewGroup vg = (ViewGroup) webView.getParent();
			if(vg != null){
				vg.removeView(webView);
				webView.destroy();
				// webView is nulled so that JsListener callbacks, which check it, stop using the
				// destroyed view.
				webView = null;
			}
		}
		
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(webView != null){
			webView.onResume();
			// resumeTimers acts on every WebView in the process, not only this one.
			webView.resumeTimers();
		}
	}

	/**
	 * Needs navigationBar assigned, and its parent must be a LinearLayout for the cast; the margin
	 * is the status bar height plus a fixed dimension, because the translucent status bar lets the
	 * layout extend under it.
	 */
	public final void setupNavigationBar() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) navigationBar.getLayoutParams();

		// 设置navigation在status bar上的间距
		layoutParams.topMargin = AppUtils2.getStatusBarHeight(AggregateSearchActivity.this)
				+ getResources().getDimensionPixelSize(R.dimen.dip_13_5);

		navigationBar.setLayoutParams(layoutParams);
		StatusBarUtils2.setStatusBarDarkMode(getWindow(), R.color.white_color);
	}

	/**
	 * Installed on the bridge by addJsInterface; each action checks webView because onDestroy may
	 * null it.
	 */
	public class JsListener implements JsBridgeListener {
		@Override
		public String getPageTitle() {
			return null;
		}

		@Override
		public void evaluateJs(final String script) {
			if (webView != null && webView != null) {
				// Posting runs evaluateJavascript on the WebView's thread, which it requires, and
				// webView is checked again at run time in case onDestroy nulled it in between.
				webView.post(new Runnable() {
					@Override
					public void run() {
						if (webView != null) {
							webView.evaluateJavascript(script, null);
						}
					}
				});
			}
		}

		@Override
		public void reloadPage() {
			if (webView != null) {
				webView.reload();
			}
		}

		@Override
		public void closePage() {
			// Closes without reporting the stay time, unlike the two back paths.
			finish();
		}
	}
}
