/*
 * Splits a chapter into an ordered list of laid-out reader pages and hands them to callers, either
 * returned directly or through a callback after background work. requestChapterPages first
 * consults the shared pageCache, keyed by chapter index, and calls the listener synchronously on a
 * hit; otherwise it posts a ChapterPagesBuilder task to a background thread. getChapterPages
 * checks the global reader state and the chapter's status, resolves the chapter's start cursor and
 * passes it to buildPages. buildPages lays out pages in sequence, each one starting where the
 * previous one ended. hasTextEntry asks the reader's render thread whether a page has a text
 * entry, and clearCache empties the shared map.
 */
package reader.engine.page;

import app.reader.bridge.ReaderHolder;
import app.reader.tail.Logger2;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;
import app.reader.litereader.util.ThreadUtils;
import app.reader.litereader.adapter.TimingLog;
import app.reader.ui.ReaderController;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.cache2.TextEntry;
import app.reader.state.AdConfig2;
import app.reader.state.AdLayoutState;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.state.RenderThread;
import base.reader.model.view.context.ChapterContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 *-----------------------------------------------------------------------------
 * 说明：  页面渲染引擎
 *-----------------------------------------------------------------------------
 */
public class TextRenderEngine {

    private static final String TAG = "TextRenderEngine";
    /**
     * Shared instance, created on the first getInstance call; the field is public, so other code
     * can also replace it.
     */
    public static TextRenderEngine instance;
    /**
     * Page lists keyed by chapter index; stays null until the first requestChapterPages call
     * creates it.
     */
    public ConcurrentHashMap<Integer, List<ReaderPage>> pageCache;
    public int renderMode = 1;

    public static TextRenderEngine getInstance() {
        if (instance == null) {
            instance = new TextRenderEngine();
        }
        return instance;
    }

    /**
     * The callback fires synchronously on a cache hit; otherwise the build runs later on a
     * background thread.
     */
    public void requestChapterPages(final ChapterContext chapterContext,
                                  final int chapterIndex,
                                  final ChapterPagesCallback listener) {
        TimingLog.logStart("buildChapterTextPages");
        Logger2.debugWithTag(TAG, "buildChapterTextPages:" + chapterIndex);
        if (pageCache != null) {
            List<ReaderPage> pages = pageCache.get(chapterIndex);
            // A hit needs both a cached list and a non-null listener, so a null listener always
            // goes through the background path, even when pages are cached.
            if (pages != null && listener != null) {
                Logger2.debugWithTag(TAG, "match chapter pages cache, chapterindex:" + chapterIndex);
                listener.onSuccess(pages);
                return;
            }
        }else{
            pageCache = new ConcurrentHashMap<Integer, List<ReaderPage>>();
        }
        if (pageCache == null) {
            pageCache = new ConcurrentHashMap<Integer, List<ReaderPage>>();
        }
        // The pages are built on a background thread by ChapterPagesBuilder
        ThreadUtils.postDelayedOnBackground(new ChapterPagesBuilder(this, chapterContext, chapterIndex, listener), 0L);
    }

    /**
     * Returns null for a negative index, a missing reader or data, an empty item list, a
     * network-data failure, an unresolvable start cursor, or any exception.
     */
    public final List<ReaderPage> getChapterPages(final ChapterContext chapterContext,
                                             final int chapterIndex) {
        try {
           if(chapterIndex< 0){
               Logger2.debugWithTag(TAG, "currentChapterIndex is invalid");
               return null;
           }
            ReaderController fbReaderApp = (ReaderController) ReaderHolder.reader;
            if (fbReaderApp == null) {
                Logger2.debugWithTag(TAG, "fbReaderApp is invalid");
                return null;
            }
            PageModelList readerData = ReaderBookRepository.getInstance().readerData;
            if (readerData == null || readerData.items.size() == 0) {
                Logger2.debugWithTag(TAG, "chapter content is empty");
                return null;
            }
            ChapterStatus state = readerData.getSegmentText(chapterIndex);
            // Only this failure status stops the build; every other status goes on to layout.
            if (state == ChapterStatus.FAILED_NETWORK_DATA_ERROR) {
                Logger2.debugWithTag(TAG, "ChapterState is error");
                return null;
            }
            // Resolves the cursor for the chapter position given by formatPosition(0, 0, 0), which
            // becomes the first page's start.
            AdLayoutState currentPageStartCursor = readerData.resolveTextRange(chapterIndex, PageModelList.formatPosition(0, 0, 0));
            if (currentPageStartCursor == null) {
                Logger2.debugWithTag(TAG, "currentPageStartCursor is null");
                return null;
            }
            ReaderPage MyReaderPage = new ReaderPage();
            MyReaderPage.chapterIndex = chapterIndex;
            List<ReaderPage> pages = buildPages(chapterContext, fbReaderApp.getAdConfig(), chapterIndex, MyReaderPage, currentPageStartCursor);
            return pages;
        } catch (Exception e) {
            Logger2.errorWithTag(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Returns null unless all four object arguments are non-null. The passed page is mutated and
     * becomes the first element of the result.
     */
    public final List<ReaderPage> buildPages(final ChapterContext chapterContext,
                                      AdConfig2 theMainReadingPageAd,
                                      final int chapterIndex,
                                      ReaderPage theMainReadingPage,
                                      AdLayoutState currentPageStartCursor) {
         if ((theMainReadingPageAd == null) || (chapterContext == null) || (theMainReadingPage == null) || (currentPageStartCursor == null)) {
            return null;
        }
        // Resets the layout state for this chapter context before any page is added, so earlier
        // layouts do not carry over.
        theMainReadingPageAd.reset(chapterContext);
        List<ReaderPage> contentHolders = new ArrayList<ReaderPage>();
        theMainReadingPage.startCursor.copyFrom(currentPageStartCursor);
        theMainReadingPageAd.addPage( theMainReadingPage);
        // Layout fills the page's end cursor, starting from its start cursor. The loop below
        // depends on this end cursor.
        theMainReadingPageAd.layoutPage( theMainReadingPage, theMainReadingPage.startCursor, theMainReadingPage.endCursor);
        PageModelList readerData = ReaderBookRepository.getInstance().readerData;
        // The position is computed only when the start cursor is non-empty and repository data
        // exists. Otherwise it keeps its default.
        if (!theMainReadingPage.startCursor.isEmpty() && readerData != null) {
            theMainReadingPage.position = readerData.positionOf(theMainReadingPage.chapterIndex, theMainReadingPage.startCursor);
        }
        theMainReadingPage.state = PageState.Ready;
        contentHolders.add(theMainReadingPage);
        // Keeps adding pages until a layout ends at the chapter end. For example, if the third
        // page's end cursor reports isEnd, the list holds three pages.
        while (!theMainReadingPage.endCursor.isEnd()) {
            ReaderPage nextScreen = new ReaderPage();
            nextScreen.chapterIndex = chapterIndex;
            // Each new page begins exactly at the previous page's end cursor, so pages do not
            // overlap or leave gaps.
            nextScreen.startCursor.copyFrom(theMainReadingPage.endCursor);
            theMainReadingPageAd.addPage( nextScreen);
            theMainReadingPageAd.layoutPage( nextScreen, nextScreen.startCursor, nextScreen.endCursor);
            if (!nextScreen.startCursor.isEmpty() && readerData != null) {
                nextScreen.position = readerData.positionOf(chapterIndex, nextScreen.startCursor);
            }
            nextScreen.state = PageState.Ready;
            contentHolders.add(nextScreen);
            // Moves the loop to the page just built so that the next iteration checks its end
            // cursor.
            theMainReadingPage = nextScreen;
        }
        return contentHolders;
    }

    public boolean hasTextEntry(ChapterContext chapterContext, ReaderPage page) {
        try {
            ReaderController fbReader = (ReaderController) ReaderHolder.reader;
            if (fbReader == null) {
                return false;
            }
            RenderThread FBReaderRenderer = fbReader.renderThread;
            if (FBReaderRenderer == null) {
                return false;
            }
            if (page == null) {
                return false;
            }
            TextEntry entry = FBReaderRenderer.getTextEntry(chapterContext, page);
            if (entry == null) {
                // A page with no entry and an empty end cursor still counts as having one, because
                // a placeholder entry is built here. So an unlaid page returns true.
                if (page.endCursor.isEmpty()) {
                    entry = new TextEntry(null, -1, PageModelList.formatPosition(0, 0, 0));
                }
            }
            return (entry != null);
        } catch (Exception e) {
            System.gc();
        } catch (OutOfMemoryError e){
            System.gc();
        }
        return false;
    }

    public void clearCache(){
        if(pageCache!=null){
            pageCache.clear();
        }
    }
}
