package base.common.util.config.resource;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

/**
 * Files that ship with the app (style sheets and the like), named by their path under the
 * app's assets.
 */
public class ResourceCache {

    /** The bundled file at this path; null for an empty path. */
    public static ZLFile rootFlag(String path) {
        return ZLFile.createFileByPath(path);
    }
}
