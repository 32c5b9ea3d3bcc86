package plugin.novel.core.runtime.loader;

import java.util.ArrayList;
import java.util.List;

import core.novel.common.NovelCallbacks;

/**
 * 小说插件的加载登记：等插件加载的各方先登记在这里，同一个对象只登记一次。
 */
public final class AppCacheSettings {

    private static final List<NovelCallbacks.Listener> LISTENERS = new ArrayList<>();

    private AppCacheSettings() {
    }

    public static void registerPlugin(NovelCallbacks.Listener listener) {
        if (listener == null) {
            return;
        }
        // the plug-in (its stand-in in stubs/) is at hand: it joins the host at once, which then waits no more
        if (plugin.novel.impl.NovelPluginJsDelegate.attach(listener)) {
            return;
        }
        synchronized (LISTENERS) {
            if (!LISTENERS.contains(listener)) {
                LISTENERS.add(listener);
            }
        }
    }
}
