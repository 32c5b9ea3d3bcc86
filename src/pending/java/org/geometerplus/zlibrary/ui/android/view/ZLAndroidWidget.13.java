package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import java.util.LinkedList;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;
import app.reader.bridge.ReaderHolder;
import app.reader.bridge.ReaderManager;
import app.ads.chapter.BannerAdController;
import app.ads.chapter.CanvasAdController;
import reader.base.app.bridge.menu.MessageDialog;
import readerbase.session.impl.draw.Host;
import app.reader.ui.ReaderController;
import app.reader.view.PageBitmapCache;
import engine.base.view.page.render.anim.PageCurl;
import engine.base.view.page.render.anim.PageEvent;
import engine.base.view.state.page.PageState;
import engine.base.view.widget.page.PageDirection;
import engine.base.view.widget.page.PageView;
import engine.base.view.widget.theme.ThemeColor;

public class ZLAndroidWidget extends SurfaceView implements PageView,
View.OnLongClickListener,
SurfaceHolder.Callback
{
	public int pendingPageIndex;
	public MessageDialog messageDialog;
	public PageBitmapCache animator;
	public Bitmap cachedBitmap;
	public final Paint paint = new Paint();
	public Handler messageHandler = new WidgetHandler(this);
	public boolean drawEnabled = false;

	private abstract class DrawTask {
		public boolean finished;
		public abstract RepeatMode getMode();
		public LaunchMode launchMode;
		public abstract void runStep();
		public DrawThread thread;
		public SurfaceHolder holder;

		public DrawTask(DrawThread thread, SurfaceHolder holder) {
			this.thread = thread;
			this.holder = holder;
			this.finished = false;
			this.launchMode = LaunchMode.Normal;
		}

		public void lockAndDraw(CanvasPainter painter) {
			final ReaderController instance = (ReaderController) ReaderHolder.ReaderHost.instance;
			// once the thread has stopped, drawing goes on only while voice playback blocks the page
			if (holder == null || (thread == null || thread.stopped) &&
					(instance == null ||
							instance.voicePlayManager == null || instance.voicePlayManager.getPlayMode() != VoicePlayManager.PlayMode.BLOCK)) {
				return;
			}

			Canvas canvas = null;
			try {
				// API 26 and later draw on a hardware-accelerated canvas.
				if (Build.VERSION.SDK_INT >= 26) {
					canvas = holder.lockHardwareCanvas();
				} else {
					canvas = holder.lockCanvas();
				}
				if (canvas != null) {
					painter.draw(canvas);
				}
			} catch (Throwable t) {
				// a failed draw still releases the locked canvas below
			}
			if (canvas != null) {
				try {
					holder.unlockCanvasAndPost(canvas);
				} catch (Throwable t) {
				}
			}
		}
	}

	private class PageDrawTask2 extends DrawTask {
		public PageDrawTask2(DrawThread thread, SurfaceHolder holder) {
			super(thread, holder);
		}

		public int remaining = 200;

		@Override
		public RepeatMode getMode() { return RepeatMode.Repeat; }

		@Override
		public void runStep() {
			final PageBitmapCache animator = ZLAndroidWidget.getAnimatorOf(ZLAndroidWidget.this);
			// Without a bitmap cache there is nothing to draw, so the task ends at once.
			if (animator == null) {
				finished = true;
				return;
			}
			final PageDirection current = PageDirection.current;
			if (animator.isReady(current)) {
				try {

					if (CanvasAdController.getInstance() != null) {
						BannerAdController.getInstance().checkShowAd();
					}

					boolean useOrigin = true;
					Bitmap bitmap = null;
					// With a canvas ad queued, a blank screen-sized RGB_565 bitmap is drawn and
					// the drawOnCanvas overlay is skipped; otherwise the decorated page gets the
					// overlay.
					if (CanvasAdController.getInstance() != null && !CanvasAdController.getInstance().isEmpty()) {
						CanvasAdController.getInstance().shiftAd(0);
						bitmap = Bitmap.createBitmap(ZLAndroidWidget.this.getScreenWidth(),
								ZLAndroidWidget.this.getScreenSize(), Bitmap.Config.RGB_565);
					} else {
						bitmap = BannerAdController.getInstance().decorateBitmap(animator.getBitmap(current), current);
						useOrigin = false;
					}

					if (bitmap != null) {
						final Bitmap bitmap2 = bitmap;
						final boolean use = useOrigin;
						lockAndDraw(new CanvasPainter() {
							@Override
							public void draw(Canvas canvas) {
								if (canvas != null) {
									canvas.drawBitmap(bitmap2, 0, 0, ZLAndroidWidget.getPaint(ZLAndroidWidget.this));
									if (!use) {
										ZLAndroidWidget.drawOnCanvas(ZLAndroidWidget.this, canvas);
									}
									PageDrawTask2.this.finished = true;
								}
								// Page state is synced on every call, even when no canvas could be
								// locked.
								final Host.ZLDrawTaskImpl task2 = (Host.ZLDrawTaskImpl) ReaderHolder.ReaderHost.instance;
								if (task2 != null) {
									PageState state = task2.pageState;
									ZLAndroidWidget.this.syncPageState(state);
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				final Bitmap pageBitmap = animator.getPageBitmap(current);
				if (pageBitmap != null) {
					lockAndDraw(new CanvasPainter() {
						@Override
						public void draw(Canvas canvas) {
							if (canvas != null) {
								canvas.drawBitmap(pageBitmap, 0, 0, ZLAndroidWidget.getPaint(ZLAndroidWidget.this));
								PageDrawTask2 task = PageDrawTask2.this;
								// Fallback frames count down from 200, so the task ends after the
								// 201st frame drawn without a ready page; a ready page ends it
								// after one frame.
								if (--task.remaining < 0) {
									task.finished = true;
								}
							}
							final Host.ZLDrawTaskImpl task2 = (Host.ZLDrawTaskImpl) ReaderHolder.ReaderHost.instance;
							if (task2 != null) {
								PageState state = task2.pageState;
								ZLAndroidWidget.this.syncPageState(state);
							}
						}
					});
				} else {
					final ReaderController controller = (ReaderController) ReaderManager.getInstance(ZLAndroidWidget.this.getContext()).readerCore;
					if (controller != null && controller.getTheme() != null) {
						// With neither a ready page nor a cached page bitmap, only the theme
						// background is painted.
						lockAndDraw(new CanvasPainter() {
							@Override
							public void draw(Canvas canvas) {
								if (canvas != null) {
									final ThemeColor color = controller.getTheme().colorScheme.getColors();
									canvas.drawColor(Color.argb(color.alpha, color.red, color.green, color.blue));
									PageDrawTask2 task = PageDrawTask2.this;
									if (--task.remaining < 0) {
										task.finished = true;
									}
								}
								final Host.ZLDrawTaskImpl task2 = (Host.ZLDrawTaskImpl) ReaderHolder.ReaderHost.instance;
								if (task2 != null) {
									PageState state = task2.pageState;
									ZLAndroidWidget.this.syncPageState(state);
								}
							}
						});
					}
				}
			}
		}
	}


	private interface CanvasPainter {
		void draw(Canvas canvas);
	}

	private enum LaunchMode {
		Normal,
		SingleTop;
	}

	private class DrawThread extends Thread {
		public LinkedList<DrawTask> queue = new LinkedList<DrawTask>();
		public boolean stopped = false;
		public DrawTask currentTask;

		public DrawThread() {
			super();
		}

		public void post(DrawTask task) {
			synchronized (this) {
				// While drawing is suspended, only ScrollAnimationTask instances are queued; every
				// other task is dropped, not deferred.
				if (PageCurl.drawSuspended && !(task instanceof ScrollAnimationTask)) {
					return;
				}
				if (task != null) {
					// A SingleTop task discards every task still waiting, but not the one
					// currently running.
					if (task.launchMode == LaunchMode.SingleTop) {
						queue.clear();
					}
					queue.add(task);
					this.notifyAll();
				}
			}
		}

		public synchronized void quit() {
			queue.clear();
			this.stopped = true;
		}

		public final void abort() {
			ReaderController controller = (ReaderController) ReaderHolder.ReaderHost.instance;
			if (controller != null) {
				controller.setPageListener(null);
			}
			// When called from run, clearing this makes the next pass take a fresh task.
			currentTask = null;
			synchronized (this) {
				queue.clear();
			}
			ZLAndroidWidget.this.reset();
		}

		@Override
		public void run() {
			while (!this.stopped) {
				if (isIdle()) {
					currentTask = takeTask();
				}
				// While PageCurl.drawSuspended is set, the current task keeps stepping even after
				// it reports finished; otherwise a finished task is left for takeTask to replace.
				if (currentTask != null && (!isIdle() || PageCurl.drawSuspended)) {
					try {
						currentTask.runStep();
						// Repeat tasks stay current until they set finished themselves.
						if (currentTask.getMode() == RepeatMode.Once) {
							currentTask = null;
						}
					} catch (CachedCharStorageException e) {
						abort();
					} catch (OutOfMemoryError e) {
						abort();
					}
				}
			}
		}

		public final DrawTask takeTask() {
			while (true) {
				synchronized (this) {
					if (this.stopped) {
						return null;
					}
					if (queue.size() > 0) {
						return queue.removeFirst();
					}
					try {
						// Woken by notifyAll in post; an interrupt stops the thread for good.
						this.wait();
					} catch (InterruptedException e) {
						this.stopped = true;
						return null;
					}
				}
			}
		}

		public final boolean isIdle() {
			synchronized (this) {
				return currentTask == null || currentTask.finished;
			}
		}
	}

	private enum RepeatMode {
		Once,
		Repeat;
	}

	private class LongClickRunnable implements Runnable {
		public LongClickRunnable(PageEvent event) {
		}

		@Override
		public void run() {
			// Drawing is enabled again only when a long-click listener consumed the event.
			if (ZLAndroidWidget.this.performLongClick()) {
				ZLAndroidWidget.setDrawEnabled(ZLAndroidWidget.this, true);
			}
		}
	}

	private class PageLoadTask implements Runnable {
		public PageLoadTask(PageEvent event) {
		}

		@Override
		public void run() {
			ZLAndroidWidget.startScrollAnimation(ZLAndroidWidget.this, ZLAndroidWidget.getPageHeight(ZLAndroidWidget.this),
					ZLAndroidWidget.getAnimationOffset(ZLAndroidWidget.this));
			// The scroll task reference is dropped once its animation has started.
			ZLAndroidWidget.setScrollTask(ZLAndroidWidget.this, null);
		}
	}
}
