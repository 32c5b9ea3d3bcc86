package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.reader.state.ReaderPage;
import reader.engine.page.ChapterPagesCallback;

/**
 * 跳章时重新加载的那一章到了：页已由 ReaderDataCallback 放进列表，滚到列表顶端，再把跳章结果交给监听。
 */
public class ChapterJumpCallback implements ChapterPagesCallback {
    public final LiteReaderView view;
    public final int fromIdx;
    public final int toIdx;
    public final LiteReaderView.ChapterJumpListener listener;

    public ChapterJumpCallback(LiteReaderView view, int fromIdx, int toIdx, LiteReaderView.ChapterJumpListener listener) {
        this.view = view;
        this.fromIdx = fromIdx;
        this.toIdx = toIdx;
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<ReaderPage> pages) {
        view.scrollToPage(0);
        if (listener != null) {
            listener.onSuccess(fromIdx, toIdx);
        }
    }

    @Override
    public void onError(String message) {
        if (listener != null) {
            listener.onError(-1, message);
        }
    }
}
