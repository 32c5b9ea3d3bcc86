/*
 * Gives the reader's path callback the app's external files directory for a fixed folder name and
 * passes the same string to an optional PathSetter. On any exception, such as no external storage,
 * the result is the empty string.
 */
package app.novel.offline;

import org.geometerplus.fbreader.Paths;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.net.callback.impl.PathSetter;

public class CachePathProvider implements Paths.PathCallback {

    public final PathSetter callback;

    public CachePathProvider(HttpResponseHelper manager, PathSetter callback) {
        this.callback = callback;
    }

    @Override
    public String getPath() {
        String path = "";
        try {
            path = NovelSkinUtils.getAppContext()
                    .getExternalFilesDir("com.baidu.searchbox.novel")
                    .getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.setPath(path);
        }
        return path;
    }
}
