/*
 * Consumer that ignores the value it receives and removes the entry under its fixed key from
 * CacheManager's cache.
 */
package app.ui.callback;

public final class RemoveCacheEntryCallback implements ValueConsumer {
    public final String key;

    public RemoveCacheEntryCallback(String key) {
        this.key = key;
    }

    @Override
    public void accept(Object th) {
        CacheManager.getCache().remove(this.key);
    }
}
