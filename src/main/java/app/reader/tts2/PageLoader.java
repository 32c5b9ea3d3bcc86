/*
 * Singleton that keeps the spoken position and the displayed page in step. selectPage and
 * setProgress take decimal strings; selectPage picks a span and resets the per-selection flags,
 * while setProgress reports a chunk index and posts a PageLoadTask that reads and writes these
 * public fields. That task calls isNearPage and buildCursor, then applyPageChange or
 * scheduleRefresh. Both of those use pendingSince as a 3-second wait before acting on a backward
 * page, and throttleRefresh allows playNext at most once per second.
 */
package app.reader.tts2;

import app.imageutil.ImageUtils2;
import app.reader.state.AdLayoutState;
import app.reader.state.PageContent;
import app.reader.state.TextParagraph;
import app.reader.tts.model.TextSpan;
import app.reader.tts.model.TtsChunk;
import app.reader.text.BookTextSource;
import app.reader.tts.dispatch.VoiceMessenger;
import app.reader.view.ShiftPageViewController;
import app.reader.litereader.util.ThreadUtils;

public class PageLoader {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile PageLoader instance;
    /**
     * Time of the last playNext request, read by throttleRefresh to space requests at least 1000
     * ms apart.
     */
    public long lastRefreshMillis;
    public boolean loading;
    public TtsChunk bookData;
    /** The chunk that was current before the last jump; put back when the jump fails. */
    public TtsChunk previousData;
    public TtsChunk chunk;
    public int selectedIndex = 0;
    public int currentPosition = -1;
    public TextSpan currentSpan;
    /**
     * Set once PageLoadTask has turned the page for this selection.
     */
    public boolean pageReady = false;
    /**
     * -1 means no wait is running; otherwise the time a backward page was first seen on the start
     * page.
     */
    public long pendingSince = -1;
    public long offset = 0;
    public long refreshInterval = 2000;
    public boolean atEnd = false;
    /** The reader's chapter matches the spoken chunk; cleared when a new chapter source id arrives. */
    public boolean chapterSynced;

    /**
     * Unparsable or negative input is ignored, because a failed parse leaves page at -1; "12"
     * selects index 12 and the span stored under key 12.
     */
    public void selectPage(String s) {
        int page = -1;
        try {
            page = Integer.parseInt(s);
        } catch (Exception ignored) { }
        if (page < 0) return;
        this.selectedIndex = page;
        if (this.bookData != null && this.bookData.wordSpans != null) {
            this.currentSpan = this.bookData.wordSpans.get(page);
        }
        this.pageReady = false;
        this.atEnd = false;
        // Queues an IdleCheckTask on the background thread with no delay.
        ThreadUtils.postDelayedOnBackground(new IdleCheckTask(this), 0);
    }

    public final void throttleRefresh() {
        // No refresh while speech is playing.
        if (SpeechController.getInstance().isSpeaking()) return;
        if ((System.currentTimeMillis() - lastRefreshMillis) > 1000) {
            System.currentTimeMillis();
            // The stamp is updated even when no engine exists, so a missing engine still uses up
            // the window; with the last stamp at 10000, 10800 is skipped and 11200 plays.
            lastRefreshMillis = System.currentTimeMillis();
            BookTextSource currentAudioInfoSource = TtsController.getInstance().engine;
            if (currentAudioInfoSource != null) {
                currentAudioInfoSource.playNext();
            }
        }
    }


    /**
     * Reports the chunk for span offset plus page, e.g. offset 40 and page 12 give 52/5 = 10, sent
     * as "10". The page task is posted even when no span gives a chunk.
     */
    public void setProgress(String s) {
        int page = -1;
        try { page = Integer.parseInt(s); } catch (Exception ignored) {}
        if (page < 0) return;
        int audioIndex = -1;
        if (this.currentSpan != null && page >= 0) {
            audioIndex = toChunkIndex(this.currentSpan.offset + page);
        }
        if (audioIndex != -1) {
            VoiceMessenger.getInstance().sendProgressChanged(
                    String.valueOf(audioIndex));
        }
        ThreadUtils.postDelayedOnBackground(new PageLoadTask(this, page), 0);
    }


    /**
     * Double-checked locking: the second null test inside the lock stops two threads from each
     * creating an instance.
     */
    public static PageLoader getInstance() {
        if (instance == null) {
            synchronized (PageLoader.class) {
                if (instance == null) {
                    instance = new PageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Acts only when both states exist in the same chapter and the target is at most 2 pages
     * ahead. For a target before the current page on the start page, the first call starts the
     * wait. A call within 3000 ms returns, and a later call (pending 5000, now 8500) refreshes and
     * clears the wait. Off the start page, the wait is cleared.
     */
    public final void applyPageChange(int page) {
        AdLayoutState currentPageItem = TtsController.getInstance().getCurrentBook();
        AdLayoutState PageItemForPage = buildCursor(page);
        if (currentPageItem != null && PageItemForPage != null &&
            currentPageItem.getChapterId() == PageItemForPage.getChapterId()) {
            if ((PageItemForPage.getPageNumber() - currentPageItem.getPageNumber()) > 2) {
                return;
            }
            if (PageItemForPage.isBefore(currentPageItem)) {
                if (ReaderBridge.getInstance().isOnStartPage()) {
                    if (pendingSince > 0) {
                        if ((System.currentTimeMillis() - pendingSince) > 3000) {
                            throttleRefresh();
                            this.pendingSince = -1;
                        } else {
                            return;
                        }
                    } else {
                        this.pendingSince = System.currentTimeMillis();
                    }
                } else {
                    this.pendingSince = -1;
                }
            }
        }
    }

    public void preloadPages() {
        // Posts the page turn to the main thread, and only for the current book.
        if (ImageUtils2.isCurrentBook()) {
            ThreadUtils.runOnMain(new TurnPageTask(this));
        }
    }



    /**
     * True only when trigger lies strictly after the current book state and before the next one.
     * Each state is fetched a second time if the first fetch returns null. If neither state exists
     * and pageReady is already set, the page is turned again.
     */
    public final boolean canLoadPage(AdLayoutState trigger) {
        AdLayoutState pageNode = TtsController.getInstance().getNextBook();
        AdLayoutState history = TtsController.getInstance().getCurrentBook();
        if (pageNode == null) pageNode = TtsController.getInstance().getNextBook();
        if (history == null) history = TtsController.getInstance().getCurrentBook();
        if (pageNode == null && history == null) {
            if (pageReady) {
                this.pageReady = true;
                ReaderBridge.getInstance().turnPage();
            }
        }
        boolean canLoad = trigger != null && history != null && pageNode != null &&
           trigger.isBefore(pageNode) && history.isBefore(trigger);
        return canLoad;
    }

    public final boolean isNearPage(AdLayoutState trigger) {
        AdLayoutState pageNode = TtsController.getInstance().getNextBook();
        AdLayoutState history = TtsController.getInstance().getCurrentBook();
        if (pageNode == null) pageNode = TtsController.getInstance().getNextBook();
        if (history == null) history = TtsController.getInstance().getCurrentBook();
        if (pageNode == null && history == null) {
            if (pageReady) {
                this.pageReady = true;
                ReaderBridge.getInstance().turnPage();
            }
        }
        // Same bounds as canLoadPage, except that in ad mode the reader's next page item, when
        // present, replaces the lower bound.
        if (ShiftPageViewController.isAdEnabled()) {
            AdLayoutState nextPageItem = ReaderBridge.getInstance().getNextPageItem();
            if (nextPageItem != null) {
                history = nextPageItem;
            }
        }
        boolean canLoad = trigger != null && history != null && pageNode != null &&
           trigger.isBefore(pageNode) && history.isBefore(trigger);
        return canLoad;
    }

    /**
     * Ad-mode counterpart of applyPageChange, with the same chapter and 2-page rules, but it
     * compares the target with the next book state. On the start page the first call stores the
     * time, and later calls return. Once more than 3000 ms have passed, they also post a
     * PositionResetTask to the main thread, and the stored time is kept. Off the start page the
     * wait becomes -1.
     */
    public final void scheduleRefresh(int page) {
        AdLayoutState currentPageItem = TtsController.getInstance().getCurrentBook();
        AdLayoutState nextPageItem = TtsController.getInstance().getNextBook();
        AdLayoutState PageItemForPage = buildCursor(page);
        if (currentPageItem != null && PageItemForPage != null &&
                currentPageItem.getChapterId() == PageItemForPage.getChapterId()) {
            if ((PageItemForPage.getPageNumber() - currentPageItem.getPageNumber()) > 2) {
                return;
            }
            boolean adActive = ReaderBridge.getInstance().isOnStartPage();
            if (PageItemForPage.isBefore(nextPageItem)) {
                long pending = -1;
                if (adActive) {
                    pending = this.pendingSince;
                    long now = System.currentTimeMillis();
                    if (pending > 0) {
                        if ((now - pending) > 3000) {
                            ThreadUtils.runOnMain(new PositionResetTask(this));
                        }
                        return;
                    }
                    pending = now;
                }
                this.pendingSince = pending;
            }
        }
    }

    /**
     * Integer division, so positions 0 to 4 map to chunk 0 and 52 maps to 10.
     */
    public final int toChunkIndex(int pos) {
        return pos / 5;
    }

    /**
     * Returns null without a span, and a cursor at the span's left node for position 0 or less.
     * Each step counts the length of paragraph text only, so with 100-char paragraphs, position
     * 250 stops after 3 steps at 300. The 230-step limit returns the cursor reached so far.
     */
    public final AdLayoutState buildCursor(int position) {
        AdLayoutState cursor = null;
        TextSpan target = currentSpan;
        if (target == null) return null;
        cursor = new AdLayoutState(currentSpan.leftNode);
        int i = 0;
        int len = 0;
        int max = 230;
        // Step forward until the text passed covers the position, bounded by a step limit
        while (i < position && len < max) {
            len++;
            if (cursor.hasNext()) cursor.advance();
            PageContent node = cursor.getContent();
            i = i + (node instanceof TextParagraph ? node.toString().length() : 0);
            cursor.moveToNextWord();
        }
        return cursor;
    }
}
