// Stand-in for the payment SDK (com.alipay.sdk), which can't be had here.
// Key/value ids (tid) the server hands the SDK, one registry per SDK info object, kept in memory.
package com.alipay.sdk.DisplayUtils.registry;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ScopeRegistry {
    private static final Map<Object, ScopeRegistry> ROOTS = new WeakHashMap<>();

    private final Map<String, String> tids = new ConcurrentHashMap<>();

    private ScopeRegistry() {
    }

    public static synchronized ScopeRegistry getRoot(Object sdkInfo) {
        ScopeRegistry registry = ROOTS.get(sdkInfo);
        if (registry == null) {
            registry = new ScopeRegistry();
            ROOTS.put(sdkInfo, registry);
        }
        return registry;
    }

    public void putTid(String key, String value) {
        tids.put(key, value);
    }

    public String getTid(String key) {
        return tids.get(key);
    }
}
