package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.PageToast;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.bridge.anim.AnimationType;
import app.reader.menu.ReaderMenuController;
import app.reader.io.loader.host.ReaderBase;
import app.reader.io.loader.xml.XmlTag;
import app.reader.performance.PerformanceTracker;
import app.imageutil.ImageUtils2;
import app.bookmark.BookmarkStore;
import app.bookmark.Note;
import app.bookmark.PageList;
import app.reader.ui.ReaderAction;
import app.reader.ui.ReaderController;
import app.cache2.PageModelList;
import app.cache2.TextEntry;
import app.reader.state.AdConfig2;
import app.reader.state.AdLayoutState;
import app.reader.state.ReaderPage;
import app.reader.state.RenderThread;
import app.reader.view.AbstractScrollAnimation;
import app.reader.view.PageBitmapCache;
import app.reader.view.PageDrawContext;
import app.reader.view.ShiftPageViewController;
import app.reader.page.PageDirection;
import app.reader.page.PageView;

public class ZLAndroidWidget extends SurfaceView implements PageView, View.OnLongClickListener, SurfaceHolder.Callback {
    public static boolean sDisableScreenAds;
    public SurfaceHolder mSurfaceHolder;
    public Bitmap mFrameBitmap;
    /**
     * Volatile, so a write from one thread is seen by other threads without locking.
     */
    public volatile boolean mDrawingFinished;
    public PageBitmapCache mPageBitmapCache;
    public DrawThread mPageView;
    public String mBookTitle;
    public AnimationType mLastPageState;
    public ReaderMenuController animationProvider;
    public ShiftPageViewController pageController;
    public Handler messageHandler = new WidgetHandler(this);
    public boolean mIsCacheDisabled = false;

    private enum LaunchMode {
        Normal,
        SingleTop,
    }

    /**
     * Only the controller's overlay view changes visibility; this widget's own visibility is left
     * as is. Nothing happens if there is no controller or no overlay.
     */
    public void setWidgetVisibility(int visibility) {
        ShiftPageViewController controller = pageController;
        if (controller != null) {
            View overlayView = controller.overlayView;
            if (overlayView != null) {
                overlayView.setVisibility(visibility);
            }
        }
    }

    public boolean hitTestBitmap(Bitmap bitmap, ReaderPage data) {
        if (bitmap == null) {
            return false;
        }
        final ReaderBase host = (ReaderBase) ReaderHolder.Instance.reader;
        if (host == null) {
            return false;
        }

        RenderThread mRenderThread = host.renderThread;
        if (mRenderThread == null) {
            return false;
        }

        // The scrollbar width is taken off the layout only while the render thread shows a
        // scrollbar; otherwise it is 0.
        PageDrawContext c = new PageDrawContext(new Canvas(bitmap), getViewWidth(), getScreenSize(),
                        mRenderThread.isScrollbarVisible() ? getVerticalScrollbarWidth() : 0,
                        getViewWidth(), getScreenSize(), 0, 0, getContext());
        TextEntry e = mRenderThread.hitTest(c, data);

        // An empty page gives no hit, so a placeholder entry at position (0,0,0) stands in for it
        // and the tap still counts as a hit.
        if (e == null && data.state.isEmptyPage()) {
            e = new TextEntry(null, -1, PageModelList.formatPosition(0,0,0));
        }
        // From here on a hit exists. A missing bitmap, reader, render thread or entry is the only
        // way to get false.
        if (e == null) return false;

        final AdLayoutState r = e.range;
        if (r != null && mRenderThread instanceof AdConfig2 && host instanceof ReaderController) {
            PageModelList m = ((AdConfig2) mRenderThread).modelList;
            if (m != null) {
                int offset = r.getOffset();
                int index = e.range.getIndex();
                int i = m.resolveChapterIndex(e.range.getParagraphIndex(), index, offset);

                String current = e.version;
                // The key is span offset, startX and startY joined by colons, for example offset
                // 12 at (40, 300) gives "12:40:300".
                String comment = e.span.getOffset() + ":" + e.span.startX + ":" + e.span.startY;

                BookmarkStore bm = ((ReaderController) host).bookmarks;
                PageList l;
                if (bm != null && (l = bm.getData()) != null) {
                    for (int j = 0, size = l.entries.size(); j < size; j++) {
                        Note n = l.getEntry(j);
                        if (n != null) {
                            int parIndex = n.count;
                            String checkComment = n.getComment();
                            // A note matches when its count equals the resolved chapter index and
                            // the version check passes for this key.
                            if (parIndex == i && isVersionInRange(current, comment, checkComment)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    public final void turnPage(final PageDirection direction) {
        ReaderHost host = ReaderManager.getInstance(getContext()).readerHost;

        ReaderController reader = (ReaderController) ReaderHolder.Instance.reader;
        Book book;
        BookInfo bookInfo;
        if (reader != null && (book = reader.book) != null) {
            bookInfo = book.createBookInfo();
        } else {
            bookInfo = null;
        }

        Context context;
        String toastType;
        XmlTag toastTag;
        String messageKey;
        if(direction == PageDirection.next){
            // The host may take over the page turn; a true result ends it here, with no toast.
            if (host != null && host.handleNext(getContext(), bookInfo)) {
                return;
            }

            if(ImageUtils2.isNetworkAvailable(getContext()) && bookInfo != null) {
                int type = bookInfo.type;
                // With a network and book type 3 or 1, more content is loaded instead of showing
                // the last-page toast. A missing render thread ends the turn silently.
                if (type == 3 || type == 1) {
                    if (reader != null) {
                        if (reader.renderThread == null) {
                            return;
                        }
                        loadPageContent(reader.renderThread);
                    }
                    return;
                }
            }
            context = getContext();
            toastType = XmlTag.lookup("toastType").getChild("normal").getName();
            toastTag = XmlTag.lookup("dialog").getChild("toast");
            messageKey = "lastPage";
        } else {
            // Directions other than next and previous are ignored.
            if (direction != PageDirection.previous) {
                return;
            }
            if (host != null && host.handlePrevious(getContext(), bookInfo)) {
                return;
            }
            context = getContext();
            toastType = XmlTag.lookup("toastType").getChild("normal").getName();
            toastTag = XmlTag.lookup("dialog").getChild("toast");
            messageKey = "firstPage";
        }
        ImageUtils2.logEvent(context, toastType, toastTag.getChild(messageKey).getName());
    }

    public final void initWidget() {
        mPageBitmapCache = new PageBitmapCache(this);

        mSurfaceHolder = getHolder();
        // RGB_565 has no alpha and uses 16 bits per pixel, half the memory of ARGB_8888.
        mSurfaceHolder.setFormat(PixelFormat.RGB_565);
        mSurfaceHolder.addCallback(this);

        setFocusableInTouchMode(true);
        setDrawingCacheEnabled(false);

        setOnLongClickListener(this);

        // These static flags are reset on every init, so state from an earlier widget does not
        // carry over.
        sDisableScreenAds = false;
        PerformanceTracker.readerStarted = false;

        ZLibrary library = ZLibrary.Instance();
		if(library != null) {
            mBookTitle = library.getOrientationOption().getValue();
        }

        ReaderController reader = (ReaderController) ReaderHolder.Instance.reader;
        if (reader != null) {
            // mLastPageState keeps the reader's animation type unless the scroll case below
            // replaces it. Without a reader it stays unset.
            AnimationType animationType = mLastPageState = reader.getAnimationType();
            // 不支持滚动模式，切换为 curl 模式
            if (!ReaderManager.networkFragment && animationType == AnimationType.scroll) {
                mLastPageState = AnimationType.curl;
            }
        }

    }

    /**
     * 弹出选择书源菜单
     */
    public void showChangeSourceMenu() {
        if (animationProvider != null) {
            animationProvider.showChangeSrcMenu();
        }
    }

    public final void dispatchTap(int x, int y) {
        ReaderBase host = (ReaderBase) ReaderHolder.Instance.reader;
        if (host == null) { return; }

        RenderThread renderThread = host.renderThread;
        if (renderThread == null) { return; }

        // A tap reaches the page only when there is no menu controller or its menu is hidden.
        // Otherwise it closes a visible menu. If the menu is neither hidden nor visible, the tap
        // is dropped.
        if (animationProvider == null || animationProvider.isCurrentMenuHidden()) {
            renderThread.onTap(x, y);
        } else if (animationProvider.isMenuVisible()){
            ReaderAction action = host.actions.get("menu_hide");
            if (action != null) {
                action.execute(new Object[0]);
            }
        }
    }

    @Override
    public void onTapAt(int x, int y) {
        ReaderBase host = (ReaderBase) ReaderHolder.Instance.reader;
        if (host == null) { return; }

        RenderThread renderThread = host.renderThread;
        if (renderThread == null) { return; }

        AbstractScrollAnimation currentAnimation = getScrollAnimation();
        if (currentAnimation == null) {return;}

        PageDirection dir = currentAnimation.getDirection(x, y);

        //判断是否ready，不ready进行拦截
        if(mPageBitmapCache != null && !mPageBitmapCache.isReady(dir)) {
            return;
        }

        if (!renderThread.isTappable(currentAnimation.getDirection(x, y))) {
            return;
        }

        currentAnimation.updateManualPosition(x, y);

        DrawThread drawThread = mPageView;
        if (drawThread != null) {
            // The task is marked SingleTop before it is posted to the draw thread.
            DrawTask task = new PageDrawTask(drawThread, mSurfaceHolder);
            task.launchMode = LaunchMode.SingleTop;
            mPageView.postTask(task);
        }
        // The toast is dismissed even when there is no draw thread to post to.
        PageToast.dismiss();

    }

    @Override
    public void onMenuHidden() {
        ReaderMenuController menuController = this.animationProvider;
        if (menuController != null) {
            BMenuView currentMenu = menuController.currentMenu;
            // The menu is dismissed only if it is still showing.
            if (currentMenu != null && currentMenu.isShowing()) {
                menuController.currentMenu.dismiss();
            }
        }
    }
}
