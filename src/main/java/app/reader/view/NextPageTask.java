package app.reader.view;

import org.geometerplus.android.fbreader.FBReader;

/**
 * 自动滚屏滚完一屏后，在界面线程上让阅读页往后翻一页。
 */
public class NextPageTask implements Runnable {
    public final FBReader reader;

    public NextPageTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        reader.turnPage(true);
    }
}
