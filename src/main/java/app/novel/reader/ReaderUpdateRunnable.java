package app.novel.reader;

import android.graphics.Bitmap;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoadListener;
import app.readflow.db.ReadFlowManager;
import app.reader.bridge.BookInfo;
import app.novel.shelf.NovelShelfUtils;
import novel.sdk.lib.shelf.data.ReaderTask;

public class ReaderUpdateRunnable implements Runnable, ImageLoadListener, ReaderTask {
    public NovelCoreReaderManagerCallbackImpl impl;
    public BookInfo book;
    public int playState;

    /**
     * The impl is not kept. run only reports a state change of true.
     */
    public ReaderUpdateRunnable(NovelCoreReaderManagerCallbackImpl impl) {
    }

    /**
     * Used as the cover image listener of the voice play notification: once the cover has loaded
     * (or failed to), the notification for the book and play state is shown with it (or without).
     */
    public ReaderUpdateRunnable(NovelCoreReaderManagerCallbackImpl impl, BookInfo book, int playState) {
        this.impl = impl;
        this.book = book;
        this.playState = playState;
    }

    @Override // java.lang.Runnable
    public void run() {
        ReadFlowManager.getInstance().onStateChanged(true);
    }

    /** Runs this task (the read-flow history fetch) in the background. */
    @Override
    public void initTask() {
        NovelShelfUtils.executeDefault(this, "startFetchReadFlowHistory", 3);
    }

    @Override
    public void onLoadSucceeded(Bitmap bitmap) {
        if (impl != null) {
            impl.showVoiceNotification(book, playState, bitmap);
        }
    }

    @Override
    public void onLoadFailed() {
        if (impl != null) {
            impl.showVoiceNotification(book, playState, null);
        }
    }
}
