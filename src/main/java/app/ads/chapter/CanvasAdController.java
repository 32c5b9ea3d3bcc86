/*
 * Drives one chapter ad that is drawn into a bitmap and swapped with the reader page; callers
 * share it through the lazily created instance. Two base-class integers carry its progress: state
 * for loading (0 idle, 1 requesting, 2 posted, 3 bitmap rendered) and mode for display (0 on the
 * page up to 3 hidden). resetAd sets state 0 and posts an AdLoadTask, which calls requestAd, which
 * posts an InterstitialAdTask to the UI thread. shiftAd moves between modes by posting show or
 * hide tasks and calling setAdState, which reports mode changes and, for mode 0, the impression.
 * releaseAd drops the shared instance and resets the reward video manager.
 */
package app.ads.chapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.bridge.ReaderHost;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ViewProvider;
import app.reader.state.AdConfig2;
import app.reader.state.ReaderPage;
import app.reader.view.ShiftPageViewController;
import app.reader.page.PageDirection;
import com.baidu.searchbox.novel.bridge.ReaderEventListener;
import app.novel.shelf.NovelShelfUtils;

public class CanvasAdController extends BaseAdShifter{
    /**
     * Created by getInstance and set back to null by releaseAd; volatile so the double-checked
     * creation publishes a fully built object.
     */
    public static volatile CanvasAdController instance;
    /**
     * Signed turn counter used while ReaderHelper.shouldRefresh() is true; backward turns
     * subtract, so getElapsed reads its absolute value.
     */
    public long pageTurnCount = 0L;
    /**
     * Signed turn counter that advancePosition moves instead of pageTurnCount while
     * shouldRefresh() is false.
     */
    public long elapsedTime;
    public String pageKey;
    /**
     * Static, so every instance shares it and it survives releaseAd; getEffectiveThreshold uses it
     * only when shouldRefresh() is false.
     */
    public static int triggerThreshold = 10;
    public boolean pageTurnLocked = false;
    public boolean thresholdReached = false;
    /**
     * Limit used by isBelowLimit: with 3, updateImpressionCount(false) clears the count once it
     * reaches 4.
     */
    public int maxImpressions = 3;
    public int stepCount = 1;
    public int refreshCount = 0;
    public int impressionCount = 0;
    /**
     * Posted by postRedraw; releaseAd and recycleViewImages remove it from the layout so no stale
     * redraw runs.
     */
    public Runnable refreshTask = new AdRefreshTaskC(this);

    /**
     * Takes ReaderHelper.frequency when shouldRefresh() is true, else the local triggerThreshold,
     * 10 unless setTriggerThreshold changed it.
     */
    public int getEffectiveThreshold() {
        return ReaderHelper.shouldRefresh() ? ReaderHelper.frequency : triggerThreshold;
    }

    @Override
    public int shiftAd(int targetMode) {
        // Mode 0 shows the ad; 1 and 2 post the hide task only when isAdReady() and a base-class
        // check allow; 3 always records mode 3; other values change nothing.
        switch (targetMode) {
            case 0:
                // && binds before ||, so this passes with ads allowed and either a layout, or
                // ShiftPageViewController ads off and the ad posted or rendered (state 2 or 3).
                if (BaseAdShifter.isAdAllowed() && (adLayout != null || !ShiftPageViewController.isAdEnabled() && (state == 3 || state == 2))) {
                    if (!isShifted()) {
                        FBReader fbReader = ReaderHelper.getFBReader();
                        // Without the reader activity nothing is posted and the mode stays as it
                        // was.
                        if(fbReader == null) {
                            return mode;
                        }
                        fbReader.runOnUiThread(new ChapterAdShowTask(this, fbReader));
                        // Runs on the calling thread before the posted show task, so the mode
                        // change and impression report do not wait for the UI thread.
                        setAdState(0);
                    }
                }
                break;
            case 1:
                if (isAdReady() && !isModeLeft()) {
                    refreshOnUi();
                    setAdState(1);
                }
                break;
            case 2:
                if (isAdReady() && !isFromBitmap()) {
                    refreshOnUi();
                    setAdState(2);
                }
                break;
            case 3:
                // Mode 3 is recorded even when a cached bitmap means no hide task is posted.
                if (!hasCachedBitmap()) {
                    refreshOnUi();
                }
                setAdState(3);
                break;
        }
        return mode;
    }

    /**
     * A new page adds one and tags the ad layout with the count; any other call clears the count
     * only once it exceeds maxImpressions, e.g. 4 against 3.
     */
    public void updateImpressionCount(boolean isNewPage) {
        if (isNewPage) {
            this.impressionCount++;
            View tagView = this.adLayout;
            if (tagView != null) {
                tagView.setTag(R.id.reader_inner_ad_tag, impressionCount);
            }
        } else {
            boolean isBelowLimit = isBelowLimit(impressionCount);
            if (isBelowLimit) {
                this.impressionCount = 0;
            }
        }
    }

    /**
     * Renders first when no bitmap is cached or ShiftPageViewController has a refresh pending, so
     * true usually means cachedBitmap is set; with that controller's ads off, state 3 also counts
     * as ready without a bitmap.
     */
    public boolean isAdReady() {
        if(!BaseAdShifter.isAdAllowed()) {
            return false;
        }
        if (cachedBitmap == null || ShiftPageViewController.refreshPending) {
            loadAdBitmap();
        }
        if (cachedBitmap != null) {
            return true;
        }
        if(!ShiftPageViewController.isAdEnabled() && state == 3){
            return true;
        }
        return false;
    }


    /**
     * Clears the bitmap on this object but the layout and callbacks through the static instance;
     * afterwards getInstance builds a fresh controller and the reward video manager starts over.
     */
    public void releaseAd() {
        cachedBitmap = null;
        if (instance != null) {
            if (instance.adLayout != null) {
                instance.adLayout.removeCallbacks(instance.refreshTask);
                instance.adLayout = null;
            }
            RewardVideoManager rewardVideoManager = RewardVideoManager.getInstance();
            rewardVideoManager.rewardCounter = 0;
            rewardVideoManager.rewardVideoEnabled = false;
            rewardVideoManager.adRewardLoaded = false;
            rewardVideoManager.rewardInterval = 999;
            Handler handler = rewardVideoManager.mainHandler;
            if (handler != null) {
                // Passing null removes every pending callback and message on the reward handler.
                handler.removeCallbacksAndMessages(null);
            }
            RewardVideoManager.instance = null;

            instance = null;

        }
    }

    /**
     * 上报展示
     */
    public void notifyImpression() {
        // Reports only while isShifted() holds and a ReaderHost exists; the layout must be a
        // ViewGroup because the listener takes one.
        if (!isShifted()) {
            return;
        }
        ReaderHost readerHost = ReaderHelper.getReaderHost();
        if(readerHost == null){
            return;
        }

        if(adLayout != null && adLayout instanceof ViewGroup) {
            //上报展示
            readerHost.bindView(pageKey,adLayout);
            ReaderEventListener readerEventListener = app.reader.event.listener.ReaderListenerRegistry.listContainer;
            if (readerEventListener != null) {
                readerEventListener.onNotifyImpression((ViewGroup) adLayout);
            }
        }
    }


    public final void setAdState(int states) {
        // The danmu callback fires only on a change, but mode is written on every call, and mode 0
        // reports the impression again even if it was already 0.
        if (mode != states) {
            ReaderHelper.callDanmuMethod("onCanvasAdStateChange", String.valueOf(states));
        }
        mode = states;
        if (states == 0) {
            notifyImpression();
            ReaderEventListener readerEventListener = app.reader.event.listener.ReaderListenerRegistry.listContainer;
            if (readerEventListener != null) {
                if (isShifted()) {
                    if(AdShiftController.shouldShift(0)){
                        if(this.adLayout != null && adLayout instanceof ViewGroup) {
                            AdShiftController.guardTouch(adLayout);
                            // The countdown gets 3 while AdShiftController.shifting is set,
                            // otherwise 0.
                            int preAdFlag = AdShiftController.shifting ? 3 : 0;
                            readerEventListener.onPreChapterAdStartCountdown((ViewGroup) adLayout, preAdFlag);
                        }
                    }
                }

            }
        }
    }

    /**
     * Returns true once the InterstitialAdTask is posted, not when an ad arrives; false for a
     * missing reader view, activity or widget lets AdLoadTask put state back to 0.
     */
    public boolean requestAd(boolean forcePreload) {
        ReaderHost readerHost = ReaderHelper.getReaderHost();
        AdConfig2 readerView = ReaderHelper.getCurrentReaderView();
        Activity activity = ReaderHelper.getFBReader();

        if (readerView == null || activity == null) {
            return false;
        }

        if(ReaderHelper.getReaderWidget() == null){
            return false;
        }

        ReaderPage currentPage = readerView.getCurrentPage();
        // Set on the caller's thread before the task runs, so notifyImpression later binds the ad
        // to this page.
        pageKey = app.reader.holder.AdViewHolder.getAdPageId(currentPage);

        activity.runOnUiThread(new InterstitialAdTask(this, readerHost, currentPage, forcePreload));
        return true;
    }

    /**
     * State is forced to 0 first because AdLoadTask returns at once for any other state; without
     * FBReader the state stays 0 and no load is queued.
     */
    public void resetAd(boolean switchChapter) {
        state = 0;
        ReaderHelper.callDanmuMethod("resetad", "");
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader == null) {
            return;
        }
        fbReader.runOnMainThread(new AdLoadTask(this, switchChapter));
    }


    /**
     * Draws decorView into a bitmap the size of the chapter ad layout, reusing existing when its
     * size matches and handing a mismatched one to BitmapRecycler.secondaryPool; returns null
     * without the reader, the layout or memory.
     */
    public Bitmap renderAdBitmap(Bitmap existing, View decorView) {
        int targetWidth;
        int targetHeight;
        Bitmap result = null;
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader == null) {
            return null;
        }

        RelativeLayout contentView = fbReader.getChapterAdLayout();

        if (contentView == null) {
            return null;
        }
        // An unmeasured layout reports 0, so the base-class screen dimension is used instead.
        int targetWidth2 = contentView.getMeasuredWidth();
        if (targetWidth2 <= 0) {
            targetWidth = BaseAdShifter.getScreenDimension();
        } else {
            targetWidth = targetWidth2;
        }
        int targetHeight2 = contentView.getMeasuredHeight();
        if (targetHeight2 <= 0) {
            DisplayMetrics displayMetrics = ReaderHelper.getContext().getResources().getDisplayMetrics();
            if (ReaderHelper.isLandscape()) {
                targetHeight = displayMetrics.widthPixels;
            } else {
                targetHeight = displayMetrics.heightPixels;
            }
        } else {
            targetHeight = targetHeight2;
        }
        try {
            // A recycled bitmap or one of another size, e.g. 1080x1920 against a 1080x2000 layout,
            // is replaced by a new RGB_565 bitmap of the target size.
            if (existing == null || existing.isRecycled() || existing.getHeight() != targetHeight || existing.getWidth() != targetWidth) {
                Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
                if (existing != null && existing != bitmap) {
                    try {
                        if (BitmapRecycler.secondaryPool == null) {
                            BitmapRecycler.secondaryPool = new BitmapCache();
                        }
                        BitmapRecycler.secondaryPool.addBitmap(existing);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If pooling the old bitmap fails, the new blank bitmap is returned
                        // undrawn and undecorated.
                        return bitmap;
                    }
                }
                existing = bitmap;
            }
        } catch (OutOfMemoryError e) {
            // no memory left for the page bitmap
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure returns the old bitmap, which may be null, recycled or of another
            // size.
            return existing;
        }
        try {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(targetHeight, View.MeasureSpec.EXACTLY);
            // With a null decorView, result stays null and only the decoration step below sees it.
            if (decorView != null) {
                decorView.measure(widthSpec, heightSpec);
                int decorW = decorView.getMeasuredWidth();
                int decorH = decorView.getMeasuredHeight();
                decorView.layout(0, 0, decorW, decorH);
                View content = decorView;
                // A ViewProvider wrapper is laid out first, then its inner view is measured, laid
                // out and drawn at the same exact size.
                if (decorView instanceof ViewProvider) {
                    content = ((ViewProvider) decorView).getView();
                }
                content.measure(widthSpec, heightSpec);
                int w = content.getMeasuredWidth();
                int h = content.getMeasuredHeight();
                content.layout(0, 0, w, h);
                Canvas canvas = new Canvas(existing);
                // The theme colour fills the bitmap first so transparent parts of the ad match the
                // page background.
                canvas.drawColor(ReaderHelper.getThemeColor(content.getContext()));
                content.draw(canvas);
                result = existing;
            }
        } catch (Throwable e) {
            // A drawing failure leaves result null even though a bitmap was allocated.
            e.printStackTrace();
        }
        // BannerAdController decorates the result, with the current page direction, when there is
        // no decorView or canShowOnPage() allows it.
        if (decorView == null || canShowOnPage()) {
            return BannerAdController.getInstance().decorateBitmap(result, PageDirection.current);
        }
        return result;
    }


    /**
     * In refresh mode only pageTurnCount moves; otherwise pageTurnCount is zeroed and elapsedTime
     * moves, setting thresholdReached once its absolute value reaches triggerThreshold, e.g. after
     * 10 turns forward or 10 back; nothing here clears the flag.
     */
    public void advancePosition(boolean isForward) {
        if (ReaderHelper.shouldRefresh()) {
            pageTurnCount = isForward ? pageTurnCount + 1 : pageTurnCount - 1;
            this.pageTurnCount = pageTurnCount;
        } else {
            this.pageTurnCount = 0;
            long curPageCount = elapsedTime;
            this.elapsedTime = isForward ? curPageCount + 1 : curPageCount - 1;
            this.elapsedTime = elapsedTime;
            if (getElapsed() >= triggerThreshold) {
                thresholdReached = true;
            }
        }
    }

    /**
     * Follows the same shouldRefresh() choice as advancePosition, so -3 and 3 both give 3.
     */
    public long getElapsed() {
        return ReaderHelper.shouldRefresh() ? Math.abs(pageTurnCount) : Math.abs(elapsedTime);
    }

    /**
     * A Boolean tag on the ad layout can veto showing; no layout or no tag means allowed, and
     * ReaderHelper.canShowLegalBanner() must agree too.
     */
    public boolean canShowOnPage() {
        boolean canShow = true;
        if (adLayout != null) {
            Object tag = adLayout.getTag(com.zenreto.scg.R.color.BC132_n);
            if (tag != null) {
                canShow = (Boolean) tag;
            }
        }
        return canShow && ReaderHelper.canShowLegalBanner();
    }

    /**
     * Writes the static field, so the new threshold holds for every instance.
     */
    public void setTriggerThreshold(int val) {
        triggerThreshold = val;
    }

    /**
     * Queues AdRefreshTaskB through NovelShelfUtils after the given delay.
     */
    public void scheduleImpression(long delay) {
        NovelShelfUtils.postDelayed(new AdRefreshTaskB(this), delay);
    }

    /**
     * A missing layout, a missing tag or a tag that is not a Boolean all give false.
     */
    public boolean isPreAd() {
        if (adLayout != null) {
            Object isPreAd = adLayout.getTag(R.id.reader_pre_ad_tag);
            if (isPreAd instanceof Boolean) {
                return (boolean) isPreAd;
            }
        }
        return false;
    }

    /**
     * Posts ChapterAdHideTask to the UI thread; without the reader activity nothing happens.
     */
    public void refreshOnUi() {
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader == null) {
            return;
        }
        fbReader.runOnUiThread(new ChapterAdHideTask(this, fbReader));
    }

    /**
     * Double-checked locking on the class builds the controller once, until releaseAd clears the
     * instance.
     */
    public static CanvasAdController getInstance() {
        if (instance == null) {
            synchronized (CanvasAdController.class) {
                if (instance == null) {
                    instance = new CanvasAdController();
                }
            }
        }
        return instance;
    }
    /**
     * Needs an ad layout; state then becomes 3 for a rendered bitmap or 0 when rendering fails,
     * which lets an AdLoadTask start again.
     */
    public void loadAdBitmap() {
        if (this.adLayout != null) {
            cachedBitmap = renderAdBitmap(cachedBitmap, this.adLayout);
            state = cachedBitmap != null ? 3 : 0;
        }
    }

    /**
     * True when impressionCount is above maxImpressions, e.g. 4 against 3.
     */
    public boolean isBelowLimit(int impressionCount) {
        return maxImpressions < impressionCount;
    }

    /**
     * A recycled bitmap is reported as null, but cachedBitmap itself is left in place.
     */
    public Bitmap getBitmap() {
        boolean isInvalidBitmap = cachedBitmap != null && cachedBitmap.isRecycled();
        return isInvalidBitmap ? null : cachedBitmap;
    }

    /**
     * Walks the tree depth first, clearing every ImageView's bitmap; each ViewGroup visited also
     * drops its pending refreshTask. Nothing happens when ShiftPageViewController ads are off or
     * the view is not a ViewGroup.
     */
    public void recycleViewImages(View view) {
        if (!ShiftPageViewController.isAdEnabled()) {
            return;
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ViewGroup) {
                    recycleViewImages(child);
                } else if (child instanceof ImageView) {
                    ImageView iv = (ImageView) child;
                    iv.setImageBitmap(null);
                }
            }
            view.removeCallbacks(refreshTask);
        }
    }

    /** An ad view waiting to be drawn into the page; dropped when the page size changes. */
    public View pendingAdView;

    /** state 1: the ad request is running. */
    public boolean isLoading() {
        return state == 1;
    }

    public boolean isRequesting() {
        return isLoading();
    }

    /** state 2: the request is posted, the ad waits to be shown. */
    public boolean isWaiting() {
        return state == 2;
    }

    /** state 3: the ad bitmap is rendered, and the host has not hidden it (mode 3). */
    public boolean isShowing() {
        return state == 3 && mode != 3;
    }

    /** state 0: no ad queued; or mode 3: the host hid the ad ("adShowState" 3-hide). */
    public boolean isEmpty() {
        return state == 0 || mode == 3;
    }

    /** The ad view is on screen (mode 0). */
    public boolean isActive() {
        return isShifted();
    }

    /** The ad is out of the centre mode, so shifting it back (mode 3) changes something. */
    public boolean canShiftAd() {
        return mode != 3;
    }

    /** The ad takes the page (mode 0), so its bitmap stands in for the page bitmap. */
    public boolean isBusy() {
        return isShifted();
    }

    public boolean isAdShowing() {
        return isShifted();
    }

    public boolean isAdShown() {
        return isShifted() && adLayout != null;
    }

    /** An ad bitmap is kept and the host has not hidden the ad (mode 3). */
    public boolean isAdLoaded() {
        return hasCachedBitmap() && mode != 3;
    }

    public boolean isAdEnabled() {
        return ShiftPageViewController.isAdEnabled();
    }

    /** Counts one more page step for the ad; returns the new count. */
    public int stepCount() {
        // Starts at 1, so the first call returns 2.
        return ++stepCount;
    }

    /** Posts a redraw of the ad layout. */
    public void postRedraw() {
        View layout = adLayout;
        if (layout != null) {
            // Removing first keeps at most one redraw queued on the layout.
            layout.removeCallbacks(refreshTask);
            layout.post(refreshTask);
        }
    }

    /** Renders the ad bitmap again, e.g. after the page height changed. */
    public void refreshAdView() {
        // With no bitmap to reuse, renderAdBitmap allocates a new one and the old one is not
        // handed to the pool.
        cachedBitmap = null;
        loadAdBitmap();
    }

    /** A drag ended without turning the page: an ad on screen stays shown and is redrawn. */
    public void onPageTurnFinished() {
        if (isAdShowing()) {
            shiftAd(0);
        }
        postRedraw();
    }

    /** Back to the centre mode: the ad view is hidden. */
    public void resetShift() {
        shiftAd(3);
    }

    /** A page turn moved the ad position forward or back. */
    public void updateShift(boolean isForward) {
        advancePosition(isForward);
    }
}
