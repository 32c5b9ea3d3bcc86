/*
 * Sends one display event for the reader when run, tagged with the current provider title and a
 * chapter id. ReadingTimeTracker schedules it from onStart with a 300 ms delay.
 */
package reader.engine.page;

import app.cache2.ChapterItem2;
import app.reader.bridge.ReaderState;
import app.reader.menu.ReaderHelper;
import app.reader.stats.event.EventReporter;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;

public class ShowEncodeReaderTask implements Runnable {
    @Override
    public void run() {
        ChapterItem2 firstChapter;
        // Read when the task runs, not when it is scheduled, so the provider reflects the
        // repository state after the delay. It stays empty when no extra is set.
        ReaderState readerState = ReaderBookRepository.getInstance().piratedExtra;
        String provider = "";
        if (readerState != null) {
            provider = readerState.title;
        }

        // The lookup is made with -1, and when it finds nothing the event carries an empty chapter
        // id.
        firstChapter = ReaderHelper.findChapterItem(-1);

        EventReporter.reportEvent("933",
                "show",
                "encodereader",
                "",
                provider, firstChapter != null ? firstChapter.chapterId : "", null);
    }

    /**
     * The tracker argument is not stored, since the task reads everything it needs from the shared
     * repository when it runs.
     */
    public ShowEncodeReaderTask(ReadingTimeTracker tracker) {
    }
}
