// Stand-in for the analytics SDK's tracker (com.bytedance.bdtracker), which can't be had here.
// The tracker's stored state and settings: its preferences file and whether reporting is on.
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigManager {
    public final SharedPreferences preferences;
    public final Config config;

    public ConfigManager(Context context, String prefsName, boolean enabled) {
        this.preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.config = new Config(enabled);
    }

    public static class Config {
        private volatile boolean enabled;

        public Config(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
