package novel.sdk.lib.shelf.data.offline;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Books of the shelf whose offline (downloaded) record was reset when the reader closed them and
 * whose offline state is therefore to be checked again. Kept for the process only.
 */
public class OfflineShelfManager {
    private static volatile OfflineShelfManager instance;

    private final Set<Long> pendingGids = new LinkedHashSet<>();

    public static OfflineShelfManager getInstance() {
        if (instance == null) {
            synchronized (OfflineShelfManager.class) {
                if (instance == null) {
                    instance = new OfflineShelfManager();
                }
            }
        }
        return instance;
    }

    /** Marks the book gid as pending; ids of zero or below are not books and are ignored. */
    public synchronized void setPendingInfo(Context context, long gid) {
        if (gid > 0) {
            pendingGids.add(gid);
        }
    }
}
