package app.browser.core.stats.jsinvoke;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个网页视图上 JS 调用原生接口的统计：按“接口类名.方法名”记次数。
 */
public class JsInvokeHolder {

    private final Map<String, Integer> counts = new LinkedHashMap<>();

    /** 记一次 className 的 methodName 被 JS 调用。 */
    public synchronized void onInvoke(String className, String methodName) {
        String key = className + "." + methodName;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }

    /** 某接口方法被调用的次数，没调用过为 0。 */
    public synchronized int getCount(String className, String methodName) {
        Integer count = counts.get(className + "." + methodName);
        return count == null ? 0 : count;
    }

    /** 全部记录的副本。 */
    public synchronized Map<String, Integer> snapshot() {
        return new LinkedHashMap<>(counts);
    }
}
