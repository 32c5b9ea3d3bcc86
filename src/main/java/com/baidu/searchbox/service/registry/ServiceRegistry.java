/*
 * Process-wide registry that maps an interface's class name to an implementation class. It creates
 * the implementation lazily through a public no-argument constructor and then caches it. The
 * static helpers only use HostAppInfo as the key. All callers share the eagerly created
 * Holder.INSTANCE.
 */
package com.baidu.searchbox.service.registry;

import java.util.HashMap;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import com.baidu.searchbox.novel.host.api.HostAppInfo;

public class ServiceRegistry
        implements ButtonClickCallback {
    /**
     * Keys are the interface's getName(); the instance map uses the same keys.
     */
    public HashMap<String, Class<? extends HostInterface>> handlerClasses = new HashMap();
    public HashMap<String, HostInterface> handlerInstances = new HashMap();

    public static HostAppInfo getHandler() {
        return Holder.INSTANCE.getHandlerInstance(HostAppInfo.class);
    }

    public static void registerHandlerClass(Class<? extends HostAppInfo> serviceClz) {
        // Replaces any earlier class for HostAppInfo, but an instance that was already cached
        // stays in use.
        Holder.INSTANCE.putHandlerClass(HostAppInfo.class, serviceClz);
    }

    public static void unregisterHandlerClass(Class<? extends HostAppInfo> serviceClz) {
        // serviceClz is only null-checked; whatever class is registered for HostAppInfo is
        // removed, and the cached instance remains.
        Holder.INSTANCE.removeHandlerClass(HostAppInfo.class, serviceClz);
    }

    public static ServiceRegistry getInstance() {
        return Holder.INSTANCE;
    }

    private <T> void putHandlerClass(Class key, Class<? extends HostInterface> value) {
        if (key != null && value != null) {
            this.handlerClasses.put(key.getName(), value);
        }
    }

    private <T> T getHandlerInstance(Class<? extends T> key) {
        if (key == null) {
            return null;
        }
        HostInterface instance = this.handlerInstances.get(key.getName());
        // If construction fails, the stack trace is printed and null is returned, and the next
        // call tries again.
        if (instance == null) {
            // Lazily instantiate the registered implementation and cache it
            try {
                Class clz = this.handlerClasses.get(key.getName());
                if (clz != null) {
                    // getConstructor() only finds a public no-argument constructor.
                    instance = (HostInterface) clz.getConstructor().newInstance();
                    this.handlerInstances.put(key.getName(), instance);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unchecked cast to the caller's type; null when nothing is registered.
        return (T) instance;
    }

    private <T> void removeHandlerClass(Class key, Class<? extends HostInterface> value) {
        if (key != null && value != null) {
            this.handlerClasses.remove(key.getName());
        }
    }

    public static abstract class Holder {
        public static ServiceRegistry INSTANCE = new ServiceRegistry();
    }

    public interface HostInterface extends ButtonClickCallback {
    }
}
