/*
 * Builds the text pages of one chapter as a Runnable. It asks the render engine for the chapter's
 * pages and stores a non-empty result in the engine's page cache under the chapter index. It then
 * reports success or failure to an optional callback and writes a debug log line in either case.
 */
package reader.engine.page;

import java.util.List;

import base.reader.model.view.context.ChapterContext;
import app.reader.litereader.adapter.TimingLog;
import app.reader.state.ReaderPage;
import app.reader.tail.Logger2;
import app.common.util.text.ChapterSourceStrings;

public class ChapterPagesBuilder implements Runnable {

    public final int chapterIndex;
    public final ChapterPagesCallback callback;
    public final ChapterContext listContainer;
    public final TextRenderEngine engine;

    public ChapterPagesBuilder(TextRenderEngine engine,
                               ChapterContext listContainer, int chapterIndex, ChapterPagesCallback callback) {
        this.engine = engine;
        this.listContainer = listContainer;
        this.chapterIndex = chapterIndex;
        this.callback = callback;
    }

    @Override
    public void run() {
        String msg;
        List<ReaderPage> pages = engine.getChapterPages(listContainer, chapterIndex);
        // A null list and an empty list both count as failure. Nothing is cached, so a later build
        // for this index starts over.
        if (pages == null || pages.size() <= 0) {
            if (callback != null) {
                callback.onError("no textpage list");
            }
            msg = "buildChapterTextPages onError:no textpage list";
        } else {
            // The cache is filled before onSuccess runs, so the callback can already find these
            // pages by chapter index.
            engine.pageCache.put(chapterIndex, pages);
            TimingLog.logEnd("buildChapterTextPages");
            if (callback != null) {
                callback.onSuccess(pages);
            }
            msg = ChapterSourceStrings
                    .logBuilder("buildChapterTextPages onSuccess pagelist size:")
                    .append(pages.size()).toString();
        }
        Logger2.debugWithTag("TextRenderEngine", msg);
    }
}
