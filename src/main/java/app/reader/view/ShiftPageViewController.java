package app.reader.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import com.example.novelaarmerge.R;

import app.novel.reader.NovelPrefs;

import app.reader.litereader.util.CounterHolder;
import app.reader.menu.ReaderHelper;
import app.reader.state.ReaderPage;
import app.reader.tail.Logger2;

/**
 * The reader's scroll (shift) mode: the pages of the open chapters stand one under the other in a
 * list (listView, fed by ShiftPageAdapter) between a header and a footer, with an overlay view over
 * the list. One controller at a time; getInstance gives it.
 */
public class ShiftPageViewController {
    public static ShiftPageViewController instance;
    /**
     * True while the reader shows its pages in scroll mode rather than turning them.
     */
    public static boolean shiftMode;
    public static boolean refreshPending;
    public static boolean autoTurn;
    public static boolean showAdOnUiThread;
    public static boolean adShowing;
    /**
     * Chapter the list should jump to once its pages are in; -1 when none.
     */
    public static int jumpChapterIndex = -1;
    public static int lastPageIndex = -1;

    public final Context context;
    public RelativeLayout container;
    public PageScrollListView listView;
    public ShiftPageAdapter adapter;
    public ShiftPageAdapter pageAdapter;
    public PageLayout pageLayout;
    public View headerView;
    public View footerView;
    public View overlayView;
    public PageTouchView touchView;
    public final ScrollAnimation scrollAnimation = new ScrollAnimation();
    public CounterHolder countdown;

    /**
     * Chapter index of the page at the top of the list.
     */
    public int currentPosition;
    public int lastSavedPosition = -1;
    public boolean pullRefresh;
    public boolean active = true;
    public float downY;
    public float touchStartY;
    public float touchStartX;
    public float scrollOffset;

    /**
     * Header height the list is laid out under, measured once the header is laid out.
     */
    public static class ScrollAnimation {
        public int scrollState;
    }

    public ShiftPageViewController(Context context, RelativeLayout container, View headerView, View footerView, int headerCount) {
        this.context = context;
        this.container = container;
        this.headerView = headerView;
        this.footerView = footerView;
        this.adapter = new ShiftPageAdapter(this);
        this.pageAdapter = this.adapter;
        this.pageLayout = this.adapter;
        this.listView = new PageScrollListView(this, context, headerCount, false, 20);
        this.listView.setAdapter(this.adapter);
        this.overlayView = new View(context);
        this.touchView = new PageTouchView(this, context);
        instance = this;
    }

    public static ShiftPageViewController getInstance() {
        return instance;
    }

    /**
     * Scroll mode is on (the pages are shown in the list). The ad and page code asks this before
     * choosing between the list and the turning page widget.
     */
    public static boolean isAdEnabled() {
        return shiftMode;
    }

    /**
     * Offers to buy the next chapters automatically. Agreeing only turns the auto-buy setting on;
     * each chapter is still bought (and paid) by the pay flow when it is reached.
     */
    public void showAutoBuyDialog(boolean cancelable) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || NovelPrefs.isAutoBuyEnabled()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.novel_pay_preview_autobuy_tip_new)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.dialog_positive_button_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NovelPrefs.setAutoBuyEnabled(true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.dialog_nagtive_button_text, null)
                .show();
    }

    public static boolean isShiftMode() {
        return shiftMode;
    }

    public static boolean isEnabled() {
        return shiftMode && instance != null;
    }

    public static ZLAndroidWidget getWidget() {
        return ReaderHelper.getReaderWidget();
    }

    public static ZLAndroidWidget getReaderWidget() {
        return ReaderHelper.getReaderWidget();
    }

    /**
     * Context of the reader's page widget; the scroll list's context when no widget is shown.
     */
    public static Context getWidgetContext() {
        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        if (widget != null) return widget.getContext();
        return instance == null ? null : instance.context;
    }

    public static PageScrollListView getListView(ShiftPageViewController c) {
        return c.listView;
    }

    public static ShiftPageAdapter getAdapter(ShiftPageViewController c) {
        return c.adapter;
    }

    public static RelativeLayout getContainer(ShiftPageViewController c) {
        return c.container;
    }

    public static View getHeaderView(ShiftPageViewController c) {
        return c.headerView;
    }

    public static View getFooterView(ShiftPageViewController c) {
        return c.footerView;
    }

    public static View getOverlayView(ShiftPageViewController c) {
        return c.overlayView;
    }

    public static ScrollAnimation getScrollAnimation(ShiftPageViewController c) {
        return c.scrollAnimation;
    }

    /**
     * The auto-scroll state the list scrolls with.
     */
    public static AutoScrollManager getScrollState(ShiftPageViewController c) {
        if (AutoScrollManager.instance == null) AutoScrollManager.instance = new AutoScrollManager();
        return AutoScrollManager.instance;
    }

    public static CounterHolder getCountdown(ShiftPageViewController c) {
        return c.countdown;
    }

    public static CounterHolder setCountdown(ShiftPageViewController c, CounterHolder holder) {
        c.countdown = holder;
        return holder;
    }

    public static float getDownY(ShiftPageViewController c) {
        return c.downY;
    }

    public static float setDownY(ShiftPageViewController c, float y) {
        c.downY = y;
        return y;
    }

    public static float setTouchStartY(ShiftPageViewController c, float y) {
        c.touchStartY = y;
        return y;
    }

    public static float setVelocity(ShiftPageViewController c, float x) {
        c.touchStartX = x;
        return x;
    }

    public static float setScrollOffset(ShiftPageViewController c, float y) {
        c.scrollOffset = y;
        return y;
    }

    public static float getScrollPos(ShiftPageViewController c) {
        return c.touchStartY;
    }

    /** Where the finger went down on the list (x), as the touch view stored it; a tap starts there. */
    public static float getWidth(ShiftPageViewController c) {
        return c.touchStartX;
    }

    /** Where the finger went down on the list (y). */
    public static float getHeight(ShiftPageViewController c) {
        return c.touchStartY;
    }

    public static boolean isReaderActive(ShiftPageViewController c) {
        return c.active;
    }

    /**
     * Back to the state after a scroll ends: the list is active again and the top page's chapter
     * is taken as the current one.
     */
    public static void resetReader(ShiftPageViewController c) {
        c.active = true;
        c.currentPosition = c.getCurrentItem();
    }

    /**
     * A tap at y (no swipe) on the list laid out under a header of the given height: a tap on the
     * page below the header brings up the reader menu, as a tap on the page does in page mode.
     */
    public static void handleScrollPosition(ShiftPageViewController c, float y, int headerHeight) {
        if (y <= headerHeight) return;
        app.reader.menu.ReaderMenuController menu = ReaderHelper.getReaderMenuController();
        if (menu != null) menu.showCurrentMenu();
    }

    /**
     * The page-curl shadow drawn over the list while a page is pulled: the list as it stands,
     * shifted by how far the finger moved.
     */
    public static void drawPageTransition(ShiftPageViewController c, Canvas canvas) {
        canvas.save();
        canvas.translate(0, c.scrollOffset - c.touchStartY);
        c.listView.draw(canvas);
        canvas.restore();
    }

    public int getHeaderCount() {
        return listView.getHeaderViewsCount();
    }

    public void setPullRefresh(boolean refresh) {
        this.pullRefresh = refresh;
    }

    /**
     * View type the adapter gives ad pages (ShiftPageAdapter.getItemViewType).
     */
    public boolean isAdViewType(int viewType) {
        return viewType == 6;
    }

    public boolean isLastItemVisible(ListView list) {
        if (list == null || list.getAdapter() == null) return false;
        int count = list.getAdapter().getCount();
        return count == 0 || list.getLastVisiblePosition() >= count - 1;
    }

    public boolean hasMorePages() {
        return !isLastItemVisible(listView);
    }

    public ReaderPage getTopPage() {
        int first = listView.getFirstVisiblePosition();
        return first >= 0 && first < adapter.getCount() ? adapter.getItem(first) : null;
    }

    public int getCurrentItem() {
        ReaderPage page = getTopPage();
        return page == null ? currentPosition : page.chapterIndex;
    }

    public int getCurrentIndex() {
        return getCurrentItem();
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public int getPageIndex() {
        ReaderPage page = getTopPage();
        return page == null ? 0 : page.pageIndex;
    }

    public int getCurrentPageIndex() {
        return getCurrentItem();
    }

    /**
     * Drops the loading page left at a list position once its chapter's pages stand before it.
     */
    public void removeLoadingAt(int position) {
        synchronized (adapter.pageLock) {
            if (position >= 0 && position < adapter.pages.size()) adapter.pages.remove(position);
        }
        adapter.notifyDataSetChanged();
    }

    public void refreshVisibleItems() {
        refreshOnUi();
    }

    /**
     * After a turn the pages around the visible ones are drawn ahead.
     */
    public void loadPagesAsync() {
        listView.post(new PagePrefetchTask(this));
    }

    public void updateChapterInfo(int chapterIndex) {
        if (chapterIndex != currentPosition) {
            currentPosition = chapterIndex;
            Logger2.debugWithTag("ShiftPageViewController", "current chapter " + chapterIndex);
        }
    }

    public void jumpToPosition(int position) {
        listView.post(new ScrollToPositionTask(this, position));
    }

    public void updatePosition(int chapterIndex, String position) {
        currentPosition = chapterIndex;
        adapter.loadChapter(chapterIndex, position);
    }

    /**
     * The next chapter after the last one in the list is loaded from its start.
     */
    public void loadNextChapter() {
        ReaderPage last = adapter.getCount() == 0 ? null : adapter.getItem(adapter.getCount() - 1);
        int next = last == null ? currentPosition : last.chapterIndex + 1;
        adapter.loadChapter(next, app.cache2.PageModelList.formatPosition(0, 0, 0));
    }

    public void advancePage() {
        int next = listView.getFirstVisiblePosition() + 1;
        if (next < adapter.getCount()) jumpToPosition(next);
        else loadNextChapter();
    }

    public void refreshPages() {
        adapter.refreshPageList(false);
    }

    public void reloadPages() {
        adapter.refreshPageList(true);
    }

    public void refreshOnUi() {
        listView.post(new RepaintTask(this));
    }

    public void recycleViews() {
        listView.setAdapter(adapter);
    }

    public void requestNextAd() {
        adapter.insertAdPageForChapter(getCurrentItem());
    }

    public void onReaderTurnEnd() {
        resetReader(this);
    }

    /** Stops a fling or smooth scroll the list is still running (the reader left scroll mode). */
    public void stopScroll() {
        if (listView != null) {
            listView.smoothScrollBy(0, 0);
        }
        // The list's layer goes; the turning page shows again.
        new HideViewTask(this).run();
    }

    public void saveLastPosition() {
        lastSavedPosition = listView.getFirstVisiblePosition();
    }

    /**
     * Scrolls the list by distance px over duration ms; when animate is false it jumps.
     */
    public void animateScroll(int distance, int duration, boolean animate, int delay) {
        if (animate) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.smoothScrollBy(distance, duration);
                }
            }, delay);
        } else {
            listView.scrollListBy(distance);
        }
    }

    public void updateLayout() {
        listView.requestLayout();
        listView.invalidateViews();
    }

    /** A redraw was asked for while scroll mode was being left; the widget draws once it is out. */
    public static boolean pendingRedraw;
    /** Lays out chapter pages in the background; shut down when the widget is released. */
    public java.util.concurrent.ExecutorService executor;

    /** Back to the position saved by saveLastPosition; nothing happens when none was saved. */
    public void restoreLastPosition() {
        if (lastSavedPosition >= 0 && listView != null) {
            jumpToPosition(lastSavedPosition);
        }
    }

    /** The page sizes changed (e.g. orientation): the pages are laid out again. */
    public void resetPageInfo() {
        saveLastPosition();
        reloadPages();
        restoreLastPosition();
    }

    /** Redraws the visible pages on the UI thread, then runs whenDone when given. */
    public void postRedraw(Runnable whenDone) {
        refreshOnUi();
        if (whenDone != null && listView != null) {
            listView.post(whenDone);
        }
    }
}
