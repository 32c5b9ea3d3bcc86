package org.geometerplus.zlibrary.ui.android.view;

import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.cache2.BookReadType;
import app.cache2.ChapterCatalog;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.common.loader.LoaderProvider;
import app.platform.api.chapter.ChapterKeys;
import app.platform.api.reader.ReaderActivity;
import app.platform.net.chapter.ChapterLoader;
import app.platform.net.chapter.ChapterRequest;
import app.reader.performance.PerformanceTracker;
import app.reader.bridge.ReaderHolder;
import app.reader.core.UserInfo;
import app.ads.chapter.CanvasAdController;
import app.reader.core.ad.PageAdController;
import app.reader.core.config.ReaderConfig;
import app.reader.core.config.ReaderHelper;
import app.reader.core.load.LoadMode;
import app.reader.tail.BookTailManager;
import app.reader.core.support.ReaderLog;
import app.reader.page.PageData;
import app.reader.page.PageDirection;
import app.reader.page.PageView;
import app.reader.state.AdConfig2;
import app.ads.chapter.BaseAdShifter;
import app.reader.view.ChainedClickListener;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.state.RenderThread;
import app.reader.ui.ReaderController;
import app.reader.view.AbstractScrollAnimation;
import app.ads.chapter.BannerAdController;
import app.reader.view.CancelHandler;
import app.reader.view.PageBitmapCache;
import app.reader.view.PageHintView;
import app.reader.view.ReadErrorListener;
import app.reader.view.ScrollMode;
import app.reader.view.ViewUpdateTask;
import app.reader.view.VoicePlayRunnable;

/**
 * Surface view that draws reader pages and routes page-turn taps; drawOn picks one outcome from
 * the page-model state, and the order of its checks decides which outcome wins.
 */
public class ZLAndroidWidget extends SurfaceView implements PageView, View.OnLongClickListener, SurfaceHolder.Callback {
	public static boolean disableScreenAdKey;
	public int pendingStep;
	public AbstractScrollAnimation animation;
	public ReaderConfig readerConfig;
	public PageBitmapCache animator;
	public volatile PageLoadTask drawTask;
	public volatile LongClickRunnable repaintTask;
	public DrawThread drawThread;
	public BannerAdController bannerAdController;
	public boolean firstDraw = true;

	public void drawOn(RenderThread renderThread) {
		ReaderController activity = (ReaderController) ReaderHolder.ReaderHost.instance;
		// While the host is still on its first draw, all three redraw tasks are posted and banner
		// and page-model handling are skipped.
		if (activity != null && activity.firstDraw) {
			postInvalidateTask();
			postRedraw();
			postRepaintTask();
			return;
		}

		if (bannerAdController != null) {
			if (BannerAdController.isVisible()) {
				// 横幅广告正在显示时, 交由横幅广告处理.
				if (!BannerAdController.animating) {
					bannerAdController.dismiss(null);
				}
				return;
			}
			bannerAdController.reset();
		}

		if (renderThread instanceof AdConfig2) {
			AdConfig2 activity2 = (AdConfig2) renderThread;
			ReaderPage option = activity2.getReaderPage();
			// disableScreenAdKey is static and only set here, so the page is bound only on the
			// first draw that reaches this point.
			if (!disableScreenAdKey) {
				PerformanceTracker.bindPage(option);
				disableScreenAdKey = true;
			}
			PerformanceTracker.reportReaderStart("canvas", "ready");

			PageModelList xn = activity2.pageModels;
			if (xn == null) {
				postInvalidateTask();
				postRedraw();
				postRepaintTask();
				return;
			}
			if (xn.noContent) {
				requestRepaint();
				refreshPageView();
				return;
			}

			if (xn.loading && !renderThread.isReadyToScroll(PageDirection.next)
					&& activity2.book.readType != PageState.Ready) {
				requestRepaint();
				refreshPageView();
				return;
			}

			if (xn.failed) {
				CancelHandler vum = new CancelHandler(this);
				post(new ViewUpdateTask(this, vum));
				postRedraw();
				postRepaintTask();
				return;
			}

			if (xn.ended) {
				postInvalidateTask();
				postRedraw();
				postRepaintTask();
				return;
			}

			if (activity2.isPending()) {
				requestRepaint();
				refreshPageView();
				return;
			}

			if (activity2.hasNext() || activity2.isPreAd() && activity != null) {
				Book book = activity.book;
				if (book != null && book.getReadType() != BookReadType.PLAIN_OFFLINE) {
					postInvalidateTask();
					postRedraw();
					postRepaintTask();
					ReaderLog.log("ReaderStart", "s3-1 tryToLoadCurrentPageChapter");
					ReaderController controller = (ReaderController) ReaderHolder.ReaderHost.instance;
					if (controller != null) {
						Book currentBook = controller.book;
						if (currentBook != null) {
							ChapterLoader loader = LoaderProvider.getLoader(getContext());
							if (loader != null) {
								PageModelList pageModels = activity2.pageModels;
								int chapterIndex = activity2.book.chapterIndex;
								if (pageModels != null && !pageModels.noContent
										&& pageModels.hasChapters() && chapterIndex >= 0) {
									int count = controller.preloadConfig.getPreloadCount();
									boolean loadAll = false;
									if (!BannerAdController.isVisible()) {
										UserInfo userInfo = ReaderHelper.getUserInfo();
										// All preload slots are used only when no banner is
										// showing and there is no user id; otherwise only the
										// current chapter is requested.
										loadAll = userInfo == null || TextUtils.isEmpty(userInfo.getUserId());
									}
									if (!loadAll) {
										count = 1;
									}
									ChapterCatalog catalog = pageModels.catalog;
									// With no catalog the count is 0, so the first target already
									// fails the bound check and nothing is requested.
									int chapterCount = catalog != null ? catalog.chapters.size() : 0;
									// 当前章立即加载, 其后的章节预加载
									for (int offset = 0; offset < count; offset++) {
										int target = chapterIndex + offset;
										if (target >= chapterCount) {
											// Returns rather than breaks, so loading stops at the
											// last chapter; chapterIndex 8, count 3 and 10
											// chapters request chapters 8 and 9 only.
											return;
										}
										ChapterRequest request = new ChapterRequest(getContext(),
												ChapterKeys.create(currentBook.getNovelId(), target,
														currentBook.getReadType(), 3),
												currentBook, target, 2, pageModels,
												new ReadErrorListener(this, activity2, loader));
										boolean prefetch = offset != 0;
										String novelId = currentBook.getNovelId();
										LoadMode mode;
										int priority;
										// The current chapter loads immediately at priority 1;
										// later chapters are prefetched online at priority 2.
										if (offset == 0) {
											mode = LoadMode.ONLINEIMMEDIATELY;
											priority = 1;
										} else {
											mode = LoadMode.ONLINE;
											priority = 2;
										}
										loader.load(priority, novelId, mode, request, prefetch);
									}
									return;
								}
							}
						}
					}
				}
				// A plain offline book posts no redraw tasks before returning.
				return;
			}

			if (activity2.hasEndComment()) {
				PerformanceTracker.reportReaderStart("canvas", "ready");
				PerformanceTracker.reportChapterLoaded(activity2.book.chapterIndex);
				if (!CanvasAdController.getInstance().isAdAllowed()) {
					// With no pages the tail manager gets a null last page.
					BaseAdShifter tail = activity2.book.pages != null && activity2.book.pages.size() > 0
							? activity2.book.pages.get(activity2.book.pages.size() - 1)
							: null;
					BookTailManager tailManager = BookTailManager.getInstance().attach(activity2.getPageView());
					tailManager.lastPage = tail;
					// The book position is compared with the last index of the global catalog, not
					// the page models' catalog.
					boolean isLastChapter = activity2.book.position.getIndex()
							== ReaderHelper.getCatalog().chapters.size() - 1;
					if (activity2.book.isLastPage() && isLastChapter) {
						tailManager.showTail(ChainedClickListener.Holder.isReaderActive(), true);
					} else {
						tailManager.hideTail();
					}
				}
				if (!PageHintView.instance) {
					// Brightness is applied once, on the first draw made while no hint view is
					// shown.
					boolean first = firstDraw;
					if (first) {
						activity2.setBrightness(first);
						firstDraw = false;
					}
				}
				requestRepaint();
				postRedraw();
				postRepaintTask();
				if (activity != null) {
					VoicePlayManager manager = activity.voicePlayManager;
					if (manager != null && manager.getPlayMode() == VoicePlayManager.PlayState.BLOCK) {
						if (!BannerAdController.isVisible()) {
							activity2.refreshView();
						}
						// In blocked voice mode, playback handling is posted to run 500 ms later.
						postDelayed(new VoicePlayRunnable(this, manager), 500L);
					}
				}
				return;
			}
		}

		// Reached by renderers that are not AdConfig2, or when no branch above returned.
		requestRepaint();
		postRedraw();
		postRepaintTask();
	}

	@Override
	public void onPageAction(int x, int y, PageData page, boolean buttonP) {
		ReaderActivity activity = (ReaderActivity) ReaderHolder.ReaderHost.instance;
		if (activity == null) {
			return;
		}
		RenderThread adConfig = activity.adConfig;
		if (adConfig == null) {
			return;
		}
		if (!adConfig.isVisible()) {
			return;
		}
		postRedraw();
		// buttonP true turns forward (the next chapter is checked below), so the tail is hidden
		// only when turning back.
		if (!buttonP) {
			BookTailManager.getInstance().hideTail();
		}
		if (isReadyToScroll(adConfig)) {
			onScrollReady();
			return;
		}
		// An empty or failed adjacent chapter in the turn direction goes to failure handling
		// instead of a turn.
		if (readerConfig.checkAdjacentChapter) {
			PageModelList pageModels = activity.getPageModels();
			int index = activity.getIndex();
			if (buttonP) {
				ChapterStatus status = pageModels.getStatus(index + 1);
				if (status == ChapterStatus.EMPTY || status == ChapterStatus.FAILED_NETWORK_DATA_ERROR) {
					handleLoadFailure();
					return;
				}
			} else {
				ChapterStatus status = pageModels.getStatus(index - 1);
				if (status == ChapterStatus.EMPTY || status == ChapterStatus.FAILED_NETWORK_DATA_ERROR) {
					handleLoadFailure();
					return;
				}
			}
		}

		AbstractScrollAnimation conf = getScrollAnimation();
		if (conf != null && drawThread != null) {
			conf.prepareTurn(conf.getCurrentPage(), buttonP, 2);
			synchronized (drawThread) {
				// drawThread is a public field and is checked again under the lock.
				if (conf.isReady() && drawThread != null) {
					ScrollMode scrollMode = conf.scrollDirection;
					PageDirection currentPage = conf.getCurrentPage();
					DrawTask task = drawThread.drawTask;
					// 每个绘制任务只处理一次
					if (task != null && !task.pending) {
						task.pending = true;
						// Only the scroll mode at ordinal 2 shifts cached bitmaps; every other
						// mode asks the canvas ad controller to redraw.
						if (scrollMode.ordinal() != 2) {
							CanvasAdController.getInstance().postRedraw();
						} else {
							PageBitmapCache cache = animator;
							if (cache != null) {
								cache.shiftPages(currentPage == PageDirection.next);
								adConfig.setDirection(currentPage);
								applyPendingStep();
							}
						}
						// If the shift already made the page ready, the animation is finished and
						// no new turn starts.
						if (isReadyToScroll(adConfig)) {
							conf.finish();
							onScrollReady();
							return;
						}
					}
				}
			}

			int s = PageAdController.getInstance().prepareTurn(PageDirection.current, buttonP);

			int height = getHeight();
			// With s == 0 the turn excludes the banner; a 1920 px view with a 150 px banner turns
			// 1770 px.
			int pageHeight = s == 0 ? height - ReaderHelper.getBannerHeight() : height;

			conf.startPageTurn(page, getWidth(), pageHeight, 0);
			conf.setScrollOffset(x, y);

			if (s == 1) {
				PageAdController.getInstance().shiftAd(3);
			}
		}
	}
}
