/*
 * Process-wide cache of ConfigStub objects by string key. obtain returns the cached stub or
 * creates and stores one, so repeated keys share one instance.
 */
package app.reader.tail;

import java.util.HashMap;

public abstract class KeyedInstanceCache {

    public static HashMap<String, ConfigStub> cache = new HashMap<>();

    public static ConfigStub obtain(String param) {
        ConfigStub configStub = cache.get(param);
        if (configStub == null) {
            configStub = new ConfigStub(param);
            cache.put(param, configStub);
        }

        return configStub
                ;
    }
}
