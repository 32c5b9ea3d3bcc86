package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import app.reader.bridge.ReaderHolder;
import app.reader.client.common.ads.AdAnimationSettings;
import app.ads.chapter.BannerAdController;
import app.ads.chapter.CanvasAdController;
import app.ads.chapter.ChapterTailAd;
import app.reader.client.common.config.AnimationType;
import app.reader.client.common.util.HttpConnection;
import app.reader.menu.ReaderHelper;
import lib.reader.engine.book.render.ReaderView;
import app.reader.state.RenderThread;
import app.reader.view.AbstractScrollAnimation;
import lib.reader.engine.text.view.animation.LongClickMarker;
import app.reader.view.PageBitmapCache;
import app.reader.view.PageCurlView;
import lib.reader.engine.text.view.animation.PageTurnState;
import app.reader.view.ScrollMode;
import app.reader.view.ShiftPageViewController;
import app.reader.view.SlideAnimation2;
import lib.reader.engine.view.page.PageDirection;
import lib.reader.engine.view.page.PageView;

public class ZLAndroidWidget extends SurfaceView implements PageView, View.OnLongClickListener, SurfaceHolder.Callback {

	public ShiftPageViewController shiftController;
	public AnimationType animationType;
	public Bitmap pageBitmap;

	private class LongClickRunnable implements Runnable {

		public LongClickRunnable(LongClickMarker marker) {
		}

		@Override
		public void run() {
			// Drawing is re-enabled only when the long click was consumed.
			if (performLongClick()) {
				setDrawEnabled(ZLAndroidWidget.this, true);
			}
		}
	}

	private enum RepeatMode {

		Once,Repeat
	}

	private interface CanvasPainter {

		void draw(Canvas canvas);
	}

	private class SlideDrawTask extends DrawTask {

		public SlideDrawTask(DrawThread thread, SurfaceHolder canvas) {
			super(thread, canvas);
		}

		@Override
		public RepeatMode getMode() {
			return RepeatMode.Repeat;
		}

		@Override
		public void runStep() {
			final AbstractScrollAnimation animation = getScrollAnimation();
			if (animation == null || thread == null) {
				done = true;
				return;
			}
			final PageBitmapCache animator = getAnimatorOf(ZLAndroidWidget.this);
			if (animator == null) {
				done = true;
				return;
			}
			if (animation instanceof SlideAnimation2) {
				drawWith(new CanvasPainter() {

					@Override
					public void draw(Canvas canvas) {
						if (canvas == null) {
							return;
						}
						final SlideAnimation2 slideAnimation = (SlideAnimation2) animation;
						final Bitmap currentBitmap;
						// The current bitmap is kept while the offset is within pageRange of the
						// aligned position; for example, scrollOffset 100, pageSize 800 and
						// viewSize 900 give 0, so the current page is drawn. Beyond that range,
						// the next page is drawn.
						if (Math.abs(slideAnimation.scrollOffset + slideAnimation.pageSize - slideAnimation.viewSize) <= slideAnimation.pageRange) {
							currentBitmap = slideAnimation.getCurrentBitmap();
						} else {
							currentBitmap = slideAnimation.getNextBitmap();
						}
						if (currentBitmap != null) {
							// Only the bottom strip, marginEnd pixels tall and full width, is
							// redrawn. With viewHeight 1920 and marginEnd 120, rows 1800 to 1920
							// are copied. Source and destination match, so nothing is scaled.
							final Rect srcRect = new Rect(0, slideAnimation.viewHeight - slideAnimation.marginEnd,
									slideAnimation.viewWidth, slideAnimation.viewHeight);
							canvas.drawBitmap(currentBitmap, srcRect, srcRect, slideAnimation.paint);
						}
						done = true;
					}
				});
			}
		}
	}

	private class PageDrawTask extends DrawTask {

		public PageDrawTask(DrawThread thread, SurfaceHolder canvas) {
			super(thread, canvas);
		}

		@Override
		public RepeatMode getMode() {
			return RepeatMode.Repeat;
		}

		@Override
		public void runStep() {
			final AbstractScrollAnimation animation = getScrollAnimation();
			if (animation == null || thread == null) {
				done = true;
				return;
			}
			// isInProgress is read under the thread's lock, the same lock the shift task holds
			// while it advances the animation.
			synchronized (thread) {
				if (!animation.isInProgress()) {
					done = true;
					return;
				}
			}
			final PageBitmapCache animator = getAnimatorOf(ZLAndroidWidget.this);
			if (animator == null) {
				done = true;
				return;
			}
			// Nothing is drawn until both the current page and the animation's target page are
			// cached, so done stays false until then.
			if (animator.isReady(PageDirection.current) && animator.isReady(animation.getCurrentPage())) {
				drawWith(new CanvasPainter() {

					@Override
					public void draw(Canvas canvas) {
						if (canvas == null) {
							return;
						}
						animation.drawFrame(canvas);
						done = true;
					}
				});
			}
		}
	}

	private class ShiftAnimationTask extends DrawTask {

		public ScrollMode mode = null;

		public ShiftAnimationTask(DrawThread thread, SurfaceHolder canvas) {
			super(thread, canvas);
		}

		@Override
		public RepeatMode getMode() {
			return RepeatMode.Repeat;
		}

		@Override
		public void runStep() {
			final AbstractScrollAnimation animation = getScrollAnimation();
			if (animation == null || thread == null) {
				done = true;
				return;
			}
			// The mode is captured on the first step and kept for the rest of this task, even if
			// the animation's mode changes later.
			if(mode == null) {
				mode = animation.scrollMode;
			}
			final PageBitmapCache animator = getAnimatorOf(ZLAndroidWidget.this);
			if (animator == null) {
				done = true;
				return;
			}
			// With animations turned off, the task finishes at once and reports the scroll as
			// finished without drawing a frame.
			if (!AdAnimationSettings.isAnimationEnabled) {
				done = true;
				onScrollFinished();
				return;
			}
			if (animator.isReady(PageDirection.current) && animator.isReady(animation.getCurrentPage())) {
				drawWith(new CanvasPainter() {

					@Override
					public void draw(Canvas canvas) {
						if (canvas == null || thread == null) {
							return;
						}
						animation.drawFrame(canvas);
						// The target page is read after the frame is drawn and is used to shift
						// the cache once the animation ends.
						final PageDirection ensureCurrentReady = animation.getCurrentPage();
						synchronized (thread) {
							animation.initAnimation(System.currentTimeMillis());
							if (!animation.isInProgress()) {
								// The done flag makes these completion side effects run once,
								// while onScrollFinished still runs on every frame that finds the
								// animation stopped.
								if (!done) {
									done = true;
									final ZLDrawTaskImpl readerHost = (ZLDrawTaskImpl) ReaderHolder.ReaderHost.instance;
									if (readerHost != null) {
										RenderThread renderThread = readerHost.renderThread;
										if (renderThread != null) {
											// Only the mode with ordinal 2 shifts the page cache
											// and moves the render thread. Every other mode
											// instead resets the shift ad and the chapter tail ad
											// state.
											if (mode.ordinal() != 2) {
												CanvasAdController.getInstance().resetShift();
												ChapterTailAd.getInstance().resetState();
											} else {
												animator.shiftPages(ensureCurrentReady == PageDirection.next);
												renderThread.setDirection(ensureCurrentReady);
											}
										}
									}
								}
								onScrollFinished();
							}
						}
					}
				});
			}
		}
	}

	private class ScrollAnimationTask extends DrawTask {

		public ScrollMode mode = null;

		public ScrollAnimationTask(DrawThread thread, SurfaceHolder canvas) {
			super(thread, canvas);
		}

		@Override
		public RepeatMode getMode() {
			return RepeatMode.Repeat;
		}

		@Override
		public void runStep() {
			final PageBitmapCache bitmapCache = getAnimatorOf(ZLAndroidWidget.this);
			// The shared curl view is rebuilt when it has lost its bitmap source
			if (PageTurnState.curlView == null || PageTurnState.curlView.bitmapProvider == null) {
				PageTurnState.curlView = new PageCurlView(bitmapCache);
			}
			final PageCurlView curlView = PageTurnState.curlView;
			final PageBitmapCache animator = getAnimatorOf(ZLAndroidWidget.this);
			if (curlView == null || thread == null || animator == null || !PageTurnState.enabled) {
				done = true;
				return;
			}
			if (mode == null) {
				mode = curlView.scrollMode;
			}
			if (animator.isReady(PageDirection.current) && animator.isReady(curlView.getCurrentPage())) {
				drawWith(new CanvasPainter() {

					@Override
					public void draw(Canvas canvas) {
						// The reader view is drawn before the canvas check, so it runs even when
						// no canvas was obtained.
						ReaderView currentReaderView = ReaderHelper.getCurrentReaderView();
						if (currentReaderView != null) {
							drawOn(currentReaderView);
						}
						if (thread == null || canvas == null) {
							return;
						}
						BannerAdController.getInstance().checkShowAd();
						curlView.drawFrame(canvas);
						// The curl animation always turns forward.
						final PageDirection direction = PageDirection.next;
						synchronized (thread) {
							if (curlView.needsRedraw) {
								if (!done) {
									if (currentReaderView != null) {
										// Request the chapter after the current one
										int nextIndex = currentReaderView.chapterList.index + 1;
										FBReader reader = ReaderHelper.getFBReader();
										if (reader != null) {
											reader.submitRequest(new HttpConnection(nextIndex));
										}
									}
									if (currentReaderView != null && PageTurnState.enabled) {
										if (!CanvasAdController.getInstance().isShowing() && !CanvasAdController.getInstance().isWaiting()) {
											if (CanvasAdController.getInstance().isLoading() || CanvasAdController.getInstance().isShowing()) {
												CanvasAdController.getInstance().shiftAd(3);
												CanvasAdController.getInstance().resetAd(false);
											}
											// The page cache advances only when no canvas ad is
											// showing or waiting; otherwise, the ad is shifted
											// instead.
											animator.shiftPages(true);
										} else {
											CanvasAdController.getInstance().shiftAd(2);
										}
										currentReaderView.setDirection(direction);
										curlView.setPage(direction, true, 1);
										// The curl offset restarts at the shadow height for the
										// next turn.
										PageCurlView.scrollOffset = PageTurnState.getShadowHeight();
										curlView.needsRedraw = false;
										canTurnPage(ZLAndroidWidget.this, direction);
										if (isBusy(ZLAndroidWidget.this)) {
											PageTurnState.dismissHint();
											done = true;
										}
										ReaderHelper.notifyTurnPageOff();
									}
								}
								onScrollFinished();
							} else {
								if (CanvasAdController.getInstance().isWaiting()) {
									CanvasAdController.getInstance().shiftAd(0);
								}
							}
						}
					}
				});
			}
		}
	}
}
