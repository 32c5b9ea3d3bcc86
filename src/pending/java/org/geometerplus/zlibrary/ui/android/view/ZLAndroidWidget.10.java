package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import com.baidu.searchbox.reader.view.PageToast;
import com.example.novelaarmerge.R;
import java.util.concurrent.ExecutorService;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import app.reader.engine.api.page.PageData;
import app.reader.engine.api.page.PageDirection;
import app.reader.engine.api.page.PageView;
import app.reader.state.AdConfig2;
import app.reader.engine.model.page.PagePosition;
import app.reader.state.RenderThread;
import app.cache2.PageModelList;
import app.reader.view.AbstractScrollAnimation;
import app.reader.engine.view.widget.anim.BitmapTaskThread;
import app.reader.view.CancelHandler;
import app.reader.view.HideFooterTask;
import app.reader.view.PageBitmapCache;
import app.reader.view.PageTurnListener;
import app.reader.engine.view.widget.anim.PageTurnState;
import app.reader.view.ScrollMode;
import app.reader.engine.view.widget.anim.ScrollRequest;
import app.reader.view.ShiftPageAdapter;
import app.reader.view.ShiftPageViewController;
import app.reader.view.WidgetReloadRunnable;
import app.reader.callback.ReaderHost;
import app.reader.bridge.TimedStatEvent;
import novel.reader.host.bridge.anim.AnimationType;
import app.reader.menu.AnimatedViewHelper;
import app.reader.menu.CancelCallback;
import app.reader.menu.ErrorPageView;
import novel.reader.host.bridge.menu.MenuListener;
import app.reader.menu.ReaderMenuController;
import app.reader.menu.SpeechPanelController;
import novel.reader.host.bridge.menu.ToastView;
import reader.plugin.session.draw.task.SessionToDrawTaskAdapter;

public class ZLAndroidWidget extends SurfaceView
        implements PageView, View.OnLongClickListener, SurfaceHolder.Callback {

    public static boolean initialized;
    /**
     * Volatile so a write on one thread is seen by reads on another without a lock.
     */
    public volatile boolean isAnimating;
    public SurfaceHolder surfaceHolder;
    public int pendingPageIndex;
    public ToastView toastView;
    public MenuListener menuListener;
    public int pendingRefresh;
    public AbstractScrollAnimation animation;
    public Bitmap renderBitmap;
    public ErrorPageView errorPageView;
    public volatile boolean surfaceAvailable;
    public PageBitmapCache animator;
    public AnimatedViewHelper chapterSwitchState;
    public SpeechPanelController pageAnimator;
    public volatile PageLoadTask drawTask;
    public boolean isLocked;
    public DrawThread drawThread;
    public DrawThread fallbackThread;
    public int animationOffset;
    public volatile boolean drawingFinished;
    public int pageHeight;
    public ReaderMenuController animationProvider;
    public ShiftPageViewController pageRenderer;
    public Bitmap snapshotBitmap;
    public AnimationType animationState;
    public Bitmap pageBitmap;
    public final Paint paint = new Paint();
    public Handler messageHandler = new WidgetHandler(this);
    public boolean touchActive = false;
    public boolean drawEnabled = true;


    private enum LaunchMode {
        Normal,
        SingleTop
    }

    @Override
    public void onTapAt(int x, final int y, final int speed) {
        SessionToDrawTaskAdapter taskAdapter =
                (SessionToDrawTaskAdapter) ReaderHost.Holder.instance;
        if (taskAdapter == null) return;
        RenderThread widget = taskAdapter.renderThread;
        if (widget == null) return;
        final AbstractScrollAnimation animation = getScrollAnimation();
        if (animation != null) {
            DrawThread thread = drawThread;
            if (thread != null) {
                // The scroll-state check, the direction test and the task queuing all happen while
                // holding the current draw thread's monitor.
                synchronized (thread) {
                    // A tap only acts during a manual scroll. In any other state the scroll is
                    // just finished and the tap is dropped.
                    if (animation.scrollState != ScrollMode.ManualScrolling) {
                        onScrollFinished();
                        return;
                    }
                    final PageDirection direction = animation.getDirectionAt(x, y);
                    // When the render thread refuses the direction, the manual scroll is cancelled
                    // and the page is turned without animation. If the widget needs a reload or is
                    // invalid, it is reset instead of turned.
                    if (!widget.canScrollTo(direction)) {
                        animation.cancelManualScroll();
                        if (widget instanceof AdConfig2 && (((AdConfig2) widget).isReloadNeeded() || ((AdConfig2) widget).isInvalid())) {
                            reset();
                            onScrollFinished();
                            return;
                        }
                        turnPage(direction);
                        onScrollFinished();
                        return;
                    }
                    PageToast.show();
                    animation.onTapTarget(x, y, speed);
                    DrawThread taskThread = drawThread;
                    if (taskThread != null) {
                        // 以 SingleTop 方式加入绘制队列
                        AbstractDrawTask animationTask = new ShiftAnimationTask(
                                taskThread, surfaceHolder);
                        animationTask.mode = LaunchMode.SingleTop;
                        drawThread.addTask(animationTask);
                        // After the animation is queued, the page one step beyond the target is
                        // reloaded: next reloads more_next and previous reloads more_previous. Any
                        // other direction reloads nothing.
                        PageBitmapCache cache = animator;
                        if (cache != null) {
                            if (direction == PageDirection.next) {
                                cache.reloadPage(PageDirection.more_next);
                            }
                            if (direction == PageDirection.previous) {
                                animator.reloadPage(PageDirection.more_previous);
                            }
                        }
                    }
                    return;
                }
            }
        }
    }

    public ZLAndroidWidget(Context context) {
        super(context);
        initWidget();
    }

    public ZLAndroidWidget(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidget();
    }

    public ZLAndroidWidget(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget();
    }

    public static AnimatedViewHelper getChapterSwitchState(ZLAndroidWidget widget) {
        return widget.chapterSwitchState;
    }

    private CancelCallback createCancelCallback() {
        return new CancelHandler(this);
    }

    /** 版本号比较
     * 格式 1:1:1，依次比较三段，相等时比下一段
     *
     * @return 1：version 高于 curVersion；0：版本相等；-1：低于 curVersion
     */
    public static int compareVersions(String version, String curVersion) {
        // Only 1, 0 or -1 is ever returned.
        int version_curVersion = 1;   // 高于 curVersion
        int version_version = 0;      // 版本相等
        int version_pre_curVersion = -1;// 低于 curVersion
        // Each string is read as three fields and compared field by field. For example, "2:0:5"
        // against "2:1:0" ties on the first field and returns -1 at the second.
        int curV_Num = PageModelList.parseFirstField(version);
        int curV_Mod = PageModelList.parseSecondField(version);
        int curV_SubNum = PageModelList.parseLastField(version);
        int desV_Num = PageModelList.parseFirstField(curVersion);
        int desV_Mod = PageModelList.parseSecondField(curVersion);
        int desV_SubNum = PageModelList.parseLastField(curVersion);
        if (curV_Num > desV_Num) {
            return version_curVersion;
        } else if (curV_Num < desV_Num) {
            return version_pre_curVersion;
        } else {
            if (curV_Mod > desV_Mod) {
                return version_curVersion;
            } else if (curV_Mod < desV_Mod) {
                return version_pre_curVersion;
            } else {
                if (curV_SubNum > desV_SubNum) {
                    return version_curVersion;
                } else if (curV_SubNum < desV_SubNum) {
                    return version_pre_curVersion;
                } else {
                    return version_version;
                }
            }
        }
    }

    public static Paint getPaint(ZLAndroidWidget widget) {
        return widget.paint;
    }

    public static void scrollWidgetTo(ZLAndroidWidget widget, int spsp, int tmt) {
        widget.scrollPageTo(spsp, tmt);
    }

    /**
     * The argument is returned so a caller can assign and use it in one expression.
     */
    public static PageLoadTask setPageLoadTask(ZLAndroidWidget widget, PageLoadTask ssb) {
        widget.drawTask = ssb;
        return ssb;
    }

    public static int getAnimationOffset(ZLAndroidWidget widget) {
        return widget.animationOffset;
    }

    public static void drawOnCanvas(ZLAndroidWidget widget, Canvas canvas) {
        widget.drawPage(canvas);
    }

    public static boolean setDrawingFinished(ZLAndroidWidget widget, boolean drawingFinished) {
        widget.drawingFinished = drawingFinished;
        return drawingFinished;
    }

    public static MenuListener getMenuListener(ZLAndroidWidget widget) {
        return widget.menuListener;
    }

    public static boolean setTouchActive(ZLAndroidWidget widget, boolean isDragging) {
        widget.touchActive = isDragging;
        return isDragging;
    }

    public static SpeechPanelController getPageAnimator(ZLAndroidWidget widget) {
        return widget.pageAnimator;
    }

    /** 判断是否能够向指定方向翻页
     * @param direction 翻页方向
     */
    public static boolean canTurnPage(ZLAndroidWidget widget, PageDirection direction) {
        return widget.canTurnPage(direction);
    }

    public static int getPageHeight(ZLAndroidWidget widget) {
        return widget.pageHeight;
    }

    public static boolean isTouchActiveOf(ZLAndroidWidget widget) {
        return widget.touchActive;
    }

    public static SurfaceHolder getSurfaceHolder(ZLAndroidWidget widget) {
        return widget.surfaceHolder;
    }

    /** mode 不低于 curversion 且低于 version 时返回 true；"-1:-1:-1" 按 "0:0:0" 处理 */
    public static boolean isVersionInRange(String curversion, String version, String mode) {
        // When all three strings are equal this returns true before the range test, so a mode
        // equal to both bounds counts as in range even though the half-open test below would
        // reject it.
        if (curversion != null && version != null
                && curversion.equals(mode) && version.equals(mode)) {
            return true;
        }
        // This rewrite runs only after the equality shortcut, so "-1:-1:-1" passed as all three
        // arguments still returns true above.
        if (TextUtils.equals(mode, "-1:-1:-1")) {
            mode = "0:0:0";
        }
        int version_curVersion = compareVersions(curversion, mode);
        int version_pre_curVersion = compareVersions(mode, version);
        // The range is closed at curversion and open at version. For example, with curversion
        // "1:0:0" and version "2:0:0", a mode of "1:5:0" gives true and a mode of "2:0:0" gives
        // false.
        if (version_curVersion != 1 && version_pre_curVersion == -1) {
            return true;
        }
        return false;
    }

    public static DrawThread getAnimationThread(ZLAndroidWidget widget) {
        return widget.drawThread;
    }

    public static ToastView getPageChangeListener(ZLAndroidWidget widget) {
        return widget.toastView;
    }

    public static ReaderMenuController getAnimationProvider(ZLAndroidWidget widget) {
        return widget.animationProvider;
    }

    public static void goToPage(ZLAndroidWidget widget, TimedStatEvent event) {
        widget.loadBookAsync(event);
    }

    public static ErrorPageView getErrorView(ZLAndroidWidget widget) {
        return widget.errorPageView;
    }

    public static Handler getMessageHandler(ZLAndroidWidget widget) {
        return widget.messageHandler;
    }

    public static boolean isBusy(ZLAndroidWidget widget) {
        return widget.hasPendingTurn();
    }

    public static PageBitmapCache getAnimatorOf(ZLAndroidWidget widget) {
        return widget.animator;
    }

    /** duration: 执行滑动翻页动画的时长 */
    @Override
    public void onPageAction(PageDirection direction, PageData reason, int duration) {
        // While page turning is disabled, the action is dropped and no animation starts.
        if (PageTurnState.disabled) {
            return;
        }
        startAnimatedScrolling(direction, null, null, reason, duration);
    }

    public void setErrorView(ErrorPageView view) {
        this.errorPageView = view;
    }

    public PageBitmapCache getAnimator() {
        return this.animator;
    }

    public void setToastView(ToastView view) {
        this.toastView = view;
    }

    /** 竖屏取宽高中较小值，横屏取较大值 */
    public int getPageSize() {
        ZLibrary core = ZLibrary.Instance();
        // Without a ZLibrary instance the orientation is treated as portrait.
        String orientation = core != null
                ? core.getOrientationOption().getValue()
                : "portrait";
        int pageWidth;
        // For example, a 1080 × 1920 view gives 1080 in portrait and 1920 in any other
        // orientation.
        if (orientation.equals("portrait")) {
            pageWidth = Math.min(getWidth(), getHeight());
        } else {
            pageWidth = Math.max(getWidth(), getHeight());
        }
        return pageWidth;
    }

    public int getDefaultMargin() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.dimen_28dp);
    }

    public void resetPages() {
        refreshPages(false);
    }

    public void postRedraw() {
        post(new HideFooterTask(this));
    }

    public void postInvalidateTask() {
        post(new WidgetReloadRunnable(this));
    }

    @Override
    public void onPageFocus(final PageDirection direction) {
        PageBitmapCache cache = animator;
        if (cache != null) {
            cache.invalidate(direction);
        }
    }

    /** 按新尺寸重建页面缓存并重绘 */
    public void onLayoutChanged() {
        // Nothing happens until the page cache exists. The cache is resized before the pages are
        // reset, so they are rebuilt at the new size.
        final PageBitmapCache a = animator;
        if (a != null) {
            a.resize(getWidth(), getHeight());
            resetPages();
            final DrawThread drawThread = this.drawThread;
            if (drawThread != null) {
                // The redraw goes to the draw thread when one is running, otherwise to the
                // fallback thread.
                drawThread.addTask(new RedrawTask(drawThread, this.surfaceHolder));
            } else {
                final DrawThread prepareThread = this.fallbackThread;
                if (prepareThread != null) {
                    prepareThread.addTask(new RedrawTask(drawThread, this.surfaceHolder));
                }
            }
        }
    }

    public ShiftPageViewController getPageRenderer() {
        return this.pageRenderer;
    }

    public void stopAllAnimations() {
        stopAnimationThread();
    }

    public void loadPageBitmap(final PagePosition position, final Bitmap bitmap, final PageTurnListener listener) {
        PageBitmapCache cache = animator;
        if (cache != null) {
            cache.loadPage(position, bitmap, listener);
        }
    }

    public void setChapterSwitchState(final AnimatedViewHelper chapterSwitchState) {
        this.chapterSwitchState = chapterSwitchState;
    }

    public final void stopAnimationThread() {
        DrawThread thread = this.drawThread;
        if (thread != null) {
            // Rendering is stopped before the interrupt. The field is then cleared so callers that
            // read drawThread skip queuing tasks.
            thread.stopRendering();
            this.drawThread.interrupt();
            this.drawThread = null;
        }
    }

    /**
     * Releases the page cache and its worker thread, the renderer's
     * resources and the held bitmaps.
     */
    public void releaseResources() {
        PageBitmapCache b = animator;
        if (b != null) {
            // The released flag makes the cache's worker thread stop only once. The pages are
            // still cleared on every call while the cache reference is set.
            if (!b.released) {
                BitmapTaskThread taskThread = b.taskThread;
                if (taskThread != null) {
                    taskThread.stopAndClear();
                    b.taskThread.interrupt();
                    b.taskThread = null;
                }
                b.released = true;
            }
            animator.clearPages();
            animator = null;
        }
        ShiftPageViewController a = pageRenderer;
        if (a != null) {
            ShiftPageAdapter adapter = a.adapter;
            if (adapter != null) {
                adapter.release();
            }
            ExecutorService service = a.executor;
            if (service != null) {
                // Shutdown refuses new tasks but lets already submitted ones finish. Nulling the
                // executor keeps a later call from shutting it down again.
                service.shutdown();
                a.executor = null;
            }
        }
        // The bitmaps are only dereferenced here, never recycled.
        if (pageBitmap != null) {
            pageBitmap = null;
        }
        if (snapshotBitmap != null) {
            snapshotBitmap = null;
        }
        if (renderBitmap != null) {
            renderBitmap = null;
        }
        AbstractScrollAnimation v = getScrollAnimation();
        if (v != null && v.bitmapProvider != null) {
            v.bitmapProvider = null;
        }
    }

    private class PageLoadTask implements Runnable {
        public PageLoadTask(ScrollRequest request) {}

        @Override
        public void run() {
            ZLAndroidWidget widget = ZLAndroidWidget.this;
            scrollWidgetTo(widget, getPageHeight(widget),
                    getAnimationOffset(ZLAndroidWidget.this));
            // The task reference is cleared after the scroll, so drawTask is non-null only while a
            // load is pending.
            setPageLoadTask(ZLAndroidWidget.this, null);
        }

    }

}
