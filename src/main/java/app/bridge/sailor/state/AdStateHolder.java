package app.bridge.sailor.state;

/**
 * 网页容器取主题状态的入口：夜间模式及其切换回调都交给宿主主题服务
 */
public class AdStateHolder {

    public static boolean isNightMode() {
        return ServiceRegistry.isNightMode();
    }

    /** 宿主主题服务 */
    public static class ServiceRegistry extends app.theme.bridge.dispatch.sdk.ServiceRegistry {
        private static final EmptyCallback CALLBACK = new EmptyCallback();

        /** 工具栏页面的登记处（只有这一份）。 */
        public static EmptyCallback getCallback() {
            return CALLBACK;
        }
    }

    /**
     * 工具栏页面的登记处：页面建好时用自己的键登记（onResult），工具栏带的网址记在最近登记的页面下
     * （shouldIntercept），页面暂停时标记暂停，销毁时清掉网址、撤销登记。
     */
    public static class EmptyCallback {
        public final java.util.Map<Object, String> pageUrls = new java.util.LinkedHashMap<>();
        public Object currentKey;
        public boolean paused;

        public synchronized void onResult(Object key) {
            if (key == null) {
                return;
            }
            if (!pageUrls.containsKey(key)) {
                pageUrls.put(key, null);
            }
            currentKey = key;
            paused = false;
        }

        /** 记下当前页面工具栏要接管的网址；空网址或还没有页面登记时不记，返回 false。 */
        public synchronized boolean shouldIntercept(String url) {
            if (url == null || url.length() == 0 || currentKey == null) {
                return false;
            }
            pageUrls.put(currentKey, url);
            return true;
        }

        public synchronized void pause() {
            paused = true;
        }

        /** 清掉当前页面记下的网址。 */
        public synchronized void clear() {
            if (currentKey != null && pageUrls.containsKey(currentKey)) {
                pageUrls.put(currentKey, null);
            }
        }

        public synchronized void remove(Object key) {
            pageUrls.remove(key);
            if (key == currentKey) {
                currentKey = null;
            }
        }
    }
}
