/*
 * Keeps a process-wide pool of NgWebView instances in two stacks, a cache of prebuilt views and a
 * recycled stack, and hands them out bound to an Activity. Each view is built around a
 * MutableContextWrapper, so attachContext can swap its base context to the requesting Activity
 * without rebuilding the view. prepareNewWebView fills the cache with views built on the
 * application context, up to two. acquireWebViewInternal tries the recycled stack (only when
 * asked), then the cache, and creates a fresh view when neither yields one. obtainNgWebView always
 * passes false, so it never draws from the recycled stack.
 */
package app.browser.jsbridge.webview.base.cache;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;
import android.util.Log;

import com.baidu.searchbox.ng.browser.NgWebView;

import app.common.util.text.ChapterSourceStrings;
import app.browser.jsbridge.webview.base.DebugConfig;
import app.browser.jsbridge.webview.base.util.ContextHelper;

import java.util.Stack;

public final class NgWebViewCacheManager {

    public static final boolean DEBUG = DebugConfig.rootFlag;
    public Stack<NgWebView> mCachedNgWebViewStack = new Stack<>();
    public Stack<NgWebView> mRecycledNgWebViewStack = new Stack<>();
    public final Object lock = new Object();
    /**
     * Volatile so that a thread reading a non-null value in getInstance sees a fully constructed
     * manager.
     */
    public volatile static NgWebViewCacheManager sInstance = null;

    /**
     * Double-checked locking: the unlocked check skips the monitor once the instance exists, and
     * the second check inside the lock stops two racing threads from each creating one.
     */
    public static NgWebViewCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (NgWebViewCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new NgWebViewCacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A context with no Activity under it, such as the application context, makes getActivity
     * return null, so acquireWebViewInternal throws IllegalStateException.
     */
    public NgWebView obtainNgWebView(Context context) {
        return acquireWebViewInternal(getActivity(context), false);
    }

    /**
     * Lookup order is recycled stack, then cache, then a new view. A view that is handed out is
     * popped and not kept in either stack.
     */
    public final NgWebView acquireWebViewInternal(final Context context, boolean recycled) {
        if (context == null) {
            throw new IllegalStateException(" your context can not be null or applicationContext.");
        }
        if (DEBUG) {
            Log.d("NgWebViewCacheManager", ChapterSourceStrings.newBuilder("start obtainNgWebView context name : ").append(context.getClass().getSimpleName()).toString());
        }
        // A null popped here is dropped, and the code falls through to the cache.
        if (recycled && mRecycledNgWebViewStack != null && !mRecycledNgWebViewStack.isEmpty()) {
            NgWebView obtain = mRecycledNgWebViewStack.pop();
            if (obtain != null) {
                if (DEBUG) {
                    Log.d("NgWebViewCacheManager", "acquireWebViewInternal obtain recycled ngWebView");
                }
                return attachContext(context, obtain);
            }
        }
        if (mCachedNgWebViewStack == null || mCachedNgWebViewStack.isEmpty()) {
            if (DEBUG) {
                Log.d("NgWebViewCacheManager", "acquireWebViewInternal create new ngWebView");
            }
            long start = System.currentTimeMillis();
            // The MutableContextWrapper is required, because attachContext casts every view's
            // context to that type.
            return new NgWebView(new MutableContextWrapper(context));
        } else {
            NgWebView webView = mCachedNgWebViewStack.pop();
            if (webView == null) {
                synchronized (lock) {
                    long start = System.currentTimeMillis();
                    return new NgWebView(new MutableContextWrapper(context));
                }
            } else {
                if (DEBUG) {
                    Log.d("NgWebViewCacheManager", "acquireWebViewInternal obtain cache ngWebView");
                }
                return attachContext(context, webView);
            }
        }
    }

    /**
     * Walks down through ContextWrapper base contexts. A MutableContextWrapper around an Activity
     * yields that Activity, and a chain ending in a non-Activity context yields null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public final NgWebView attachContext(Context context, NgWebView ngWebView) {
        // With a null context or view, the view is returned unchanged. Otherwise the cast below
        // assumes a MutableContextWrapper, which every view built in this class has.
        if (context != null && ngWebView != null) {
            if (DEBUG) {
                Context baseContext;
                if (ngWebView.getContext() instanceof MutableContextWrapper) {
                    baseContext = ((MutableContextWrapper) ngWebView.getContext()).getBaseContext();
                } else {
                    baseContext = ngWebView.getContext();
                }
                Log.d("NgWebViewCacheManager", ChapterSourceStrings.newBuilder(" pop a NgWebView , the context is    : ").append(baseContext.getClass().getSimpleName()).toString());
                Log.d("NgWebViewCacheManager", " then the mCachedNgWebViewStack size   : " + this.mCachedNgWebViewStack.size());
            }
            ((MutableContextWrapper) ngWebView.getContext()).setBaseContext(context);
        }
        return ngWebView;
    }

    public void prepareNewWebView() {
        if (DEBUG) {
            Log.d("NgWebViewCacheManager", "prepare a NewNgWebView");
        }
        // Adds at most one view per call: from empty, two calls bring the size to 2, and further
        // calls add nothing.
        if (this.mCachedNgWebViewStack.size() < 2) {
            // Built on the application context so it can exist before any Activity. attachContext
            // later points it at the Activity that obtains it.
            this.mCachedNgWebViewStack.push(new NgWebView(new MutableContextWrapper(ContextHelper.getAppContext())));
        }
        if (DEBUG) {
            Log.d("NgWebViewCacheManager", ChapterSourceStrings.newBuilder("mCachedNgWebViewStack size: ").append(this.mCachedNgWebViewStack.size()).toString());
        }
    }
}
