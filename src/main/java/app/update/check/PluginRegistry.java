package app.update.check;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.novel.data.RoleModel;

/**
 * Static lookup of RoleModel by key, shared across the process.
 */
public abstract class PluginRegistry {

    public static final Map<String, RoleModel> plugins = new HashMap<>();

    /** Ready once a chapter answer has stored a role model. */
    public static boolean isReady() {
        return !plugins.isEmpty();
    }

    /** Drops the stored role models; the next chapter answers store them again. */
    public static void refreshPlugins() {
        plugins.clear();
    }

    public static RoleModel getPlugin(String key) {
        // A null or empty key returns null without touching the map.
        return (plugins == null || TextUtils.isEmpty(key)) ? null : plugins.get(key);
    }
}
