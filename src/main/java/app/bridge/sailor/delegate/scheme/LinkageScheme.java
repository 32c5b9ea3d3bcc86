/*
 * Routes scheme requests to an activity. handle checks the action and parameters, lets the shared
 * intent handler claim the request, picks an activity component from the action and a "type"
 * parameter, then has the intent handler build the URL and fill the intent. The static maps are
 * shared lookup tables: activityPaths maps lowercased types to activity class names, and
 * routeClasses maps actions to handler classes for getHandlerClass. Parameters are removed from
 * priceContainer as they are consumed, so only the remaining entries reach the later URL and
 * intent steps.
 */
package app.bridge.sailor.delegate.scheme;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import app.novel.net.core.AbstractModule;
import app.novel.net.core.SchemeHandler;
import app.novel.net.core.SchemeReporter;
import app.novel.net.core.SchemeRequest;
import app.novel.net.core.UbcReporter;
import app.novel.net.core.ResultCode.SchemeResults;
import app.bridge.sailor.delegate.ToolbarHelper;
import app.bridge.sailor.delegate.handler.IntentHandlerHolder;
import app.common.text.util.StringConcat;

import java.util.HashMap;

public class LinkageScheme extends AbstractModule {

    public static final String TAG;
    public static final boolean DEBUG;

    /**
     * getHandlerClass looks this up by the exact action string; an unmapped action yields null.
     */
    public static HashMap<String, Class<? extends AbstractModule>> routeClasses;

    /**
     * Keys are lowercased type values; values are fully qualified activity class names passed to
     * ComponentName.
     */
    public static HashMap<String, String> activityPaths;

    static {
        DEBUG = ToolbarHelper.enabled;
        TAG = LinkageScheme.class.getSimpleName();
        routeClasses = new HashMap<>();
        activityPaths = new HashMap<>();
        // in debug builds, verify that every mapped activity class still exists
        if (DEBUG) {
            for (String clazz : activityPaths.values()) {
                Class foundClass = null;
                try {
                    // A missing class is printed and then rethrown as IllegalArgumentException,
                    // which fails this class's static initialization.
                    foundClass = Class.forName(clazz);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (foundClass == null) {
                    throw new IllegalArgumentException(
                            StringConcat.concat("someone changed this Activity path,need check ---", clazz));
                }
            }
        }
    }

    @Override
    public boolean handle(Context c, SchemeRequest request, UbcReporter reporter) {
        System.currentTimeMillis();
        String action = request.getAction(false);
        HashMap<String, String> priceContainer = request.priceContainer;

        // An empty parameter map counts as missing and gives code 202.
        if (TextUtils.isEmpty(action) || priceContainer == null || priceContainer.size() <= 0) {
            if (!request.handled) {
                SchemeReporter.reportError(request.uri, "no action/params");
            }
            if (DEBUG) {
                Log.w(TAG, "Uri action/params is null");
            }
            request.result = SchemeResults.create(null, 202);
            return false;
        }
        // the intent handler may take over the request
        if (IntentHandlerHolder.getIntentHandler().shouldHandle(c, request)) {
            // A claimed request is reported as coming from request.from, and request.result is
            // left unset.
            if (!request.handled) {
                SchemeReporter.reportFrom(request.from, request.uri);
            }
            return true;
        }

        Intent intent = new Intent();

        switch (action) {

            case "open":
            case "linkage":
                if (TextUtils.equals(action, "open")) {
                    ToolbarHelper.getTracker().handleAction(c, request, reporter, action, priceContainer);
                }
                // Removing "type" keeps it out of the URL and intent steps below. Example:
                // type=VIDEO with an isSearchVideo key becomes "searchvideo", which is lowercased
                // and looked up in activityPaths.
                String type = priceContainer.remove("type");
                if ("video".equalsIgnoreCase(type) && priceContainer.containsKey("isSearchVideo")) {
                    type = "searchvideo";
                }
                String lowerType = !TextUtils.isEmpty(type) ? type.toLowerCase() : type;
                String activityPath = activityPaths.get(lowerType);
                if (TextUtils.isEmpty(activityPath)) {
                    // "newbrowser" is removed whichever way the test goes, so it is never
                    // forwarded.
                    if (TextUtils.equals(priceContainer.remove("newbrowser"), "1")) {
                        intent.setComponent(new ComponentName(c.getApplicationContext(), LightBrowserActivity.class));
                    } else {
                        intent.setComponent(new ComponentName(c.getApplicationContext(), LightBrowserActivity.class));
                    }
                    break;
                }
                intent.setComponent(new ComponentName(c.getApplicationContext(), activityPath));
                break;
            case "hybrid":
                // Unlike "linkage", "hybrid" always notifies the tracker before choosing the
                // component.
                ToolbarHelper.getTracker().handleAction(c, request, reporter, action, priceContainer);
                if (priceContainer.containsKey("pageStyle") && Build.VERSION.SDK_INT != 26) {
                            intent.setComponent(new ComponentName(c.getApplicationContext(), LightBrowserActivity.class));
                } else {
                            intent.setComponent(new ComponentName(c.getApplicationContext(), LightBrowserActivity.class));
                }
                break;
            default:
                // An unknown action is reported unless handled and gets code 302.
                if (!request.handled) {
                    SchemeReporter.reportError(request.uri, "unknown action");
                }
                if (DEBUG) {
                    Log.w(TAG, "Uri action is unknown");
                }
                request.result = SchemeResults.create(null, 302);
                return false;
        }

        // This check comes after the switch, so for a handled request the tracker is still
        // notified and type and newbrowser are still removed, but nothing is built or applied and
        // no result is set.
        if (request.handled) {
            return true;
        }
        // buildUrl gets the map after the removals above, and applyAction runs last, so it
        // receives the intent with its component, extras, params and headers already set.
        String url = IntentHandlerHolder.getIntentHandler().buildUrl(request, priceContainer);
        IntentHandlerHolder.getIntentHandler().applyExtras(priceContainer, intent);
        IntentHandlerHolder.getIntentHandler().applyParams(priceContainer, intent);
        IntentHandlerHolder.getIntentHandler().applyHeaders(priceContainer, intent);

        IntentHandlerHolder.getIntentHandler().applyAction(c, url, intent);

        request.result = SchemeResults.handleResult(reporter, request, 0);
        return true;
    }

    @Override
    public Class<? extends SchemeHandler> getHandlerClass(String action) {
        return routeClasses.get(action);
    }

    @Override
    public String getSchemeName() {
        return "easybrowse";
    }
}
