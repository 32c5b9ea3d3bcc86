package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import app.book.book.app.FooterArea;
import app.book.book.app.HeaderArea;
import app.book.book.app.TextBookView;
import app.book.core.book.book.PagePaintInfo;
import app.book.core.book.book.TextPosition;
import app.book.core.book.core.BookView;
import app.book.core.book.core.PageSnapshot;
import app.book.core.book.core.PageStatus;
import app.book.core.core.view.core.AnimationProvider;
import app.book.core.core.view.core.BitmapManager;
import app.book.core.core.view.core.BitmapPaintContext;
import app.book.core.core.view.core.BottomBarController;
import app.book.core.core.view.core.ScrollAnimations;
import app.book.core.core.view.core.ShiftAnimationProvider;
import app.book.core.view.page.PageDirection;
import app.book.core.view.page.PageIndex;
import app.book.core.view.page.PageView;
import book.book.ui.reader.ReaderContext;
import book.book.ui.reader.ReaderServices;
import book.book.ui.reader.panel.BottomBar;
import book.book.ui.reader.panel.ProgressPanel;
import app.reader.menu.ReaderMenuController;
import module.reading.reading.screen.base.ReaderScreen;

/**
 * Surface-backed page view that paints header and footer bitmaps, starts page-shift animations on
 * its render thread and forwards long presses to the book view.
 */
public class ZLAndroidWidget extends SurfaceView implements PageView, View.OnLongClickListener, SurfaceHolder.Callback {
	public SurfaceHolder surfaceHolder;
	public ProgressPanel progressPanel;
	public BitmapManager bitmapManager;
	public boolean repaintOnResize;
	public RenderThread renderThread;
	public int lastTouchY;
	public int lastTouchX;
	public ReaderMenuController menuController;
	public BottomBarController bottomBarController;
	public final Paint paint = new Paint();

	private enum LaunchMode {
		Normal,
		SingleTop
	}

	// Paints the header and footer of the current page into their bitmaps.
	public void drawHeaderAndFooter(PageSnapshot snapshot) {
		ReaderScreen screen = (ReaderScreen) ReaderContext.Holder.current;
		if (screen == null) {
			return;
		}
		BookView bookView = screen.bookView;
		if (bookView == null) {
			return;
		}
		boolean withBottomBar = false;
		Bitmap footerBitmap = null;
		// Placeholder used unless the snapshot has content and one of the four statuses below, so
		// header and footer still paint on loading or error pages.
		PagePaintInfo paintInfo = new PagePaintInfo(null, -1, TextPosition.of(0, 0, 0));
		if (snapshot != null && !snapshot.content.isEmpty()) {
			PageStatus status = snapshot.status;
			if (status == PageStatus.Ready || status == PageStatus.AD || status == PageStatus.BOOK_TAIL_THANKS
					|| status == PageStatus.CHAPTER_END_COMMENT) {
				paintInfo = new PagePaintInfo(snapshot.chapter, snapshot.pageIndex, snapshot.position);
				paintInfo.content = snapshot.content;
			}
		}
		HeaderArea header = bookView.getHeader();
		Bitmap headerBitmap;
		int headerPainted;
		if (header != null) {
			headerBitmap = getHeaderBitmap(bookView.getHeader());
			if (headerBitmap != null && !headerBitmap.isRecycled()) {
				BitmapPaintContext context;
				context = new BitmapPaintContext(new Canvas(headerBitmap), getWidth(), headerBitmap.getHeight(),
						bookView.isScrollbarShown() ? getVerticalScrollbarWidth() : 0, getWidth(), getHeight(), 0, 0,
						getContext());
				header.paint(context, paintInfo);
				headerPainted = 1;
			} else {
				headerPainted = 0;
			}
		} else {
			headerBitmap = null;
			headerPainted = 0;
		}
		TextBookView textView = (TextBookView) bookView;
		FooterArea footer = textView.getFooter();
		BottomBarController bottomBar = bottomBarController;
		int bottomBarHeight;
		if (bottomBar != null && bottomBar.isActive()) {
			bottomBarHeight = BottomBar.getHeight();
		} else {
			bottomBarHeight = 0;
		}
		if (bottomBarHeight == 0) {
			footer.setBottomBarShown(false);
		} else {
			footer.setBottomBarShown(true);
		}
		int footerPainted;
		if (footer != null && (footerBitmap = getFooterBitmap(textView.getFooter())) != null
				&& !footerBitmap.isRecycled()) {
			// Footer sits above the bottom bar and bottom margin, e.g. height 1920, bar 150,
			// margin 40, bitmap 60 gives top 1670.
			int footerTop = getHeight() - bottomBarHeight - bookView.getBottomMargin() - footerBitmap.getHeight();
			BitmapPaintContext context;
			context = new BitmapPaintContext(new Canvas(footerBitmap), getWidth(), footerBitmap.getHeight(),
					bookView.isScrollbarShown() ? getVerticalScrollbarWidth() : 0, getWidth(), getHeight(), 0, footerTop,
					getContext());
			footer.paint(context, paintInfo, true);
			footerPainted = 1;
		} else {
			footerPainted = 0;
		}
		// The controller is notified only when both bitmaps were painted, so it never receives a
		// null or recycled bitmap.
		if (headerPainted != 0 && footerPainted != 0) {
			BottomBarController controller = bottomBarController;
			if (controller != null) {
				controller.onPagePainted(headerBitmap, footerBitmap, bottomBarHeight != 0 ? true : withBottomBar, snapshot);
			}
		}
		if (bottomBarHeight == 0) {
			ReaderServices.Manager.getInstance()
					.dispatch(3);
		}
	}

	public void shiftToNextPage(boolean fast) {
		PageIndex next = PageIndex.next;
		if (!canShiftTo(next)) {
			return;
		}
		BitmapManager manager = bitmapManager;
		AnimationProvider provider = ScrollAnimations.current;
		// A provider without a bitmap manager cannot supply page bitmaps, so it is replaced like a
		// missing one.
		if (provider == null || provider.bitmapManager == null) {
			ScrollAnimations.current = new ShiftAnimationProvider(manager);
		}
		ShiftAnimationProvider animation = ScrollAnimations.current;
		if (animation != null) {
			RenderThread thread = renderThread;
			if (thread != null) {
				if (bitmapManager != null) {
					// The check runs under the render thread's lock so the page cannot change
					// while the render thread uses it.
					synchronized (thread) {
						if (!bitmapManager.hasPage(next)) {
							// With no next page cached, nothing animates and nothing is redrawn.
							return;
						}
					}
				}
				int barMode = ReaderServices.Manager.getInstance()
						.getBarMode(PageIndex.current, true);
				int height = getHeight();
				// Mode 0 keeps the bottom bar on screen, so the animation area is shorter.
				int animationHeight = barMode == 0 ? height - BottomBar.getHeight() : height;
				PageDirection rightToLeft = PageDirection.rightToLeft;
				int width = getWidth();
				animation.direction = rightToLeft;
				animation.width = width;
				animation.height = animationHeight;
				animation.offset = 0;
				// -1 marks the start time as not yet taken, so timing begins when the animation
				// task first runs.
				animation.startTime = -1L;
				int endX = animation.endX;
				int endY = animation.endY;
				animation.startScrolling(next, 0, 0, 0);
				if (barMode == 1) {
					ReaderServices.Manager.getInstance()
							.dispatch(3);
				}
				if (animation.state.ready && renderThread != null) {
					animation.stopped = false;
					// A second request during a running animation cancels it and posts no new
					// task.
					if (isAnimationActive()) {
						ScrollAnimations.cancel();
						return;
					}
					if (fast) {
						ScrollAnimations.enableFastMode();
					}
					DrawTask task = new ScrollAnimationTask(renderThread, surfaceHolder);
					// SingleTop keeps repeated shift requests from queuing duplicate animation
					// tasks.
					task.launchMode = LaunchMode.SingleTop;
					renderThread.post(task);
					BitmapManager nextManager = bitmapManager;
					if (nextManager != null) {
						// The page after next is prepared after posting, so it does not delay the
						// animation start.
						nextManager.preparePage(PageIndex.more_next);
					}
				}
				return;
			}
		}
		// Reached only when there is no animation or render thread; the page is redrawn directly,
		// without animation.
		ScrollAnimations.release();
		reset();
		redraw();
	}

	public boolean isProgressPanelShown() {
		ProgressPanel panel = progressPanel;
		if (panel != null) {
			return panel.shown;
		}
		return false;
	}

	public void setAnimationProvider(ReaderMenuController controller) {
		this.menuController = controller;
		if (controller != null) {
			controller.pendingMenu = pageView;
		}
	}

	@Override
	public boolean onLongClick(View view) {
		int x = lastTouchX;
		int y = lastTouchY;
		ReaderScreen screen = (ReaderScreen) ReaderContext.Holder.current;
		if (screen != null) {
			BookView bookView = screen.bookView;
			if (bookView != null) {
				ReaderMenuController controller = this.menuController;
				// The press reaches the book view only when there is no controller or
				// dismissCurrentPopup returns true.
				if (controller == null || controller.dismissCurrentPopup()) {
					bookView.onDown(x, y);
				}
			}
		}
		// Returning false leaves the long click unconsumed, so Android's default handling still
		// runs.
		return false;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		getPageCache().reset();
		if (repaintOnResize) {
			// The flag is cleared before drawing, so a single request causes one repaint on the
			// next resize.
			repaintOnResize = false;
			ReaderScreen screen = (ReaderScreen) ReaderContext.Holder.current;
			if (screen != null) {
				drawOn(screen.bookView);
			}
		}
	}
}
