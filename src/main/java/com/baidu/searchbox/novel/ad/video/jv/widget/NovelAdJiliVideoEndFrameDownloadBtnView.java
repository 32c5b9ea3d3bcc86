/*
 * Shows a download button on an ad video's end frame and redraws it from the download states
 * passed to showToast. bindListener stores the DownloadController2, registers this view as its
 * listener and installs a click handler. Each later state update reaches showToast, which first
 * tells actionListener and then sets the label, pie progress, bar progress and icon. The view
 * fields stay null until initViews runs, and the updating methods skip any field that is still
 * null. applyPendingStyle and showDefaultState apply the same card color and white text, and both
 * ask the controller to reset.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.PieProgressBar;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.detail.download.DownloadController2;

import app.novel.reader2.NovelLog;
import app.novel.toast.api.DownloadState;
import app.novel.toast.api.ToastDisplay;

public class NovelAdJiliVideoEndFrameDownloadBtnView extends BaseNovelCustomView
        implements ToastDisplay {
    /**
     * Runs on each click after the controller dispatches its status. When it is null, a click only
     * dispatches.
     */
    public NovelAdJiliVideoDownloadBtnView.ActionHandler downloadCallback;

    public DownloadController2 downloadController;

    public RelativeCardView rootLayout;
    public PieProgressBar pieProgressBar;
    public ImageView iconView;
    public TextView descText;
    public ProgressBar dayProgressBar;
    /**
     * Receives every state change before the view updates itself.
     */
    public NovelAdJiliVideoDownloadBtnView.StateListener actionListener;

    public NovelAdJiliVideoEndFrameDownloadBtnView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void parseAttributes(AttributeSet attributes) {

    }

    public void setActionListener(NovelAdJiliVideoDownloadBtnView.StateListener actionListener) {
        this.actionListener = actionListener;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void showToast(DownloadState downloadState, int progress) {
        // A null state is treated as STATE_NONE, so neither the listener nor the switch ever sees
        // null.
        DownloadState state = downloadState != null ? downloadState : DownloadState.STATE_NONE;
        if (actionListener != null) {
            actionListener.onDownloadStateChanged(state, progress);
        }

        // The states are told apart by their position in DownloadState.
        switch (state.ordinal()) {
            // Shows the start icon with the pie hidden and an empty bar.
            case 0:
                if (descText != null) {
                    descText.setText("立即下载");
                }
                updateProgress(false, 0);
                setIconVisible(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                break;
            // Both ordinals show the percentage in the label and in the pie. For example, progress
            // 42 gives a label ending in "42%" and a pie at 42. The icon is hidden so the pie
            // shows in its place.
            case 1:
            case 10:
                if (descText != null) {
                    descText.setText(String.format("已下载%d%%", progress));
                }
                updateProgress(true, progress);
                setIconVisible(false, 0);
                break;
            // Hides the pie but keeps the bar at the current progress, so a paused download still
            // shows how far it got.
            case 2:
                if (descText != null) {
                    descText.setText("继续下载");
                }
                updateProgress(false, progress);
                setIconVisible(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_pause);
                break;
            // Passing 100 hides the pie. setProgressValue turns 100 into 0, so the bar ends up
            // empty.
            case 4:
                if (descText != null) {
                    descText.setText("立即安装");
                }
                updateProgress(false, 100);
                setIconVisible(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_finish);
                break;
            case 7:
                if (descText != null) {
                    descText.setText("重新下载");
                }
                updateProgress(false, 0);
                setIconVisible(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_start);
                break;
            // As with the install case, 100 hides the pie and leaves the bar empty.
            case 8:
            case 9:
                if (descText != null) {
                    descText.setText("立即打开");
                }
                updateProgress(false, 100);
                setIconVisible(true, R.drawable.novel_ic_ad_jili_end_frame_download_btn_open);
                break;
            // Ordinals with no case, such as 3, 5 and 6, change nothing on screen. They still
            // reach actionListener above.
            default:
                break;
        }
    }


    @Override
    public void onThemeChanged() {
        applyPendingStyle();
    }

    /**
     * Called from onThemeChanged, so each theme change resets the card, the text and the bar's
     * background layer to fixed colors. It also asks the controller to reset.
     */
    public void applyPendingStyle() {
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(0xFFFF824A);
        }
        if (descText != null) {
            descText.setTextColor(Color.WHITE);
        }
        if (downloadController != null) {
            downloadController.onStateReset();
        }
        GradientDrawable backgroundDrawable = getProgressBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.setColor(0xFFFF824A);
        }
    }

    /**
     * Returns the background layer of the bar's progress drawable. It returns null when a step
     * throws, such as a null bar or a drawable that is not the expected type, or when no such
     * layer exists. A thrown failure is logged and not rethrown.
     */
    public GradientDrawable getProgressBackground() {
        GradientDrawable gradientDrawable = null;
        try {
            LayerDrawable drawable = (LayerDrawable) dayProgressBar.getProgressDrawable();
            gradientDrawable = (GradientDrawable) drawable.findDrawableByLayerId(android.R.id.background);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        return gradientDrawable;
    }

    @Override
    public void onStateReset() {

    }

    @Override
    public boolean isDownloadable() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_jili_end_frame_download_btn;
    }

    /**
     * A value of exactly 100 is stored as 0, so a finished download shows an empty bar. For
     * example, 100 becomes 0 while 99 stays 99.
     */
    public void setProgressValue(int progressValue) {
        if (progressValue == 100) {
            progressValue = 0;
        }
        if (dayProgressBar != null) {
            dayProgressBar.setProgress(progressValue);
        }
    }

    /**
     * A resId of 0 leaves the current image unchanged. When hiding, a non-zero id still swaps the
     * image, so it is ready the next time the icon is shown.
     */
    public void setIconVisible(boolean visible, int resId) {
        if (iconView == null) {
            return;
        }
        if (visible) {
            if (resId != 0) {
                iconView.setImageResource(resId);
            }
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
            if (resId != 0) {
                iconView.setImageResource(resId);
            }
        }
    }


    @Override
    public void initViews() {
        rootLayout = (RelativeCardView) findViewById(R.id.download_btn_root_layout);
        pieProgressBar = findViewById(R.id.download_btn_progress_bar);
        iconView = findViewById(R.id.download_btn_icon);
        descText = findViewById(R.id.download_btn_desc);
        dayProgressBar = findViewById(R.id.pb_progress_bar_day);
        dayProgressBar.setVisibility(VISIBLE);
    }

    /**
     * Applies the card color and white text as applyPendingStyle does, and also makes the bar
     * visible. Unlike applyPendingStyle, it leaves the bar's background layer untouched.
     */
    @Override
    public void showDefaultState() {
        dayProgressBar.setVisibility(VISIBLE);
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(0xFFFF824A);
        }
        if (downloadController != null) {
            downloadController.onStateReset();
        }
        if (descText != null) {
            descText.setTextColor(Color.WHITE);
        }
    }

    public void setEndFrameListener(NovelAdJiliVideoEndFrameDownloadBtnView.EndFrameStateListener listener) {

    }


    /**
     * A null controller only clears the field. No listener or click handler is set, and any
     * earlier click handler stays in place.
     */
    public void bindListener(DownloadController2 callback) {
        this.downloadController = callback;
        if (downloadController != null) {
            downloadController.addListener(this);
            // The handler captures the parameter itself. It keeps calling this controller even if
            // downloadController is reassigned later.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is dispatched before the action runs.
                    callback.dispatchStatus();

                    if (downloadCallback != null)
                        downloadCallback.onAction();
                }
            });
        }
    }

    public void setDescText(String text) {
        if (descText != null) {
            descText.setText(text);
        }
    }

    @Override
    public boolean shouldInterceptTouch() {
        return false;
    }

    /**
     * Always passes progress to the bar through setProgressValue, even when the pie is hidden. The
     * pie receives the progress in white only when it is shown.
     */
    public void updateProgress(boolean isShow, int progress) {
        if (pieProgressBar != null) {
            if (isShow) {
                pieProgressBar.setProgress(progress, 0, Color.WHITE);
                pieProgressBar.setVisibility(View.VISIBLE);
            } else {
                pieProgressBar.setVisibility(View.GONE);
            }
        }
        setProgressValue(progress);
    }

    public void setDownloadCallback(NovelAdJiliVideoDownloadBtnView.ActionHandler callback) {
        this.downloadCallback = callback;
    }

    public interface EndFrameStateListener {
    }
}
