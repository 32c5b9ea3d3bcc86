/*
 * Calls ReaderPluginApi methods by name through reflection on the instance returned by
 * getInstance. A name is matched case-insensitively against the API's public methods, and the
 * first match is cached under the caller's spelling. An empty name or unknown method yields null,
 * and any exception from lookup or invocation is logged and yields null. The constructor stores
 * each new instance in a static field, so the most recently built dispatcher is the one reachable
 * there.
 */
package app.reader.bridge;

import android.text.TextUtils;

import app.reader.bridge.ReaderPluginApi;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import app.reader.tail.LogLevel;
import app.reader.tail.Logger2;

public final class ReaderMethodDispatcher implements ReaderItem {
    public static ReaderMethodDispatcher lastRiskConditionKeysKey;
    public final Map<String, Method> listContainer;

    public ReaderMethodDispatcher() {
        lastRiskConditionKeysKey = this;
        listContainer = new LinkedHashMap<>();
    }

    public Object dispatchMethod2(String name, Object... args) {
        String message = "dispatchMethod():method=" + name;
        if (Logger2.enabled) {
            Logger2.log(LogLevel.WARN, "ReaderMethodDispatcher", message, null);
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            Method method = this.listContainer.get(name);
            if (method == null) {
                // Look up the plugin API method by name, ignoring case, and cache it
                for (Method method2 : ReaderPluginApi.class.getMethods()) {
                    // When overloads share a name, only the first one getMethods returns is used,
                    // and that order is not specified.
                    if (method2.getName().equalsIgnoreCase(name)) {
                        this.listContainer.put(name, method2);
                        method = method2;
                        break;
                    }
                }
            }
            if (method != null) {
                return method.invoke(ReaderPluginApi.getInstance(), args);
            }
        } catch (Exception e) {
            Logger2.debugWithTag("ReaderMethodDispatcher", e.toString());
        }
        return null;
    }
}
