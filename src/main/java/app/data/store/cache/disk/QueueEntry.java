/*
 * Carries one request polled from RequestQueue to the dispatcher thread.
 */
package app.data.store.cache.disk;

public class QueueEntry {
	public CacheFiles request;
	
	public QueueEntry(CacheFiles request, int kind) {
		super();
		this.request = request;
	}
}
