/*
 * Puts the book-tail thanks view into the reader's tail layout and schedules its display. It
 * returns early when there is no saved thanks text or no tail layout. Otherwise it makes sure the
 * thanks view exists, restyles it, and sets the tail layout's top margin from the chapter-tail
 * settings. When the layout already shows that view and checkRoom passes, nothing is rebuilt.
 * Otherwise the view becomes the layout's only child, the layout is made INVISIBLE, and a
 * LayoutVisibilityTask is posted; a show event is sent when visible is true.
 */
package app.reader.tail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.stats.event.EventReporter;
import app.reader.state.AdConstants;
import app.reader.state.ReaderPage;

public class ReaderLayoutTask implements Runnable {
    public final BookTailManager controller;
    public final int maxHeight;
    public final int bottomMargin;
    public final FBReader reader;
    public final ReaderPage voiceItem;
    public final boolean visible;

    public ReaderLayoutTask(BookTailManager controller, FBReader reader, ReaderPage voiceItem, int maxHeight, int bottomMargin, boolean visible) {
        this.controller = controller;
        this.reader = reader;
        this.voiceItem = voiceItem;
        this.maxHeight = maxHeight;
        this.bottomMargin = bottomMargin;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(controller.getSavedThanksText())) {
            return;
        }
        final RelativeLayout byway = reader.getBookTailLayout();
        if (byway == null) {
            return;
        }
        // ensureThanksView may still leave no view, so each later use checks for null again.
        if (BookTailManager.getThanksView(controller) == null) {
            BookTailManager.ensureThanksView(controller);
        }
        if (BookTailManager.getThanksView(controller) != null) {
            BookTailManager.applyTextStyle(controller);
        }
        if (byway.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) byway.getLayoutParams();
            // The top margin depends on the voiceItem page passed in, so it is applied on every
            // run, including the fast path below.
            layoutParams.setMargins(0, AdConstants.ChapterTailSettings.getMarginTop(this.voiceItem), 0, 0);
            byway.setLayoutParams(layoutParams);
        }
        // If the container already holds just the thanks view, is visible and
        // fits maxHeight, nothing is re-added. A show is scheduled only while no bitmap is cached.
        if (byway.getChildCount() == 1 && byway.getChildAt(0) == BookTailManager.getThanksView(controller) && byway.getVisibility() == View.VISIBLE && BookTailManager.checkRoom(controller, maxHeight, byway.getHeight())) {
            if (BookTailManager.getCachedBitmap(controller) == null) {
                controller.postTailTask(0);
                return;
            }
            return;
        }
        // If no thanks view could be created there is nothing to add, and the layout keeps its
        // current children and visibility.
        if (BookTailManager.getThanksView(controller) == null) {
            return;
        }
        // Android rejects adding a view that already has a parent, so the view is detached from
        // any earlier container first.
        if (BookTailManager.getThanksView(controller).getParent() != null) {
            ((ViewGroup) BookTailManager.getThanksView(controller).getParent()).removeView(BookTailManager.getThanksView(controller));
        }
        byway.removeAllViews();
        byway.addView(BookTailManager.getThanksView(controller));
        if (BookTailManager.getContainerView(controller) != null && BookTailManager.getContainerView(controller).getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) BookTailManager.getContainerView(controller).getLayoutParams();
            // The bottomMargin value goes into the container view's top margin; the other three
            // margins become 0.
            layoutParams2.setMargins(0, bottomMargin, 0, 0);
            BookTailManager.getContainerView(controller).setLayoutParams(layoutParams2);
        }
        // INVISIBLE, unlike GONE, keeps the layout taking part in layout while it is hidden. The
        // posted LayoutVisibilityTask gets this task and the layout.
        byway.setVisibility(View.INVISIBLE);
        byway.post(new LayoutVisibilityTask(this, byway));
        if (visible) {
            EventReporter.sendEvent("novel", "show", "thankful", "lastpage", "");
        }
    }
}
