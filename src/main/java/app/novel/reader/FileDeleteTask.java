/*
 * Runnable that, when run, derives a path from stamp with NovelDiffUtility.getGidDir and passes it
 * to NovelDiffUtility.deleteFile.
 */
package app.novel.reader;

import java.io.File;

public final class FileDeleteTask implements Runnable {
    public final long stamp;

    public FileDeleteTask(long stamp) {
        this.stamp = stamp;
    }

    @Override
    public void run() {
        String filePath = NovelDiffUtility.getGidDir(this.stamp);
        NovelDiffUtility.deleteFile(new File(filePath));
    }
}
