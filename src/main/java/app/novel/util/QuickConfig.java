/*
 * Preferences storage backed by the private "app_quick_config" file, shared through ConfigHolder.
 */
package app.novel.util;

import app.storage.KVStorageFactory;
import app.novel.storage.kv.sp.SharedPrefsStorage;

public class QuickConfig extends SharedPrefsStorage {
    /**
     * callArgs is ignored, and the preferences come from KVStorageFactory.
     */
    public QuickConfig(CallArgs callArgs) {
        super(KVStorageFactory.getSharedPreferences2("app_quick_config"));
    }

    public static QuickConfig getInstance() {
        return ConfigHolder.instance;
    }
}
