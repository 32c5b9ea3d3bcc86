package reader.sdk.plugin.core.view;

import app.reader.bridge.ReaderHolder;
import app.reader.ui.ReaderController;

/**
 * 阅读页的当前状态：正在加载的章节（-1 表示没有）、当前章节的上下架状态（2、3 为已下架），
 * 以及当前阅读器是否正在听书。
 */
public final class ReaderState {

    public static volatile int loadingChapterIndex = -1;
    public static volatile int shelfStatus;

    private ReaderState() {
    }

    public static boolean isVoiceReading() {
        Object controller = ReaderHolder.ReaderHost.instance;
        return controller instanceof ReaderController && ((ReaderController) controller).isVoiceReading();
    }
}
