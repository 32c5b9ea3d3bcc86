/*
 * Attaches native JavaScript interfaces to a BdSailorWebView and wires related dispatchers.
 * createBridge builds a configured UtilsJsBridge, exposes its JS object to the page and returns
 * the bridge itself as an untyped Object. setResultReceiver and setShareCallback later take that
 * object back and act on it only if it is a UtilsJsBridge. injectHandlers reads a list of
 * interface ids from the Intent, turns each into an instance through handlerClasses and
 * createJsInterface, and registers each under its own declared name. Each method that adds
 * interfaces first checks isWebViewValid and does nothing for an unusable view.
 */
package app.bridge.sailor.delegate.jsinvoke;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import app.bridge.sailor.browser.config.BridgeOptions;
import app.bridge.sailor.core.WebStorageDispatcher;
import app.novel.net.core.DurationDispatcher;
import app.novel.net.core.NestedDispatcher;
import app.novel.net.core.AbstractModule;
import app.bridge.sailor.delegate.handler.SailorExtension;
import app.bridge.sailor.delegate.handler.ValueReceiver;
import app.browser.jsbridge.BaseJsInterface;
import app.bridge.sailor.delegate.model.JsResultReceiver;
import app.bridge.sailor.delegate.request.LightAppRequest;
import com.hz.wzsdk.core.share.ShareCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONArray;

import app.browser.model.BrowserKind;
import app.novel.reader2.NovelJsBridge;

public class ObnoVikExtension implements SailorExtension {
    // JS interface id -> implementation class, instantiated reflectively
    @SuppressLint({"UseSparseArrays"})
    public static HashMap<Integer, Class> handlerClasses = new HashMap();

    static {
        // This is the only mapping put here, so any other id in the injected list makes
        // createJsInterface return null and that id is skipped.
        handlerClasses.put(Integer.valueOf(9997), NovelJsBridge.class);
    }

    /**
     * Permission results are ignored; the body is empty.
     */
    @Override
    public void onEvent(Object object, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public Object createBridge(Context context, BdSailorWebView WebView, LightAppRequest request, BridgeOptions options) {
        // No bridge is built for an unusable view, so callers must handle a null return.
        if (!isWebViewValid(WebView)) {
            return null;
        }
        UtilsJsBridge container;
        if (request != null) {
            container = new UtilsJsBridge(context, WebView, null, request);
        } else {
            container = new UtilsJsBridge(context, WebView, null, null);
        }
        // Prefix, kind and enabled flag are applied before getJsObject(options) is called, and the
        // result is then exposed to page script as Bdbox_android_utils.
        container.setPrefix("light_");
        container.setType(BrowserKind.LIGHT);
        container.setEnabled(true);
        WebView.addJavascriptInterface(container.getJsObject(options), "Bdbox_android_utils");
        // The bridge, not the exposed JS object, is returned; it is the value later passed back to
        // setResultReceiver and setShareCallback.
        return container;
    }

    @Override
    public void addSendIntentInterface(Context context, BdSailorWebView WebView, BridgeOptions options) {
        if (isWebViewValid(WebView)) {
            // Two interfaces are added together: the send-intent object under
            // Bdbox_android_send_intent and a new NovelJsBridge under Bdbox_android_novel.
            WebView.addJavascriptInterface(new SendIntentJsInterface(WebView).getJsObject(options), "Bdbox_android_send_intent");
            WebView.addJavascriptInterface(new NovelJsBridge(context, WebView), "Bdbox_android_novel");
        }
    }

    /**
     * True only for a non-null view whose ERbZOsāERbZOsޡā() returns false.
     */
    public final boolean isWebViewValid(BdSailorWebView WebView) {
        return (WebView == null || WebView.ERbZOsāERbZOsޡā()) ? false : true;
    }

    @Override
    public AbstractModule createDispatcher(LightBrowserView dispatcher) {
        // A new dispatcher is created on each call and returned even when it could not be
        // registered because the view or its scheme dispatcher is null.
        DurationDispatcher dispatcher2 = new DurationDispatcher();
        if (!(dispatcher == null || dispatcher.getSchemeDispatcher() == null)) {
            dispatcher.getSchemeDispatcher().addDispatcher("ubc", dispatcher2);
        }
        return dispatcher2;
    }

    @Override
    public void injectHandlers(Context context, BdSailorWebView WebView, Intent intent) {
        if (isWebViewValid(WebView) && intent != null) {
            // The id list comes from jsids, falling back to bdsb_light_jsi_ids when that extra is
            // missing or empty.
            String ids = intent.getStringExtra("jsids");
            if (TextUtils.isEmpty(ids)) {
                ids = intent.getStringExtra("bdsb_light_jsi_ids");
            }
            try {
                if (!TextUtils.isEmpty(ids)) {
                    // The extra is URL-decoded as UTF-8 and then parsed as a JSON array of integer
                    // ids; for example %5B9997%5D decodes to [9997], which yields one
                    // NovelJsBridge.
                    JSONArray jsonArray = new JSONArray(URLDecoder.decode(ids, "utf-8"));
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A non-integer entry makes getInt throw, which jumps to the catch
                            // below and stops the loop; interfaces added for earlier ids stay
                            // registered.
                            BaseJsInterface jsHandler = createJsInterface(context, jsonArray.getInt(i), WebView);
                            if (jsHandler != null) {
                                // getField finds public fields only, inherited ones included, and
                                // throws NoSuchFieldException when none exists, which also ends
                                // processing of later ids.
                                Field field = jsHandler.getClass().getField("JAVASCRIPT_INTERFACE_NAME");
                                if (field != null) {
                                    String name = (String) field.get(jsHandler);
                                    if (!TextUtils.isEmpty(name)) {
                                        WebView.addJavascriptInterface(jsHandler, name);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Decode, parse, reflection and registration failures are all only printed, and
                // the method returns normally.
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized on the class. It resolves the registered class for the id, picks a constructor
     * signature from the view type and instantiates it; each reflection failure is printed and the
     * method returns null.
     */
    public static synchronized BaseJsInterface createJsInterface(Context context, int interfaceId, BdSailorWebView view) {
        Class clazz = handlerClasses.get(Integer.valueOf(interfaceId));
        if (clazz == null) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(clazz.getName());
            Class<?>[] param = new Class[]{Context.class, BdSailorWebView.class};
            Object[] objs = new Object[]{context, view};
            // An NgWebView whose core is a LightBrowserWebView gets the (Context,
            // LightBrowserWebView) constructor with that core; any other view uses (Context,
            // BdSailorWebView) with the view itself, and getConstructor matches public
            // constructors only.
            if ((view instanceof NgWebView) && (((NgWebView) view).getCore() instanceof LightBrowserWebView)) {
                param = new Class[]{Context.class, LightBrowserWebView.class};
                objs = new Object[]{context, ((NgWebView) view).getCore()};
            }
            try {
                Constructor<?> cons = cls.getConstructor(param);
                try {
                    // A registered class that does not extend BaseJsInterface makes this cast
                    // throw ClassCastException, which is not caught here and reaches the caller.
                    BaseJsInterface jsInterface = (BaseJsInterface) cons.newInstance(objs);
                    return jsInterface;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                } catch (InvocationTargetException e3) {
                    e3.printStackTrace();
                }
            } catch (NoSuchMethodException e4) {
                e4.printStackTrace();
            }
        } catch (ClassNotFoundException e5) {
            e5.printStackTrace();
        }
        return null;
    }

    @Override
    public void setResultReceiver(Object bridge, JsResultReceiver receiver) {
        // Any other object, null included, is ignored.
        if (bridge instanceof UtilsJsBridge) {
            ((UtilsJsBridge) bridge).setResultReceiver(receiver);
        }
    }

    @Override
    public void setShareCallback(Object object, ShareCallback callback) {
        if (object instanceof UtilsJsBridge) {
            ((UtilsJsBridge) object).setShareCallback(callback);
        }
    }

    @Override
    public void registerWebStorage(NestedDispatcher dispatcher, final ValueReceiver<Boolean> valueReceiver) {
        // The WebStorageDispatcher is built even when dispatcher is null but is registered under
        // browser only when dispatcher is non-null.
        WebStorageDispatcher webStorageDispatcherImpl = new WebStorageDispatcher(new ReceiverAdapter(this, valueReceiver));
        if (dispatcher != null) {
            dispatcher.registerDispatcher("browser", webStorageDispatcherImpl);
        }
    }
}
