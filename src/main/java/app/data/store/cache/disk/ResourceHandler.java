/*
 * A LoadTask that only binds its owning listener.
 */
package app.data.store.cache.disk;

import app.reader.bridge.ReaderListener;

public class ResourceHandler extends LoadTask {

	public ResourceHandler(ReaderListener owner){
		this.owner = owner;
	}
}
