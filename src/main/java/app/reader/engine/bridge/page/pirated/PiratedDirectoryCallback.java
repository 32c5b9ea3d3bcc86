/*
 * Handles a loaded pirated chapter directory. It may first restore reading progress against the
 * directory, then has the repository build the chapter directory into its reader data. It reports
 * success, or error code 2 if the build fails; errors from the load are logged and passed on.
 */
package app.reader.engine.bridge.page.pirated;

import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.reader.bridge.PageGroup;
import app.reader.callback.ResultCallback;
import app.reader.tail.Logger2;

public class PiratedDirectoryCallback implements ResultCallback {

    public final ReaderBookRepository source;
    public final String directoryId;
    public final ResultCallback listener;

    public PiratedDirectoryCallback(ReaderBookRepository source, String directoryId, ResultCallback listener) {
        this.source = source;
        this.directoryId = directoryId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object object) {
        PageGroup directory = (PageGroup) object;
        Book book = source.book;
        // && binds tighter than ||, so progress is restored when the book exists and either its
        // chapter id is empty or directoryId is non-empty. A book with chapter id "c1" and an
        // empty directoryId skips the restore.
        if (book != null && TextUtils.isEmpty(book.getChapterId())
                || ((source.book != null) && !TextUtils.isEmpty(directoryId))) {
            source.restoreReadProgress(source.book, directory, directoryId);
        }

        // A false result from buildChapterDirectory is reported as error 2 "result data is
        // invalid", even though restoring may already have run.
        if (source.buildChapterDirectory(source.book, ReaderBookRepository.getReaderData(source), directory)) {
            if (listener != null) listener.onSuccess(directory);
        } else {
            Logger2.debugWithTag("ReaderBookRepository", "loadPiratedDirectory onError code:" + 2 + "-msg:" + "result data is invalid");
            if (listener != null) listener.onError(2, "result data is invalid");
        }
    }

    @Override
    public void onError(int code, String msg) {
        Logger2.debugWithTag("ReaderBookRepository", "loadPiratedDirectory onError code:" + code + "-msg:" + msg);
        if (listener != null) listener.onError(code, msg);
    }
}
