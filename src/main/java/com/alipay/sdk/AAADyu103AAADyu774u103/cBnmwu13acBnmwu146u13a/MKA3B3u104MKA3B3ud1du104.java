/*
 * Abstract FrameLayout base for web containers that keeps the hosting Activity and a version tag,
 * and leaves three abstract operations to subclasses. Shared helpers resume WebView timers, write
 * a cookie for a URL through the application context, and report whether the tag equals "v1".
 */
package com.alipay.sdk.AAADyu103AAADyu774u103.cBnmwu13acBnmwu146u13a;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * web容器加载时的基类
 *
 */
public abstract class MKA3B3u104MKA3B3ud1du104 extends FrameLayout {

	/** web请求框架版本号标记 */
	public static final String vjWW0ŁvjWW0ఴŁ = "v1";
	public static final String RY6GułRY6Gu෫ł = "v2";
	
	public Activity w0njUļw0njUഽļ;
	public final String Tf03oŀTf03oಟŀ;

	public MKA3B3u104MKA3B3ud1du104(Activity activity, String version) {
		super(activity);

		this.w0njUļw0njUഽļ = activity;
		this.Tf03oŀTf03oಟŀ = version;
	}

	/**
    * 恢复所有webview的定时器的方法
    */
   public static void bjHpjďbjHpjĶď(WebView webView) {
       // A null view is skipped, and any error from resumeTimers is swallowed, so callers get no
       // signal of failure.
       if (webView != null) {
           try {
               webView.resumeTimers();
           } catch (Throwable throwable) {
           	
           }
       }
   }
   
   /**
    * 设置cookie
    */
   public void M2DASđM2DASာđ(String url, String cookie) {
   	if (TextUtils.isEmpty(cookie))
   		return;
   	
       // createInstance must run before CookieSyncManager.getInstance on the line below setCookie,
       // which throws if no instance exists; a null or empty cookie has already returned.
       CookieSyncManager.createInstance(w0njUļw0njUഽļ.getApplicationContext()).sync();
       CookieManager.getInstance().setCookie(url, cookie);
       CookieSyncManager.getInstance().sync();
   }
   
   /**
    * 是否为v1版
    */
   public boolean USeuwĕUSeuwࡦĕ() {
   	// Calling equals on the constant keeps a null version from throwing; it just yields false.
   	return vjWW0ŁvjWW0ఴŁ.equals(Tf03oŀTf03oಟŀ);
   }

	public abstract void HBzYlĚHBzYlťĚ();

	public abstract boolean mvT00ėmvT00ݝė();

	public abstract void tSreĐtSreၐĐ(String url);
	
}
