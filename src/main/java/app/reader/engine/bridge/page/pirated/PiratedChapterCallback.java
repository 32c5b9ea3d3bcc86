/*
 * Handles the result of loading one pirated chapter. A record whose offset marks the book or
 * chapter as unshelved becomes an error. Any other result, including a null record, goes to the
 * repository's processChapterResult, which reports to the listener.
 */
package app.reader.engine.bridge.page.pirated;

import app.reader.bridge.ReadRecord;
import app.reader.callback.ResultCallback;
import reader.engine.page.TextRenderEngine;
import app.reader.tail.Logger2;

public class PiratedChapterCallback implements ResultCallback {

    public final ReaderBookRepository repository;
    public final int chapterIndex;
    public final ResultCallback listener;
    public final int sourceType;

    public PiratedChapterCallback(ReaderBookRepository repository, int chapterIndex,
                           ResultCallback listener, int sourceType) {
        this.repository = repository;
        this.chapterIndex = chapterIndex;
        this.listener = listener;
        this.sourceType = sourceType;
    }

    @Override
    public void onSuccess(Object object) {
        ReadRecord data = (ReadRecord) object;
        Logger2.debugWithTag("ReaderBookRepository", "loadPiratedChapter onSuccess:" + chapterIndex);
        if (data != null) {
            int offset = data.offset;
            // Offset sentinels become listener error codes: -1 gives -102 "book unshelve", -2
            // gives -101 "chapter unshelve". Either case returns before any processing.
            if (offset == -1) {
                Logger2.debugWithTag("ReaderBookRepository", "book unshelve");
                listener.onError(-102, "book unshelve");
                return;
            } else if (offset == -2) {
                Logger2.debugWithTag("ReaderBookRepository", "chapter unshelve");
                listener.onError(-101, "chapter unshelve");
                return;
            }
        }

        // Only source type 4 clears the render engine's cache before the chapter is processed.
        if (sourceType == 4) {
            TextRenderEngine.getInstance().clearCache();
        }

        // Success and failure from here on are reported by processChapterResult through the same
        // listener.
        repository.processChapterResult(repository.book, chapterIndex, ReaderBookRepository.getReaderData(repository), data, sourceType, listener);
    }

    @Override
    public void onError(int code, String param) {
        Logger2.debugWithTag("ReaderBookRepository", "loadPiratedChapter onError:" + code + "-" + param);
        if (listener != null)
            listener.onError(code, param);
    }
}
