package novel.reader.core.control;

import app.reader.ui.EmptyMarker;

/**
 * 阅读器控制器（ReaderController.emptyMarker）挂着的朗读提示：章节下架等情况下，朗读一句提示并给出它占用的时长。
 */
public interface NoticePlayer extends EmptyMarker {

    /**
     * 朗读一条提示。
     *
     * @param notice   提示文字
     * @param duration 提示占用的朗读时长
     */
    void showNotice(String notice, long duration);
}
