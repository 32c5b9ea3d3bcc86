/*
 * Lazily created process-wide singleton that stores the context and storage paths passed to init.
 * Double-checked locking on a volatile field publishes a single instance, and its fields stay null
 * until init runs.
 */
package app.network.monitor;

import android.app.Application;
import android.content.Context;

import app.novel.init.StoragePaths;

public class ConnectivityMonitor {
    public volatile static ConnectivityMonitor instance;

    public Context appContext;
    public StoragePaths storagePaths;

    public static ConnectivityMonitor getInstance() {
        if (instance == null) {
            synchronized (ConnectivityMonitor.class) {
                if (instance == null) {
                    instance = new ConnectivityMonitor();
                }
            }
        }
        return instance;
    }

    public void init(Application application, StoragePaths storage) {
        // A null application keeps any earlier context, while storage is overwritten even with
        // null.
        if (null != application) {
            appContext = application.getApplicationContext();
        }
        this.storagePaths = storage;
    }
}
