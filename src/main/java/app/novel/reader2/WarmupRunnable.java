/*
 * When run, calls NovelFileUtils.moveOfflineBooks with 10. The home activity given to the
 * constructor is ignored.
 */
package app.novel.reader2;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import app.novel.offline.NovelFileUtils;

public class WarmupRunnable implements Runnable {
    public WarmupRunnable(NovelHomeActivity novelHomeActivity) {
    }

    @Override
    public void run() {
        NovelFileUtils.moveOfflineBooks(10);
    }
}
