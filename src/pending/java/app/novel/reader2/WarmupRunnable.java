package app.novel.reader2;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

public class WarmupRunnable implements Runnable {
    /**
     * The activity argument is not kept; running only moves offline books.
     */
    public WarmupRunnable(NovelHomeActivity novelHomeActivity) {
    }

    @Override
    public void run() {
        NovelFiles.NovelFileUtils.moveOfflineBooks(10);
    }
}
