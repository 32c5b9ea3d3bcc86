package novelcore.app.common.framework.listener.login;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录成功监听的登记处：页面按自身（owner）登记监听，离开时撤下；登录成功后逐个通知。
 */
public final class LoginListenerRegistry {
    public static final LoginListenerRegistry instance = new LoginListenerRegistry();

    private final Map<Object, List<LoginListener>> listeners = new LinkedHashMap<>();

    private LoginListenerRegistry() {
    }

    public synchronized void register(Object owner, LoginListener listener) {
        if (owner == null || listener == null) {
            return;
        }
        List<LoginListener> list = listeners.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(owner, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(Object owner, LoginListener listener) {
        List<LoginListener> list = listeners.get(owner);
        if (list == null) {
            return;
        }
        list.remove(listener);
        if (list.isEmpty()) {
            listeners.remove(owner);
        }
    }

    /** 登录成功后调用：通知此刻登记着的全部监听。 */
    public void notifyLoginSuccess() {
        List<LoginListener> snapshot = new ArrayList<>();
        synchronized (this) {
            for (List<LoginListener> list : listeners.values()) {
                snapshot.addAll(list);
            }
        }
        for (LoginListener listener : snapshot) {
            listener.onLoginSuccess();
        }
    }
}
