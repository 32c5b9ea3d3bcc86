/*
 * Builds a download button view that shows a label and a progress bar for a DownloadState.
 * startDownload creates a controller through AdHelper and passes it to configureButton.
 * configureButton registers this view as the controller's ToastDisplay listener, so status updates
 * arrive in showToast. showToast first tells the optional StateListener and then picks the label
 * text and the progress value from the state's ordinal. Clicks ask the controller to dispatch its
 * status again and then call the optional ActionHandler. setupViews gives the progress bar's
 * background layer a fixed color.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.detail.download.DownloadController2;
import app.novel.util.AdHelper;
import app.novel.toast.api.DownloadState;
import app.novel.toast.api.ToastDisplay;
import app.novel.reader2.NovelLog;

/**
 * Because the class implements ToastDisplay, configureButton can pass this view to
 * controller.addListener.
 */
public class NovelAdJiliVideoDownloadBtnView extends BaseNovelCustomView implements ToastDisplay {

    public TextView descText;
    public ActionHandler actionHandler;
    public StateListener stateListener;
    public ProgressBar progressBar;
    public ImageView downloadIcon;

    public interface ActionHandler {
        void onAction();
    }

    public interface StateListener {
        void onDownloadStateChanged(DownloadState state, int progress);
    }

    public NovelAdJiliVideoDownloadBtnView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The anonymous click listener in configureButton uses this static accessor to reach the
     * handler.
     */
    public static ActionHandler getActionHandler(NovelAdJiliVideoDownloadBtnView view) {
        return view.actionHandler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_jili_video_download_btn;
    }

    @Override
    public void applyAttributes(AttributeSet attributeSet) {
    }

    @Override
    public void setupViews() {
        // getProgressBackground returns null when the background layer cannot be found, so the
        // tint is skipped rather than failing.
        tintProgressBackground();
    }

    @Override
    public void initViews() {
        this.progressBar = (ProgressBar) findViewById(R.id.pb_progress_bar_day);
        this.descText = (TextView) findViewById(R.id.tv_desc);
        this.downloadIcon = (ImageView) findViewById(R.id.iv_desc_icon);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean isViewEnabled() {
        return true;
    }

    @Override
    public void showToast(DownloadState downloadState, int progress) {
        // A null state is replaced before the listener and the switch see it, so the listener
        // never receives null.
        if (downloadState == null) {
            downloadState = DownloadState.STATE_NONE;
        }
        // The listener gets the raw progress for every state, including states the switch below
        // leaves unchanged.
        StateListener stateListener = this.stateListener;
        if (stateListener != null) {
            stateListener.onDownloadStateChanged(downloadState, progress);
        }
        // states are matched by their position in DownloadState
        switch (downloadState.ordinal()) {
            // Ordinals 0 and 7 reset the bar to 0. Ordinals 2, 1 and 10 show the given progress.
            // Ordinals 4, 8 and 9 pass 100, which setProgressValue shows as an empty bar. Any
            // other ordinal changes nothing.
            case 0:
                this.descText.setText("立即下载");
                setProgressValue(0);
                return;
            case 2:
                this.descText.setText("继续下载");
                setProgressValue(progress);
                return;
            case 7:
                this.descText.setText("重新下载");
                setProgressValue(0);
                return;
            case 1:
                // For example, ordinal 1 with a progress of 42 sets the label to "42%" and the bar
                // to 42.
                this.descText.setText(String.valueOf(progress + "%"));
                setProgressValue(progress);
                return;
            case 4:
                this.descText.setText("立即安装");
                setProgressValue(100);
                return;
            case 8:
            case 9:
                this.descText.setText("立即打开");
                setProgressValue(100);
                return;
            case 10:
                this.descText.setText(String.valueOf(progress + "%"));
                setProgressValue(progress);
                return;
            default:
                return;
        }
    }

    public void startDownload(String url, String packageName) {
        // configureButton runs before toggle, so any status that toggle dispatches reaches
        // showToast on this view.
        DownloadController2 controller = AdHelper.createDownloadController(packageName, "", packageName, "", url, "", null, "");
        configureButton(true, false, controller);
        controller.toggle();
    }

    /**
     * downloadMode selects download mode and showIcon shows the icon. A listener and a click
     * handler are attached only in download mode with a non-null controller. Otherwise the label
     * is set to "查看详情" and no click handler is installed here.
     */
    public void configureButton(boolean downloadMode, boolean showIcon, final DownloadController2 controller) {
        // The icon image is only replaced when the icon will be shown. Download mode uses the
        // start drawable, and any other mode uses the link drawable.
        if (showIcon) {
            if (downloadMode) {
                ImageView imageView = this.downloadIcon;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                }
            } else {
                ImageView imageView = this.downloadIcon;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.novel_ic_ad_jili_end_frame_download_btn_link);
                }
            }
        }
        if (!downloadMode) {
            updateDescText("查看详情");
        }
        ImageView imageView = this.downloadIcon;
        if (imageView != null) {
            // Visibility is set even when showIcon is false, and in that case the icon is hidden
            // whatever image it holds.
            imageView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        }
        if (downloadMode && controller != null) {
            controller.addListener(this);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click asks the controller to re-dispatch its current status.
                    controller.dispatchStatus();
                    // The handler field is read at click time, so a handler set after
                    // configureButton still receives the call.
                    if (NovelAdJiliVideoDownloadBtnView.this.actionHandler != null) {
                        NovelAdJiliVideoDownloadBtnView.getActionHandler(NovelAdJiliVideoDownloadBtnView.this).onAction();
                    }
                }
            });
        }
    }

    public void setProgressValue(int progress) {
        // A progress of 100 is drawn as 0, so 57 shows as 57 but 100 shows an empty bar. This is
        // why the finished states that pass 100 end with an empty bar.
        int shownProgress = progress == 100 ? 0 : progress;
        ProgressBar bar = this.progressBar;
        if (bar != null) {
            bar.setProgress(shownProgress);
        }
    }

    @Override
    public void onShow() {
        this.progressBar.setVisibility(VISIBLE);
    }

    public void updateDescText(String text) {
        TextView textView = this.descText;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setDescText(String text) {
        TextView textView = this.descText;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setActionHandler(ActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void tintProgressBackground() {
        GradientDrawable progressBarBackground = getProgressBackground(false);
        if (progressBarBackground != null) {
            progressBarBackground.setColor(0xFFFF824A);
        }
    }

    public GradientDrawable getProgressBackground(boolean z) {
        GradientDrawable gradientDrawable = null;
        try {
            // A progress drawable that is not a LayerDrawable, or a progressBar that is still
            // null, throws here. The catch below logs it and returns null.
            LayerDrawable progressDrawable = (LayerDrawable) this.progressBar.getProgressDrawable();
            return (GradientDrawable) progressDrawable.findDrawableByLayerId(android.R.id.background);
        } catch (Exception e) {
            NovelLog.log(e.toString());
            return gradientDrawable;
        }
    }

    public void showProgressBar() {
        this.progressBar.setVisibility(VISIBLE);
    }
}
