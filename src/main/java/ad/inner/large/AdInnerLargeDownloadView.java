/*
 * Shows an inner ad with an image, a detail button and a download button, and sends clicks on the
 * view and those children to this view as listener. onStart restores the button, reports a show to
 * the model and, once per start, posts a RefreshTask that puts the download button into its
 * pressed state after the model's timeout. onStop cancels that task, drops the handler and resets
 * the button. bindController ties the button to a DownloadController2 and passes its start and
 * stop status to the model.
 */
package ad.inner.large;

import android.annotation.SuppressLint;
import android.os.Handler;

import ad.banner.view.NovelImageLoader;
import app.novel.reader2.NovelLog;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.example.novelaarmerge.R;

import app.novel.detail.download.DownloadController2;

@SuppressLint("ViewConstructor")
public class AdInnerLargeDownloadView extends AdContainerView {

    public NovelAdInnerDownloadBtnView downloadButton;

    public AdInnerLargeDownloadView(boolean netSuccess) {
        super(netSuccess);
    }

    @Override
    public void initViews() {
        super.initViews();
        downloadButton = (NovelAdInnerDownloadBtnView) findViewById(R.id.inner_download_btn_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_large_download;
    }

    @Override
    public void initListeners() {
        setOnClickListener(this);
        if (riskFileNameKey != null) {
            riskFileNameKey.setOnClickListener(this);
        }
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        if (detailBtnView != null) {
            detailBtnView.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        if (detailBtnView != null) {
            detailBtnView.setListener(new NovelAdInnerDetailBtnView.OnDetailBtnListener() {
            });
        }
        if (downloadButton != null) {
            downloadButton.setDownloadListener(new NovelAdInnerDownloadBtnView.DownloadListener() {});
        }
    }

    @Override
    public void refreshView() {
        if (imageView != null) {
            NovelImageLoader.loadImage(imageView, accountLoginDeviceKey, !withClose);
        }
    }

    @Override
    public void onStart() {
        if (downloadButton != null) {
            downloadButton.restoreNormalState();
        }
        // The started flag keeps repeated onStart calls from scheduling a second task until onStop
        // clears it.
        if (!started) {
            started = true;
            try {
                // A task still pending on an earlier handler is removed before the new task and
                // handler replace it.
                if (handler != null && refreshTask != null) {
                    handler.removeCallbacks(refreshTask);
                }
                refreshTask = new RefreshTask(this);
                handler = new Handler();
                // With no model the delay is 3000 ms, so the pressed state appears three seconds
                // after start.
                int timeout = model != null ? model.getTimeout() : 3000;
                handler.postDelayed(refreshTask, timeout);
            } catch (Exception e) {
                NovelLog.logError(e.toString());
            }
        }
        // reportShow runs on every onStart, even when a task was already scheduled.
        if (model != null) {
            model.reportShow();
        }
    }

    @Override
    public void onStop() {
        started = false;
        // Callbacks are removed before the handler is cleared, so a pending RefreshTask cannot run
        // after stop.
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        handler = null;
        if (downloadButton != null) {
            downloadButton.reset();
        }
        super.onStop();
    }

    public static NovelAdInnerDownloadBtnView getDownloadButton(AdInnerLargeDownloadView view) {
        return view.downloadButton;
    }

    /**
     * Does nothing unless both the button and the controller are present, and returns this either
     * way so calls can be chained.
     */
    public AdInnerLargeDownloadView bindController(final DownloadController2 controller) {
        if (downloadButton != null && controller != null) {
            downloadButton.bindController(controller);
            controller.dispatchStatus();
            // A button start is reported as a started download, and a button stop is reported as a
            // failed download.
            downloadButton.setStatusListener(new NovelAdInnerDownloadBtnView.StatusListener() {
                @Override
                public void onStart() {
                    if (model != null) {
                        model.onDownloadStarted();
                    }
                }

                @Override
                public void onStop() {
                    if (model != null) {
                        model.onDownloadFailed();
                    }
                }
            });
        }
        return this;
    }

    public void setAdModel(InnerDownloadBinder downloadBinder) {
        if (downloadButton != null) {
            downloadButton.setBinder(downloadBinder);
        }
    }

}
