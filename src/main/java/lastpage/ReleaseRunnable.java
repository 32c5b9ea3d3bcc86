/*
 * Runnable that calls loadContent on the given cache files when run, doing nothing if none was
 * given.
 */
package lastpage;

import app.data.store.cache.disk.CacheFiles;

public final class ReleaseRunnable implements Runnable {
    public final CacheFiles dataSource;

    public ReleaseRunnable(CacheFiles dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void run() {
        if (dataSource != null) {
            dataSource.loadContent();
        }
    }
}
