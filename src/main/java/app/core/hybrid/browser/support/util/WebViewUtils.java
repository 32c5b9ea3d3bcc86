/*
 * Static helpers for web views. They turn third-party cookies on or off, swap scroll bar thumbs
 * through reflection on API 26 and below, and unwrap a BdSailorWebView's context. Failures in the
 * reflective path are swallowed and only printed when the debug flag is set.
 */
package app.core.hybrid.browser.support.util;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;
import com.example.novelaarmerge.R;

import app.browser.jsbridge.webview.base.DebugConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class WebViewUtils {
    public static final boolean rootFlag = DebugConfig.rootFlag;

    public static boolean isDisabled() {
        return (false);
    }

    public static void placeholder() {
    }

    public static void setAcceptThirdPartyCookies(WebView webView, boolean accepted) {
        if (webView == null) {
            return;
        }

        // CookieManager.setAcceptThirdPartyCookies exists from Lollipop (API 21), so older
        // releases skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, accepted);
        }
    }

    public static void fixScrollBar(BdSailorWebView webView) {
        // Only API levels up to 26 get the custom thumbs; newer releases return at once.
        if (Build.VERSION.SDK_INT > 26) return;
        setScrollBarThumbs(webView, R.drawable.common_scrollbar_vertical, R.drawable.common_scrollbar_horizontal);
    }

    // Replaces the scroll bar thumbs through the view's hidden scroll cache
    public static void setScrollBarThumbs(View v, int vThumb, int hThumb) {
        if (v == null)
            return;
        try {
            // Walks the view's mScrollCache field to its scrollBar object, then calls its
            // setVerticalThumbDrawable and setHorizontalThumbDrawable methods. A missing field or
            // method, or a null cache, throws into the catch and leaves the thumbs as they were.
            Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
            scrollCacheField.setAccessible(true);
            Object scrollCache = scrollCacheField.get(v);

            Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(scrollCache);

            Method method = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);
            // Context.getDrawable(int) needs API 21; older releases load the drawable through
            // Resources.getDrawable.
            method.invoke(scrollBar, new Object[]{Build.VERSION.SDK_INT >= 21 ?
                    v.getContext().getDrawable(vThumb) : v.getContext().getResources().getDrawable(vThumb)});

            method = scrollBar.getClass().getDeclaredMethod("setHorizontalThumbDrawable", Drawable.class);
            method.setAccessible(true);
            method.invoke(scrollBar,
                    new Object[]{Build.VERSION.SDK_INT >= 21 ? v.getContext().getDrawable(hThumb) : v.getContext().getResources().getDrawable(hThumb)});
        } catch (Throwable ignored) {
            if (rootFlag) {
                ignored.printStackTrace();
            }
        }
    }

    public static Context getRealContext(BdSailorWebView webView) {
        // A view created with a MutableContextWrapper yields the wrapped base context instead of
        // the wrapper.
        return (webView.getContext() instanceof MutableContextWrapper) ? ((MutableContextWrapper) webView.getContext()).getBaseContext() :
                webView.getContext();
    }

}
