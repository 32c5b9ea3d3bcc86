/*
 * Preferences storage under the name "default", shared through DefaultConfigHolder.
 */
package app.novel.util;

import app.novel.storage.kv.sp.SharedPrefsStorage;

public final class DefaultConfig2 extends SharedPrefsStorage {
    /**
     * The module argument is ignored.
     */
    public DefaultConfig2(Module module) {
        super("default");
    }

    public static DefaultConfig2 getInstance() {
        return DefaultConfigHolder.defaultInstance;
    }
}
