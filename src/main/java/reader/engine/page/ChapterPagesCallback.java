/*
 * Receives the result of a chapter page build: the page list on success, or a message on failure.
 */
package reader.engine.page;

import java.util.List;

import app.reader.state.ReaderPage;

public interface ChapterPagesCallback {
    void onSuccess(List<ReaderPage> pages);

    void onError(String msg);
}
