/*
 * Resolves storage to a fixed subfolder of the app's external files directory; getPath throws when
 * that directory is unavailable.
 */
package app.novel.init;

import app.novel.util2.AppHelper;
import com.baidu.searchbox.novel.impl.NovelSdk;

public class StoragePaths {
    public StoragePaths(NovelSdk sdk) {
    }

    public String getStorageDir(String dir) {
        return AppHelper.getAppContext().getExternalFilesDir("com.baidu.searchbox.novel").getPath();
    }
}
