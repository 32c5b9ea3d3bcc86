/*
 * Base for JavaScript bridges that keeps the context, dispatcher, reporter callback and an
 * optional injector, and picks the context to use, preferring a live activity. activityRef is
 * never set here; until something assigns it, getContext returns the constructor context.
 */
package app.browser.jsbridge;

import android.app.Activity;
import android.content.Context;

import app.browser.jsbridge.base.url.ButtonClickCallback;
import app.browser.jsbridge.base.url.JsInjector;
import app.browser.jsbridge.base.url.UrlSource;
import app.bridge.sailor.delegate.ToolbarHelper;
import app.novel.net.core.NestedDispatcher;
import app.novel.net.core.UbcReporter;

import java.lang.ref.WeakReference;

public abstract class BaseJsBridge {

    public static final boolean DEBUG = ToolbarHelper.enabled;
    public Context context;
    public UbcReporter callback;
    public NestedDispatcher dispatcher;
    public JsInjector jsInjector;

    public WeakReference<Activity> activityRef;

    public BaseJsBridge(Context context, NestedDispatcher dispatcher, UbcReporter callback) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.callback = callback;
        // A null context or dispatcher is rejected only when DEBUG is set; otherwise the nulls are
        // stored as they are.
        if (BaseJsBridge.DEBUG && (context == null || dispatcher == null)) {
            throw new IllegalArgumentException("any of context, dispatcher objects can't be null.");
        }
    }

    public void setCallback(UbcReporter callback) {
        this.callback = callback;
    }

    /**
     * Each call replaces any earlier injector, and returning this lets it be chained right after
     * construction.
     */
    public BaseJsBridge attachInjector(UrlSource host) {
        jsInjector = new ButtonClickCallback(host, "BaseJsBridge");
        return this;
    }

    public Context getContext() {
        // Prefer the attached activity; fall back to the constructor context.
        Activity activity = (this.activityRef != null ? this.activityRef.get() : null);
        return activity == null ? this.context : activity;
    }
}
