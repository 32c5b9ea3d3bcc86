package novelapp.module.core.shelf.manager.record;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers, for the life of the process, the gids of shelf books marked through markDeleted, so
 * a later shelf pass can tell them apart.
 */
public final class DeletedBookRecorder {

    private static final DeletedBookRecorder INSTANCE = new DeletedBookRecorder();

    private final Set<Long> deletedIds = new HashSet<>();

    public static DeletedBookRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void markDeleted(long gid) {
        deletedIds.add(gid);
    }

    public synchronized boolean isDeleted(long gid) {
        return deletedIds.contains(gid);
    }

    public synchronized void clear(long gid) {
        deletedIds.remove(gid);
    }
}
