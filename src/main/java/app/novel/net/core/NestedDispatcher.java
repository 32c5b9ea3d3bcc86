/*
 * Routes a scheme request through a shared interceptor chain, then to a handler registered by name
 * on this instance, then to the inherited dispatchRequest, with fallbacks to a backup URI and a
 * senior URI. Static setup loads the interceptor and handler lists. The first constructed instance
 * copies them into the shared registry and name-to-class map under the class lock. dispatch also
 * keeps a short queue of recent URIs and rewrites the URI through redirectMap. It then picks one
 * final JSON result and reports it; a status of 301 or 302 triggers the senior fallback.
 */
package app.novel.net.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.novel.container.provider.holder.ListHolder;
import app.novel.net.core.intercept.InterceptChainHandler;
import app.novel.net.core.intercept.Interceptor2;
import app.novel.net.core.util.SchemeConfig;
import app.novel.net.core.ResultCode.SchemeResults;
import app.net.callback.NovelActivityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NestedDispatcher extends AbstractModule {

    public static final boolean DEBUG = SchemeConfig.DEBUG;

    public static final String TAG = NestedDispatcher.class.getSimpleName();

    /**
     * Shared by all instances; it is filled from routeList only while it has no interceptors, so
     * the first constructor call decides its contents.
     */
    public static InterceptChainHandler registry = new InterceptChainHandler();

    /**
     * Name-to-class map read by getDispatcherClass; being static, it stays filled for all later
     * instances once the first constructor runs.
     */
    public static HashMap<String, Class<? extends AbstractModule>> dispatcherClasses = new HashMap<>();

    public static List<AbstractModule> dispatcherList;

    public static List<Interceptor2> routeList;

    /**
     * Keys are the redirect path computed in dispatch, such as browser/open; values replace every
     * occurrence of that key in the URI string.
     */
    public static HashMap<String, String> redirectMap = new HashMap<>();

    /**
     * A concurrent queue, trimmed by dispatch, which removes at most one entry before each add.
     */
    public static Queue<NamedTimestamp> recentRequests = new ConcurrentLinkedQueue<>();

    /**
     * Per instance, unlike the static maps; only registerDispatcher fills it, so a fresh instance
     * routes nothing by name.
     */
    public HashMap<String, AbstractModule> dispatchersByName = new HashMap<>();

    static {

        // The static block runs when the class is first used, so both lists exist before any
        // constructor reads them.
        ListHolder routeHolder = ListHolder.create();
        routeHolder.setProvider(new DefaultInterceptor());

        ListHolder dispatcherHolder = ListHolder.create();
        dispatcherHolder.setProvider(new SchemeHandlerListProvider());


        routeList = routeHolder.getList();
        dispatcherList = dispatcherHolder.getList();
    }

    /**
     * Calling this static method forces class initialization, which runs the static block and
     * loads both lists.
     */
    public static void ensureLoaded() {
    }

    public NestedDispatcher() {

        // The class lock guards the shared static collections, so two instances built at once
        // cannot both fill them.
        synchronized (NestedDispatcher.class) {
            if (dispatcherList != null && dispatcherClasses.isEmpty()) {
                for (AbstractModule dispatcher : dispatcherList) {
                    // When two handlers share a name, the first keeps the slot; in debug builds
                    // the duplicate throws instead.
                    if (dispatcherClasses.get(dispatcher.getName()) == null) {
                        dispatcherClasses.put(dispatcher.getName(), dispatcher.getClass());
                    } else if (DEBUG) {
                        throw new IllegalArgumentException("duplicate schemeDispatcher name:" + dispatcher.getName());
                    }
                }
            }
            // Interceptors are registered once, in list order, and only while the registry is
            // empty.
            if (routeList != null && registry.interceptors.isEmpty()) {
                for (Interceptor2 routeInterceptor : routeList) {
                    registry.register(routeInterceptor);
                }
            }
        }
    }

    @Override
    public boolean canHandle(Context context, SchemeRequest request) {
        return request != null && request.uri != null
                && (TextUtils.equals(request.type, "inside")
                || TextUtils.equals(request.type, "outside")
                || type);
    }

    @Override
    public boolean dispatch(Context context, SchemeRequest request, UbcReporter reporter) {

        // 记录最近的请求：最多保留10条，队首超过10分钟的移除
        try {
            if (request.uri != null) {
                // At ten or more entries the oldest is dropped. Otherwise the head is dropped only
                // if it is over ten minutes (600 * 1000 ms) old.
                if (recentRequests.size() >= 10) {
                    recentRequests.poll();
                } else {
                    NamedTimestamp namedTimestamp = recentRequests.peek();
                    boolean exceed = namedTimestamp != null && Math.abs(System.currentTimeMillis() - namedTimestamp.timestamp) > 600 * 1000;
                    if (exceed) {
                        recentRequests.poll();
                    }
                }
                recentRequests.offer(new NamedTimestamp(request.uri.toString(), System.currentTimeMillis()));
            }
        } catch (Exception e) {
            if (DEBUG) Log.d(TAG, e.getMessage());
        }

        boolean finished = false;

        SchemeRequest senior;
        // A senior parameter swaps roles: the URI it holds is dispatched now. A clone of the
        // original request is kept, to be dispatched if this attempt ends with status 301 or 302.
        if (request.param("senior") != null) {
            String srtUrl = request.param("senior");
            senior = request.clone();
            senior.queryParam("senior");
            request = new SchemeRequest(Uri.parse(srtUrl), request.type);
        } else {
            senior = null;
        }
        String redirect = "";
        if (request.uri != null) {
            // For a URI scheme the key is the path without its leading slash, e.g. /browser/open
            // gives browser/open, falling back to host plus path when the path is empty or just a
            // slash; otherwise it is host plus path, e.g. browser and /open give browser/open.
            boolean isUriScheme = SchemeResults.isUriScheme(request.uri);
            if (isUriScheme) {
                String path = request.uri.getPath();
                if(path != null && path.length() > 1) {
                    redirect = request.uri.getPath().substring(1);
                } else {
                    redirect = request.uri.getHost() + request.uri.getPath();
                }
            }else {
                redirect = request.uri.getHost() + request.uri.getPath();
            }
        }
        if (redirectMap.get(redirect) != null) {
            String host = redirectMap.get(redirect);
            Uri uri = request.uri;
            if (uri != null && redirect != null && host != null) {
                // String.replace swaps every occurrence of the key in the whole URI text, and
                // routeResult is rebuilt from the new URI.
                String redirectUri = request.uri.toString().replace(redirect, host);
                if (!TextUtils.isEmpty(redirectUri)) {
                    request.uri = Uri.parse(redirectUri);
                    request.routeResult = SchemeResults.wrapUri(request.uri);
                }
            }
        }
        // Interceptors run after the rewrite and before the name lookup, on the same request
        // object.
        registry.process(context, request, reporter);

        // The named handler works on a clone, so its result can later be compared with the main
        // path's result without being overwritten.
        SchemeRequest req = request.clone();
        String name = req.getDispatcherName(true);
        if (!TextUtils.isEmpty(name)) {
            AbstractModule dispatcher = dispatchersByName.get(name);
            if (dispatcher != null) {
                boolean handled = dispatcher.dispatch(context, req, reporter);
                if (req.result != null) {
                    int status = req.result.optInt("status", -1);
                    // A 301 or 302 from the named handler does not end dispatch; control falls
                    // through to the inherited path. Any other status is final and is reported
                    // unless it is 0.
                    if (status != 301 && status != 302) {
                        if (status != 0) {
                            SchemeResults.report(reporter, req, req.result);
                        }
                        request.result = req.result;
                        return handled;
                    }
                } else if (handled) {
                    return true;
                }
            }
        }

        // 401 marks a request whose type this dispatcher does not accept.
        if (!canHandle(context, request)) {
            request.result = SchemeResults.of(null, 401);
        } else {
            finished = dispatchRequest(context, request, reporter);
        }

        // The backup URI is dispatched recursively with the clone's type; request then points at
        // the backup request, so its result drives the steps below.
        if (!finished && request.param("backup") != null) {
            String backupChild = request.param("backup");
            SchemeRequest backupRequest = new SchemeRequest(Uri.parse(backupChild), req.type);
            finished = dispatch(context, backupRequest, reporter);
            request = backupRequest;
        }

        JSONObject result = null;
        // The main path's result wins unless the named handler gave 302 and the main path 301; in
        // that case the handler's result is kept. If only one result exists, that one is used.
        if (req.result != null) {
            if (request.result != null) {
                int s1 = req.result.optInt("status", -1);
                int s2 = request.result.optInt("status", -1);
                // req为302且request为301时，使用req的结果
                if (s1 == 302 && s2 == 301) {
                    result = req.result;
                } else {
                    result = request.result;
                }
            } else {
                result = req.result;
            }
        } else {
            result = request.result;
        }
        if (!finished || request.result != null) {
            if (result != null) {
                int status = result.optInt("status", -1);
                if (status == 301 || status == 302) {
                    // With a senior request, its recursive dispatch decides the outcome and this
                    // call reports nothing itself.
                    if (senior != null) {
                        return dispatch(context, senior, reporter);
                    } else {

                        // The upgrade prompt needs upgrade=1 from both param and queryParam and is
                        // skipped when upgradeShown is true. It also sends event 328 with the URI
                        // text.
                        if (request.param("upgrade") != null
                                && request.param("upgrade").equals("1")) {
                            Uri uri = request.uri;
                            if (TextUtils.equals(
                                    request.queryParam("upgrade"),
                                    "1")) {
                                if (!request.upgradeShown) {
                                    NovelActivityUtils.getSchemeHandler().showUnsupportedScheme(context);
                                    JSONObject j = new JSONObject();
                                    try {
                                        j.put("scheme", uri == null ? "null" : uri.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    NovelActivityUtils.getSchemeHandler().reportEvent("328", j.toString());
                                }
                            }
                        }
                    }
                }
                // Only positive statuses are reported, so 0 and the -1 default for a missing
                // status are not.
                if (status > 0) {
                    SchemeResults.report(reporter, request, result);
                }
            }
        }
        request.result = result;
        return finished;
    }

    @Override
    public boolean skipDispatch(Context context, SchemeRequest request, UbcReporter reporter) {
        // 302 is one of the two statuses dispatch treats as unresolved, so a skipped request leads
        // to the senior or upgrade handling.
        request.result = SchemeResults.of(null, 302);
        return false;
    }

    @Override
    public Class<? extends SchemeHandler> getDispatcherClass(String name) {
        // Returns null for unknown names and before the first instance is constructed.
        return dispatcherClasses.get(name);
    }

    @Override
    public String getName() {
        return "dispatcher_not_first_level";
    }


    /**
     * Ignores empty names and null handlers; a later call with the same name replaces the earlier
     * handler.
     */
    public void registerDispatcher(String name, AbstractModule dispatcher) {
        if (!TextUtils.isEmpty(name) && dispatcher != null) {
            dispatchersByName.put(name, dispatcher);
        }
    }
}
