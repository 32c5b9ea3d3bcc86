package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import app.reader.api.PageIndex;
import app.reader.api.PageView;
import app.reader.bridge.ReaderHolder;
import app.ads.chapter.CanvasAdController;
import app.reader.base.ads.ChapterAdManager;
import app.ads.chapter.ChapterTailAd;
import app.reader.base.model.AnimationType;
import app.reader.menu.AnimatedViewHelper;
import app.reader.menu.ReaderHelper;
import app.reader.host.ZLDrawTaskImpl;
import app.reader.ui.PageInfoPainter;
import org.geometerplus.zlibrary.ui.android.view.DrawTask;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.state.ReaderPageHost;
import app.reader.ui.BitmapDefaults;
import app.reader.ui.GestureHandler;
import app.reader.ui.ReaderController;
import app.reader.tts2.SpeechController;
import app.reader.menu.SpeechPanelController;
import app.reader.view.AbstractScrollAnimation;
import app.reader.view.PageBitmapCache;
import app.reader.view.PageCurlRenderer;
import app.reader.view.PageDrawContext;
import app.reader.view.PageLayout;
import app.reader.view.ReaderTaskThread;
import app.reader.view.ScrollModeSwitchTask;
import app.reader.view.ShiftPageViewController;
import app.reader.view.SlideAnimation;
import app.reader.view.SlideAnimation2;
import app.reader.view.SlideScrollAnimation;
import app.reader.view.SurfaceRedrawTask;

public class ZLAndroidWidget extends SurfaceView implements PageView, View.OnLongClickListener, SurfaceHolder.Callback {

	public SurfaceHolder surfaceHolder;

	public PageBitmapCache animator;
	public AbstractScrollAnimation animation;
	public AnimationType animationState;

	public int pendingPageIndex;
	public Bitmap frameBitmap;
	public Bitmap backBitmap;

	public String bookTitle;


	public ShiftPageViewController shiftPageController;
	public final Paint paint = new Paint();
	public AnimatedViewHelper chapterSwitchState;


	public AbstractScrollAnimation getScrollAnimation(){
		final ZLDrawTaskImpl readerHost = (ZLDrawTaskImpl) ReaderHolder.ReaderHost.instance;
		if(readerHost == null) {
			// Marking the state none makes a later call with a host rebuild the animation, unless
			// the real type is also none.
			animation = new SlideAnimation(animator);
			animationState = AnimationType.none;
			return animation;
		}
		DrawTask drawTask = readerHost.drawTask;
		if(drawTask == null) {
			animation = new SlideAnimation(animator);
			animationState = AnimationType.none;
			return animation;
		}
		// Assumes the draw task is a GestureHandler.
		AnimationType animationType = ((GestureHandler)drawTask).readerContext.host.state.getAnimationType();
		// A new animation is created only when the type changes. The cases follow the enum order,
		// so reordering AnimationType changes the mapping.
		if(animation == null || animationState != animationType){
			animationState = animationType;
			// 按动画类型的序号选择动画，未知类型保留当前动画
			switch (animationState.ordinal()){
				case 0:
					animation = new SlideAnimation(animator);
					break;
				case 1:case 4:
					animation = new PageCurlRenderer(animator);
					break;
				case 2:
					animation = new SlideScrollAnimation(animator);
					break;
				case 3:
					animation = new SlideAnimation2(animator);
					break;
			}
		}
		return animation;
	}

	public AnimationType lastPageState;

	/**
	 * Handles Surface changes.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		final ReaderController readerHost = (ReaderController) ReaderHolder.ReaderHost.instance;
		if(readerHost != null){
			// The reset is skipped while the menu is open.
			if(!readerHost.isMenuShowing()){
				reset();
			}
		}
		PageDrawContext.ready = true;	// 确保绘制状态正确

		invalidateBitmaps();

		if(pendingPageIndex == 0){
		}
		// 检查高度是否变化，如果变化且不是第一次设置，则刷新广告
		else if(pendingPageIndex != height) {
			// 清除可能存在的待绘制广告
			final CanvasAdController adController = CanvasAdController.getInstance();
			adController.pendingAdView = null;
			adController.refreshAdView();
		}
		// Holds the last surface height. Zero means no height has been seen yet, so the first
		// change does not refresh ads.
		pendingPageIndex = height;

		AnimationType nType = null;
		if(readerHost != null){
			nType = readerHost.getAnimationType();
		}


		if(ShiftPageViewController.isAdAllowed()) {		// 如果广告被允许显示
			final ZLibrary library = ZLibrary.Instance();
			String title = null;
			if(library != null) {
				title = library.getOrientationOption().getValue();
			}
			if (readerHost != null) {
				final DrawTask pageView = readerHost.pageView;	// 获取页面视图对象
				if(pageView != null && pageView instanceof ReaderPageHost){
					final ReaderPage pageInfo = ((ReaderPageHost) pageView).getPageInfo();	// 获取页面信息
					if(pageInfo != null) {
						// On entering scroll mode, ads are shifted and the scroll-mode task runs
						// after 1.5 s. The return also skips the title check and the regular
						// redraw task.
						if(lastPageState != nType && nType == AnimationType.scroll){		// 切换了滚动动画
							if(!ShiftPageViewController.adShowing) {
								if(shiftPageController != null){
									CanvasAdController.getInstance().shiftAd(3);
									ChapterAdManager.getInstance().shiftAd(3);
									shiftPageController.postRedraw(null);
								}
							}
							// Updated before returning so the next surface change does not repeat
							// the switch.
							lastPageState = nType;
							postDelayed(new ScrollModeSwitchTask(this,readerHost,pageInfo),1500);
							return;
						}
					}
				}
			}
			if(shiftPageController != null) {
				if(ShiftPageViewController.adShowing) {
					// bookTitle holds the orientation option value. Page info is reset only when
					// it changes from an earlier non-null value.
					if(!TextUtils.equals(title, bookTitle)){
						if(bookTitle != null) {
							shiftPageController.resetPageInfo();
						}
						bookTitle = title;
					}
				}
			}
		}else if(lastPageState == AnimationType.scroll
                && nType != AnimationType.scroll){	// 切到了非滚动模式
		    final ShiftPageViewController pageView = ReaderHelper.getPageView();
			if(pageView != null){
                pageView.stopScroll();
            }
		    if(ShiftPageViewController.pendingRedraw){
				drawDelayed(2);
				ShiftPageViewController.pendingRedraw = false;
			}
		}
		lastPageState = nType;
		postDelayed(new SurfaceRedrawTask(this),1500);
	}

	/**
	 * Handles Surface creation.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (animator != null) {
			// The texture thread is started only once. released must be cleared so textures are
			// used again.
			if(animator.taskThread == null) {
				animator.taskThread = new ReaderTaskThread(animator);
				animator.taskThread.start();
			}
			animator.released = false;	// 释放完毕标识，释放过纹理后需要清除此标识
		}

		if(drawThread == null) {
			drawThread = new DrawThread();
			drawThread.start();
		}

		if(fallbackThread != null) {
			// Once the surface exists, the fallback thread is stopped. interrupt wakes it if it is
			// blocked.
			fallbackThread.terminate();
			fallbackThread.interrupt();
			fallbackThread = null;
		}
	}

	/**
	 * Handles Surface destruction.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		final ReaderController readerHost = (ReaderController) ReaderHolder.ReaderHost.instance;
		// While the menu is open, textures and threads are kept and only the animation thread
		// stops.
		if(readerHost != null && readerHost.isMenuShowing()){	// 显示着菜单时不释放
			stopAnimationThread();
			return;
		}
		if (animator != null) {
			if(animator.taskThread != null) {	// 停止纹理释放线程
				animator.taskThread.stopAndClear();
				animator.taskThread.interrupt();
				animator.taskThread = null;
			}
			animator.released = true;
		}
		stopAnimationThread();

		// When the host is detached, a fallback thread keeps queued draw tasks running.
		if(readerHost != null && readerHost.isDetached() && fallbackThread == null) {
			fallbackThread = new DrawThread();
			fallbackThread.start();
		}
	}

	public DrawThread drawThread;
	public DrawThread fallbackThread;


	public final void drawPage(Canvas canvas) {
		final ZLDrawTaskImpl readerHost = (ZLDrawTaskImpl) ReaderHolder.ReaderHost.instance;
		if(readerHost == null){
			return;
		}
		DrawTask drawTask = readerHost.drawTask;
		if(drawTask != null) {
			if (canvas != null) {
			    SpeechPanelController panel = ((GestureHandler)drawTask).getPanel();
				if (panel == null) {
					return;
				}

				Bitmap bitmap = frameBitmap;
				// The frame bitmap covers only the info strip, so it is rebuilt whenever the view
				// width or the panel height changes.
				if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != panel.getHeight()) {
					try {
						final int width = getWidth();
						final int height = panel.getHeight();
						bitmap = null;
						// Zero or negative sizes are skipped, leaving bitmap null so nothing is
						// drawn this frame.
						if (width > 0 && height > 0) {
							frameBitmap = bitmap = Bitmap.createBitmap(width, height, BitmapDefaults.defaultConfig);
						}
					} catch (Exception e) {
						// On other exceptions, drawing goes on with the existing frameBitmap,
						// which may still have the old size.
						backBitmap = null;
						bitmap = frameBitmap;
					} catch (OutOfMemoryError e) {
						// After an OutOfMemoryError the frame is dropped, and the next call tries
						// the allocation again.
						frameBitmap = null;
						bitmap = null;
					}
				}

				if(bitmap != null) {
					boolean isLast = drawTask.isPageReady(PageIndex.next);
					final ReaderPage chapterList = ReaderHelper.getChapterList();
					if(chapterList != null) {
						// No info strip is drawn while the chapter is preparing or blocked by
						// login or payment.
						if (chapterList.pageState == PageState.Preparing
								|| chapterList.pageState == PageState.Failed_Login
								|| chapterList.pageState == PageState.Failed_Pay) {
							return;
						}
					}
					// realGap lifts the strip above the tail ad. Strip top = view height - realGap
					// - gap - panel height, e.g. 1920 - 158 - 20 - 60 = 1682.
					int realGap = 0;
					final boolean adVisible = ChapterTailAd.getInstance().isVisible();
					if(adVisible){
						realGap = ReaderHelper.getDimen52_5dp();
					}
					if(adVisible){
						panel.setVisible(true);
					}else{
						panel.setVisible(false);
					}
					panel.drawPageInfo(new PageDrawContext(new Canvas(bitmap), getWidth(), panel.getHeight(),
									drawTask.isScrollbarShown() ? getVerticalScrollbarWidth() : 0,
									getWidth(), getHeight(), 0, getHeight() - realGap - drawTask.getGap() - panel.getHeight(), getContext()),
							new PageInfoPainter(null, panel.host.container.model, panel.host.getStyle()), isLast);

					try {
						// This y must match the one passed to PageDrawContext above, or the strip
						// is drawn offset.
						canvas.drawBitmap(bitmap, 0, getHeight() - realGap - panel.getHeight() - drawTask.getGap(), paint);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	public Handler messageHandler = new WidgetHandler(this);
	public void redrawPage(boolean forceRedraw) {
		if(animator != null){
			animator.setSize(getPageWidth(),getPageHeight());
			refreshPages(forceRedraw);
			final DrawThread thread = drawThread;
			// Tasks go to drawThread, or to fallbackThread only when there is no drawThread.
			if (thread != null) {
				thread.addTask(new AdBitmapLoader(thread,surfaceHolder));
			} else if (fallbackThread != null) {
				fallbackThread.addTask(new AdBitmapLoader(thread,surfaceHolder));
			}
		}
		if(shiftPageController != null){	// 通知广告重绘
			final int pageWidth = getPageWidth();
			final int pageHeight = getPageHeight();
			final PageLayout pageLayout = shiftPageController.pageLayout;
			if(pageLayout != null){
				pageLayout.setPageSize(pageWidth,pageHeight);
			}
			shiftPageController.updateLayout();
		}
        final ReaderController reader = (ReaderController) ReaderHolder.ReaderHost.instance;
        final FBReader fbReader = ReaderHelper.getFBReader();
        if(reader != null && fbReader != null){
            final VoicePlayManager voicePlayManager = reader.voicePlayManager;
            // During voice playback with an ad showing, the whole view is refreshed.
            if((voicePlayManager != null && voicePlayManager.getPlayState() == VoicePlayManager.PlayState.PLAYING) || SpeechController.Holder.getInstance().isSpeaking()) {	// 播放语音期间
                if (ShiftPageViewController.adShowing) {
                    fbReader.refreshView();
                }
            }
        }
	}

	public boolean visiable = false;

}
