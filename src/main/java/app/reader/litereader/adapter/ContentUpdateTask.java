/*
 * Refreshes the reader's header and footer for one chapter. It recolors the title, chapter-name
 * and footer views from the controller's theme, sets the title text and a shortened chapter name,
 * passes the chapter's extra text to the chapter callback, and gives the footer a click listener
 * that carries the chapter's primary URL. Chapter mode reads the chapter from the current chapter,
 * and the other mode reads it from the current page. A non-negative index overrides both. Any
 * exception is caught and printed, so a failure partway leaves the views partly updated.
 */
package app.reader.litereader.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.engine.bridge.page.pirated.ReaderBookRepository;
import app.cache2.ChapterItem2;
import app.reader.bridge.ReaderHolder;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ResultCallback;
import app.cache2.PageModelList;
import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;

public class ContentUpdateTask implements Runnable {

    /**
     * The reader view whose title, chapter-name, footer and page-indicator views are updated. The
     * update reads the view's state through static LiteReaderView accessors.
     */
    public final LiteReaderView view;
    /**
     * Chapter to show. A negative value means "use the chapter of the current chapter or page";
     * zero or more is passed straight to the repository lookups.
     */
    public final int index;

    public ContentUpdateTask(LiteReaderView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // With no controller, recoloring is skipped entirely, but the text and listener
            // updates below still run.
            ReaderController controller = (ReaderController) ReaderHolder.ControllerHolder.instance;
            if (controller != null) {
                LiteReaderView.getTitleView(view).setBackgroundColor(controller.getBackgroundColor());
                LiteReaderView.getChapterNameView(view).setBackgroundColor(controller.getBackgroundColor());
                LiteReaderView.getFooterView(view).setBackgroundColor(ReaderHelper.getThemeColor(view.getContext()));
                // The dark theme takes the controller's night text color; every other theme gets
                // one fixed parsed color for both text views.
                if (ReaderHelper.isDefaultDarkTheme()) {
                    LiteReaderView.getTitleView(view).setTextColor(controller.getNightTextColor());
                    LiteReaderView.getChapterNameView(view).setTextColor(controller.getNightTextColor());
                } else {
                    LiteReaderView.getTitleView(view).setTextColor(Color.parseColor("#8a000000"));
                    LiteReaderView.getChapterNameView(view).setTextColor(Color.parseColor("#8a000000"));
                }
            }
            if (LiteReaderView.isChapterMode(view)) {
                // All three must be set. The title view and current page are not used again in
                // this branch, but their absence skips the whole update.
                if (LiteReaderView.getCurrentChapter(view) != null && LiteReaderView.getTitleView(view) != null && LiteReaderView.getCurrentPage(view) != null) {
                    PageModelList data = ReaderBookRepository.getInstance().readerData;
                    // Without repository data, the method returns before any text changes, so the
                    // header keeps its previous chapter.
                    if (data == null) {
                        return;
                    }
                    String chapterTitle = data.getChapterName(LiteReaderView.getCurrentChapter(view).chapterIndex);
                    ChapterItem2 chapterItem = data.getChapterMeta(LiteReaderView.getCurrentChapter(view).chapterIndex);
                    // Both the title and the metadata are replaced together, so they always
                    // describe the same chapter.
                    if (index >= 0) {
                        chapterTitle = data.getChapterName(index);
                        chapterItem = data.getChapterMeta(index);
                    }
                    LiteReaderView.getTitleView(view).setText(chapterTitle);
                    //update title end
                    LiteReaderView.getPageIndicator(view).setCurrentIndex(0);
                    // At this point the title and the indicator are already updated, but the
                    // chapter-name view, callback and footer listener keep their old state.
                    if (chapterItem == null || TextUtils.isEmpty(chapterItem.chapterName)) {
                        return;
                    }
                    // long chapter names are cut to seven characters plus an ellipsis
                    String displayName = chapterItem.chapterName.length() > 8 ? chapterItem.chapterName.substring(0, 7) + "..." : chapterItem.chapterName;
                    LiteReaderView.getChapterNameView(view).setText(displayName);
                    if (LiteReaderView.getChapterCallback(view) != null) {
                        // The dark theme forwards the extras field and other themes forward
                        // extraInfo. Either is sent only to a ResultCallback and only when it is
                        // non-empty.
                        if (ReaderHelper.isDefaultDarkTheme()) {
                            if (LiteReaderView.getChapterCallback(view) instanceof ResultCallback) {
                                if (!TextUtils.isEmpty(chapterItem.extras)) {
                                    ((ResultCallback) LiteReaderView.getChapterCallback(view)).onResult(chapterItem.extras);
                                }
                            }
                        } else {
                            if (LiteReaderView.getChapterCallback(view) instanceof ResultCallback) {
                                if (!TextUtils.isEmpty(chapterItem.extraInfo)) {
                                    ((ResultCallback) LiteReaderView.getChapterCallback(view)).onResult(chapterItem.extraInfo);
                                }
                            }
                        }
                    }
                    String url = chapterItem.primaryUrl;
                    // Chapter mode binds ReaderActionClickListener2, while the page branch below
                    // binds ReaderActionClickListener. Both get this task and the URL, which may
                    // be null.
                    LiteReaderView.getFooterView(view).setOnClickListener(new ReaderActionClickListener2(this, url));
                }
            } else {
                ReaderPage pageData = null;
                // load the page for the current chapter if none is set yet
                if (LiteReaderView.getCurrentPage(view) == null && LiteReaderView.getPageLoader(view) != null) {
                    // The page comes from the loader's ready item at the view's chapter index. It
                    // can still be null, which skips the block below.
                    LiteReaderView.setCurrentPage(view, LiteReaderView.getPageLoader(view).getReadyItemAt(LiteReaderView.getChapterIndex(view)));
                }
                if (LiteReaderView.getTitleView(view) != null && LiteReaderView.getCurrentPage(view) != null) {
                    PageModelList data = ReaderBookRepository.getInstance().readerData;
                    if (data == null) {
                        return;
                    }
                    if (LiteReaderView.getCurrentPage(view) != null) {
                        pageData = LiteReaderView.getCurrentPage(view);
                    }
                    // The title and metadata are looked up by the current page's chapterIndex
                    // unless index overrides them.
                    String chapterTitle = pageData != null ? data.getChapterName(LiteReaderView.getCurrentPage(view).chapterIndex) : null;
                    ChapterItem2 chapterItem = LiteReaderView.getCurrentPage(view) != null ? data.getChapterMeta(LiteReaderView.getCurrentPage(view).chapterIndex) : null;
                    if (index >= 0) {
                        chapterTitle = data.getChapterName(index);
                        chapterItem = data.getChapterMeta(index);
                    }
                    LiteReaderView.getTitleView(view).setText(chapterTitle);
                    //update title end
                    LiteReaderView.getPageIndicator(view).setCurrentIndex(0);
                    if (chapterItem == null || TextUtils.isEmpty(chapterItem.chapterName)) {
                        return;
                    }
                    // A name longer than eight characters keeps its first seven and gains "...". A
                    // nine-character name becomes ten characters, and an eight-character name is
                    // shown unchanged.
                    String displayName = chapterItem.chapterName.length() > 8 ? chapterItem.chapterName.substring(0, 7) + "..." : chapterItem.chapterName;
                    LiteReaderView.getChapterNameView(view).setText(displayName);
                    if (LiteReaderView.getChapterCallback(view) != null) {
                        if (ReaderHelper.isDefaultDarkTheme()) {
                            if (LiteReaderView.getChapterCallback(view) instanceof ResultCallback) {
                                if (!TextUtils.isEmpty(chapterItem.extras)) {
                                    ((ResultCallback) LiteReaderView.getChapterCallback(view)).onResult(chapterItem.extras);
                                }
                            }
                        } else {
                            if (LiteReaderView.getChapterCallback(view) instanceof ResultCallback) {
                                if (!TextUtils.isEmpty(chapterItem.extraInfo)) {
                                    ((ResultCallback) LiteReaderView.getChapterCallback(view)).onResult(chapterItem.extraInfo);
                                }
                            }
                        }
                    }

                    String url = chapterItem.primaryUrl;
                    LiteReaderView.getFooterView(view).setOnClickListener(new ReaderActionClickListener(this, url));
                }
            }
        } catch (Exception e) {
            // Every exception in the update, including null views from the accessors, ends here
            // and is only printed.
            e.printStackTrace();
        }
    }
}
