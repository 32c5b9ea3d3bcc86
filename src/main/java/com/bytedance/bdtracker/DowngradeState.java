/*
 * Keeps a downgrade index per key prefix in the stored preferences so that it survives a restart.
 * The constructor restores the saved index only if the saved downgrade time is less than 180
 * minutes old; otherwise it deletes both saved keys and the index starts at 0.
 */
package com.bytedance.bdtracker;

public class DowngradeState {
    public int downgradeIndex;
    public int downgradeLevel;
    public String keyPrefix;
    public long checkTime;
    public long lastDowngradeTime;
    public int downgradeCount = 0;
    public ConfigManager storage;

    public DowngradeState(String keyPrefix, ConfigManager storage){
        this.downgradeIndex = 0;
        this.storage = storage;
        this.keyPrefix = keyPrefix;
        // A missing time reads as 0, so the age check below fails and both keys are removed.
        long downgradeTime = storage.preferences.getLong(keyPrefix+"downgrade_time", 0L);
        // 降级持续时间内，下次启动继承上次downgradeIndex
        if (System.currentTimeMillis() - downgradeTime < 180 * 60 * 1000L) {
            downgradeIndex = storage.preferences.getInt(keyPrefix+"downgrade_index", 0);
        } else {
            storage.preferences.edit().remove(keyPrefix+"downgrade_time").remove(keyPrefix+"downgrade_index").apply();
        }
    }

    // 降级档位配置
    public static final long[][] downgradeTable = {
        {2 * 60000L, 0, 12},
        {2 * 60000L, 5, 1},
        {4 * 60000L, 5, 1},
        {8 * 60000L, 4, 1},
        {16 * 60000L, 2, 1},
    };

    public final boolean isEnabled() {
        return storage.config.isEnabled();
    }

}
