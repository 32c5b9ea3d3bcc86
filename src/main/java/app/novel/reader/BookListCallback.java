/*
 * Turns the result of a resource-list load into a reader event keyed by resourceId. onSuccess
 * turns each usable ChapterSourceInfo into a BookSource and posts the list with status 0, together
 * with the task's complexLink. A null list, or a call to onFailure, posts status 1 with an empty
 * payload instead. The service supplies both the context used to reach ReaderManager and the
 * lookups that fill each source's cid and chapterId.
 */
package app.novel.reader;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.ArrayList;
import java.util.List;

import app.novel.core.bridge.BookSource;
import app.reader.bridge.ReaderManager;
import ad.feed.model.ChapterSourceInfo;
import novel.shelf.sync.ChangeSourceTask;
import app.common.util.text.ChapterSourceStrings;

public class BookListCallback implements app.net.callback.ResultCallback {

    public final DataServiceCallbackImpl service;
    public final long resourceId;
    public final ChangeSourceTask callback;

    @Override
    public void onFailure() {
        if (DataServiceCallbackImpl.DEBUG) {
            Log.d("DataServiceCallbackImpl", "onResourceListLoading: onFail");
        }
        // status 1 reports a failed load
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(service))
                .postEvent(resourceId, 1, new Object[0]);
    }

    @Override
    public void onSuccess(Object result) {
        // The cast is unchecked, so a result of another element type fails with ClassCastException
        // only when the loop below reads the elements.
        List<ChapterSourceInfo> list = (List) result;
        if (DataServiceCallbackImpl.DEBUG) {
            Log.d("DataServiceCallbackImpl", "onResourceListLoading: handleResponse");
        }
        if (list != null) {
            ArrayList<BookSource> book_source_list = new ArrayList<>();
            for (ChapterSourceInfo chapter_source : list) {
                // Null entries and entries with an empty id are dropped, so three entries where
                // one has an empty id give two sources.
                if (!(chapter_source == null || TextUtils.isEmpty(chapter_source.getId()))) {
                    String book_source_id = chapter_source.getId();
                    String book_source_name = chapter_source.getTitle();
                    // The ext string carries the source id under "url" and an empty "cid".
                    String ext = ParamsUtils.buildParams(new String[]{"url", "cid"}, new String[]{book_source_id, ""});
                    BookSource book_source = new BookSource(book_source_id, book_source_name, ext);
                    // Both lookups take the finished BookSource, so they can only run after it is
                    // built.
                    book_source.cid = DataServiceCallbackImpl.cidOf(service, book_source);
                    book_source.chapterId = DataServiceCallbackImpl.chapterIdOf(service, book_source);
                    book_source_list.add(book_source);
                }
            }
            if (DataServiceCallbackImpl.DEBUG) {
                Log.d("DataServiceCallbackImpl", ChapterSourceStrings.createBuilder("onResourceListLoading: onSuccess success size -> ").append(book_source_list.size()).toString());
            }
            // status 0 reports a successful load with the collected sources
            ReaderManager.getInstance(DataServiceCallbackImpl.getContext(service))
                    .postEvent(resourceId, 0, book_source_list, callback.complexLink);
            // Returning here means the failure event below is posted only for a null list. An
            // empty list still posts status 0 with no sources.
            return;
        }
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(service))
                .postEvent(resourceId, 1, new Object[0]);
    }

    public BookListCallback(DataServiceCallbackImpl service, long resourceId, ChangeSourceTask callback) {
        this.service = service;
        this.resourceId = resourceId;
        this.callback = callback;
    }
}
