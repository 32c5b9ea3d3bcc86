/*
 * Receives cache events as a kind code with optional arguments, delivered through
 * CacheFiles.postEvent.
 */
package app.data.store.cache.disk;

public interface CacheListener {
	void onEvent(int kind, Object... args);
}
