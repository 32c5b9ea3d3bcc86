/*
 * Runnable that deletes the offline books through NovelFileUtils when run; its constructor keeps
 * nothing from the activity it receives.
 */
package app.novel.reader2;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.offline.NovelFileUtils;

public class NovelHomeRunnable implements Runnable {

    public NovelHomeRunnable(NovelHomeActivity activity) {

    }

    @Override
    public void run() {
        NovelFileUtils.deleteOfflineBooks();
    }
}
