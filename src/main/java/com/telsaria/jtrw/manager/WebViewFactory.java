/*
 * Builds an IWebView and prefers the X5 engine. When x5Enabled is set, it creates the X5 WebView
 * and a TbsWebView adapter by reflection, and keeps the adapter only if isX5 confirms it. In every
 * other case it falls back to a platform WebView sized to fill its parent and wrapped in
 * SystemWebView.
 */
package com.telsaria.jtrw.manager;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telsaria.jtrw.impl.IWebView;
import com.alnenix.capture.SystemWebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class WebViewFactory {
    /**
     * Returns null when X5 is switched off or any listed reflection step fails, which sends the
     * caller to the platform WebView.
     */
    private static View createX5View(Context context) {
        if(!x5Enabled) {
            return null;
        }
        try {
            Class<?> aClass = Class.forName("com.tencent.smtt.sdk.WebView");
            Constructor<?> constructor = aClass.getConstructor(Context.class);
            return (View) constructor.newInstance(context);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException ignored){}
        return null;
    }

    public static IWebView createWebView(Context context) {
        String er = "X5Helper";
        try {
            View x5View = null;
            if((x5View = createX5View(context))!=null) {
                Class<?> adapterClass = Class.forName("com.telsaria.jtrw.tbsadapter.webview.TbsWebView");
                // getConstructor matches parameter types exactly, so the adapter needs a
                // constructor declared for the X5 view's runtime class.
                Constructor<?> adapterConstructor = adapterClass.getConstructor(x5View.getClass());
                IWebView webView = (IWebView) adapterConstructor.newInstance(x5View);
                boolean is_x5 = webView.isX5(context);
                if(is_x5) {
                    return webView;
                }
            }

            WebView webView = new WebView(context);
            webView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return new SystemWebView(context, webView);
        } catch (Exception e) {
            er += "-3-" + e.getMessage();
            e.printStackTrace();

            WebView webView = new WebView(context);
            webView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return new SystemWebView(context, webView);
        }
    }

    /**
     * Read on each createWebView call, so it must be changed before a view is created to take
     * effect.
     */
    public static boolean x5Enabled = true;
}
