/*
 * Holds one static, process-wide map from string keys to lists of ToolbarListener; the HashMap has
 * no synchronization of its own.
 */
package app.bridge.sailor.delegate;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 事件监听注册表。
 */
public abstract class ToolbarRegistry {

    // key → 监听器列表
    public static HashMap<String, ArrayList<ToolbarListener>> listenersByKey = new HashMap<>();

    public static void registerListeners(String model) { }
}
