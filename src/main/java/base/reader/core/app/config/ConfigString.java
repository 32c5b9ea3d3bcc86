package base.reader.core.app.config;

import android.content.Context;
import android.text.TextUtils;

import app.core.SdkRuntime;

/**
 * A named text of the reader, found by a path of keys: getString("errorMessage")
 * .getOrDefault("wifiDataError").getValue() reads the app's string resource
 * "errorMessage_wifiDataError". A path with no such resource gives its last key.
 */
public class ConfigString {

    public final ConfigString parent;
    public final String name;

    public ConfigString(ConfigString parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    public static ConfigString getString(String key) {
        return new ConfigString(null, key);
    }

    /** The entry under this one with the given key. */
    public ConfigString getOrDefault(String key) {
        return new ConfigString(this, key);
    }

    public String getPath() {
        return parent == null ? name : parent.getPath() + "_" + name;
    }

    public String getValue() {
        Context context = SdkRuntime.getAppContext();
        if (context != null) {
            int id = context.getResources().getIdentifier(getPath(), "string", context.getPackageName());
            if (id != 0) {
                String value = context.getString(id);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return name;
    }
}
