/*
 * Background step posted by PageLoader.setProgress with a page offset that moves the shared loader
 * state forward. When the current span lies near the visible pages, it marks loading, turns the
 * page at most once per selection, and decides whether the span has reached the document end. If
 * the span has not reached the end, it compares a cursor built for the offset with the current
 * book state and may trigger playback. In every case it then hands the offset to applyPageChange,
 * or to scheduleRefresh when ads are enabled.
 */
package app.reader.tts2;

import android.text.TextUtils;

import app.imageutil.ImageUtils2;
import app.reader.state.AdLayoutState;
import app.reader.view.ShiftPageViewController;

public class PageLoadTask implements Runnable {
    public final int pageIndex;
    public final PageLoader owner;

    @Override
    public void run() {
        // Nothing runs, not even the final hand-off, unless a span is selected and the image util
        // reports the current book.
        if (this.owner.currentSpan != null && ImageUtils2.isCurrentBook()) {
            if (this.owner.isNearPage(this.owner.currentSpan.leftNode)) {
                this.owner.loading = true;
                // pageReady stays true after the first turn, so later runs skip it; selectPage
                // resets it to false.
                if (!this.owner.pageReady) {
                    this.owner.pageReady = true;
                    ReaderBridge.getInstance().turnPage();
                }

                int position = this.pageIndex;
                boolean atDocumentEnd = this.owner.atEnd;
                if (!atDocumentEnd && this.owner.currentSpan != null && this.owner.bookData != null
                        && this.owner.bookData.wordSpans != null) {
                    // The end is reached on the last span (keys sized 10 means depth 9 or more)
                    // when its text is at most 3 chars or fewer than 3 remain, e.g. length 20 at
                    // position 18 leaves 2.
                    atDocumentEnd = this.owner.currentSpan.depth >= this.owner.bookData.wordSpans.keySet().size() - 1
                            && (this.owner.currentSpan.spanText.length() <= 3
                                    || this.owner.currentSpan.spanText.length() - position < 3);
                    if (atDocumentEnd) {
                        // atEnd is latched so later runs skip this check until selectPage clears
                        // it.
                        this.owner.atEnd = true;
                    }
                }

                if (!atDocumentEnd) {
                    AdLayoutState preview = TtsController.getInstance().getCurrentBook();
                    if (preview != null) {
                        AdLayoutState provider = new AdLayoutState(preview);
                        if (TextUtils.isEmpty(SpeechController.getInstance().describeSource(provider))) {
                            provider.loadContent();
                            if (!provider.isComplete()) {
                                provider.lastRiskConditionKeysKey = provider.listContainer.items.size();
                                provider.currentIndex = 0;
                            }
                            provider.prepareWords();
                        }
                        provider.prepareWords();
                        provider.prepareWords();
                        provider.prepareWords();

                        AdLayoutState next = this.owner.buildCursor(position);
                        // If the spoken position already lies before the prepared page state, ask
                        // for the next audio, limited to once per second by throttleRefresh.
                        if (next != null && next.isBefore(provider)) {
                            this.owner.throttleRefresh();
                        }
                    }
                }
            } else {
                this.owner.loading = false;
            }

            // Ad mode compares against the next book state with delayed resets; otherwise the
            // current state is used.
            if (!ShiftPageViewController.isAdEnabled()) {
                this.owner.applyPageChange(this.pageIndex);
            } else {
                this.owner.scheduleRefresh(this.pageIndex);
            }
        }
    }

    public PageLoadTask(PageLoader owner, int pageIndex) {
        this.owner = owner;
        this.pageIndex = pageIndex;
    }
}
