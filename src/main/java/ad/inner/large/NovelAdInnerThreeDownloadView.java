/*
 * Three-picture inner ad view with a download button, built on the three-picture parent. onStart
 * restores the button and, on the first start, posts a HideRunnable on a new Handler that puts the
 * button into its pressed state after the listener's timeout. onStop cancels that task and resets
 * the button. setController and bindDownloadBinder wire the button to download objects, and the
 * parent's listener receives show, stop and download events.
 */
package ad.inner.large;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.banner.view.NovelImageLoader;
import app.novel.detail.download.DownloadController2;
import app.novel.reader2.NovelLog;

/**
 * Inner ad view - three pictures with download button.
 */
@SuppressLint("ViewConstructor")
public class NovelAdInnerThreeDownloadView extends NovelAdInnerThreeView {

    /**
     * Download button from the layout; it is null when the layout lacks it, and then every
     * download method below does nothing.
     */
    public NovelAdInnerDownloadBtnView noWithdrawKey;

    public NovelAdInnerThreeDownloadView(boolean isFullScreen) {
        super(isFullScreen);
    }

    public static NovelAdInnerDownloadBtnView getDownloadBtnView(NovelAdInnerThreeDownloadView view) {
        return view.noWithdrawKey;
    }

    @Override
    public void initViews() {
        super.initViews();
        noWithdrawKey = findViewById(R.id.inner_download_btn_view);
    }

    @Override
    public void initData() {
        // This replaces the parent's initData without calling super, so only this listener setup
        // runs here.
        if (noWithdrawKey != null) {
            noWithdrawKey.setDownloadListener(new NovelAdInnerDownloadBtnView.DownloadListener() {});
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_three_download;
    }

    @Override
    public void refreshView() {
        // Each image loads only if its view was found; super.refreshView is not called.
        if (imageView1 != null) NovelImageLoader.loadImage(imageView1, imageUrl1, !withClose);
        if (imageView2 != null) NovelImageLoader.loadImage(imageView2, imageUrl2, !withClose);
        if (imageView3 != null) NovelImageLoader.loadImage(imageView3, imageUrl3, !withClose);
    }

    @Override
    public void initListeners() {
        setOnClickListener(this);
        if (titleView != null) titleView.setOnClickListener(this);
        if (imageView1 != null) imageView1.setOnClickListener(this);
        if (imageView2 != null) imageView2.setOnClickListener(this);
        if (imageView3 != null) imageView3.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        // Restores the button's normal state on every start, before any delayed task is scheduled.
        if (noWithdrawKey != null) {
            noWithdrawKey.restoreNormalState();
        }

        if (!started) {
            started = true;
            try {
                // Cancels a task still queued on an earlier handler so two HideRunnables never
                // stack. new Handler() binds to the calling thread's Looper and throws when it has
                // none, which the catch logs.
                if (handler != null && refreshTask != null) {
                    handler.removeCallbacks(refreshTask);
                }
                refreshTask = new HideRunnable(this);
                handler = new Handler();
                // Delay in milliseconds: the listener's timeout, or 3000 without a listener. After
                // it elapses, HideRunnable calls showPressedState on the button.
                int delay = listener != null ? listener.getTimeout() : 3000;
                handler.postDelayed(refreshTask, delay);
            } catch (Exception exception) {
                NovelLog.logError(exception.toString());
            }
        }

        if (listener != null) listener.reportShow();
    }

    @Override
    public void onStop() {
        started = false;
        if (listener != null) listener.reportTitleClick();
        // Removes the queued task and drops the handler, so a stop before the delay keeps the
        // button out of its pressed state and the next onStart builds a fresh handler.
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        handler = null;
        if (noWithdrawKey != null) noWithdrawKey.reset();
    }

    //================================
    // Download-specific methods
    //================================

    /**
     * Binds the given download binder to the download button.
     */
    public void bindDownloadBinder(InnerDownloadBinder binder) {
        if (noWithdrawKey != null) {
            noWithdrawKey.setBinder(binder);
        }
    }

    /**
     * Attaches the controller to the download button, prepares it and
     * forwards the button's callbacks to the ad model.
     */
    public NovelAdInnerThreeDownloadView setController(DownloadController2 controller) {
        if (noWithdrawKey != null && controller != null) {
            noWithdrawKey.bindController(controller);
            // Called right after binding. With a null controller or button nothing is bound, and
            // the method just returns this for chaining.
            controller.dispatchStatus();

            // Maps button callbacks to the listener: its onStart becomes onDownloadStarted and its
            // onStop becomes onDownloadFailed.
            noWithdrawKey.setStatusListener(new NovelAdInnerDownloadBtnView.StatusListener() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onDownloadStarted();
                    }
                }

                @Override
                public void onStop() {
                    if (listener != null) {
                        listener.onDownloadFailed();
                    }
                }
            });
        }
        return this;
    }
}
