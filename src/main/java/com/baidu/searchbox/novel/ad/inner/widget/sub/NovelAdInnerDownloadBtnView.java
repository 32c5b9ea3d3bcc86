package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import ad.inner.large.InnerDownloadBinder;
import app.novel.ad.inner.widget.detail.button.callback.DownloadBtnAnimCallback;
import app.novel.detail.download.DownloadController2;
import app.novel.reader.util.AnimEndCallbackListener;
import app.novel.toast.api.DownloadState;
import app.novel.toast.api.ToastDisplay;
import sdk.novel.ad.skin.night.NightModeHelper;

/**
 * 阅读页内插广告的下载按钮：按下载控制器报来的状态显示文字和进度，点一下开始或暂停下载；
 * 按下时换成按压样式并播放一次缩放动画，动画结束 50ms 后（DownloadBtnAnimCallback）恢复常态。
 */
public class NovelAdInnerDownloadBtnView extends FrameLayout implements ToastDisplay, View.OnClickListener {
    /** 点按钮开始（onStart）或暂停（onStop）下载时告知 */
    public interface StatusListener {
        void onStart();

        void onStop();
    }

    /** 按钮被各处绑定的下载监听（调用方只需登记，无回调方法） */
    public interface DownloadListener {
    }

    /** 点按钮时告知：未开始时算“看详情”，其余算“下载” */
    public interface DownloadBtnListener {
        void onDetailClick();

        void onDownloadClick();
    }

    public interface DownloadCallback {
    }

    public RelativeCardView cardView;
    public ProgressBar progressBar;
    public TextView textView;
    /** 按压动画已播完、等待恢复常态 */
    public boolean pressAnimating;
    /** 按压动画进行中，松手后由动画结束时恢复 */
    public boolean releaseRequested;
    public AnimatorSet pressAnimator;

    public DownloadController2 controller;
    public InnerDownloadBinder binder;
    public DownloadState state = DownloadState.STATE_NONE;
    public StatusListener statusListener;
    public DownloadListener downloadListener;
    public DownloadBtnListener btnListener;
    public DownloadCallback callback;

    public NovelAdInnerDownloadBtnView(Context context) {
        this(context, null);
    }

    public NovelAdInnerDownloadBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelAdInnerDownloadBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.novel_view_ad_inner_download_btn, this, true);
        cardView = (RelativeCardView) findViewById(R.id.inner_download_btn_card);
        progressBar = (ProgressBar) findViewById(R.id.inner_download_btn_progress);
        textView = (TextView) findViewById(R.id.inner_download_btn_text);
        setOnClickListener(this);
        showToast(DownloadState.STATE_NONE, 0);
        restoreNormalState();
    }

    public static void setReleaseRequested(NovelAdInnerDownloadBtnView view, boolean requested) {
        view.releaseRequested = requested;
    }

    public static void setPressAnimating(NovelAdInnerDownloadBtnView view, boolean animating) {
        view.pressAnimating = animating;
    }

    public static void resetPressState(NovelAdInnerDownloadBtnView view) {
        view.restoreNormalState();
    }

    /** 接上下载控制器：之后它报来的每个状态都显示在按钮上。 */
    public void bindController(DownloadController2 controller) {
        this.controller = controller;
        if (controller != null) {
            controller.addListener(this);
        }
    }

    /** 接上下载条：在按钮所在的广告视图里填好应用信息（名称、评分、版本、开发者等）。 */
    public void bindBinder(InnerDownloadBinder binder) {
        this.binder = binder;
        if (binder != null && getParent() instanceof View) {
            binder.bindView((View) getParent());
        }
    }

    public void setBinder(InnerDownloadBinder binder) {
        bindBinder(binder);
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setListener(DownloadBtnListener listener) {
        this.btnListener = listener;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (controller == null) {
            return;
        }
        boolean downloading = state == DownloadState.STATE_DOWNLOADING || state == DownloadState.STATE_PROGRESS;
        if (statusListener != null) {
            if (downloading) {
                statusListener.onStop();
            } else {
                statusListener.onStart();
            }
        }
        if (btnListener != null) {
            if (state == DownloadState.STATE_NONE) {
                btnListener.onDetailClick();
            } else {
                btnListener.onDownloadClick();
            }
        }
        controller.toggle();
    }

    @Override
    public void showToast(DownloadState downloadState, int progress) {
        if (downloadState == null) {
            downloadState = DownloadState.STATE_NONE;
        }
        state = downloadState;
        switch (downloadState) {
            case STATE_NONE:
                setButton("立即下载", 0);
                break;
            case STATE_PAUSE:
                setButton("继续下载", progress);
                break;
            case STATE_FAILED:
                setButton("重新下载", 0);
                break;
            case STATE_DOWNLOADING:
            case STATE_PROGRESS:
                setButton(progress + "%", progress);
                break;
            case STATE_COMPLETED:
                setButton("立即安装", 100);
                break;
            case STATE_INSTALLED:
            case STATE_OPEN_APK:
                setButton("立即打开", 100);
                break;
            default:
                break;
        }
    }

    public void setButton(String text, int progress) {
        if (textView != null) {
            textView.setText(text);
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showPressedState();
        }
        return super.onTouchEvent(event);
    }

    /** 按压样式，并播放一次缩放动画；动画结束后恢复常态。 */
    public void showPressedState() {
        boolean isNight = NightModeHelper.isNightMode();
        if (cardView != null) {
            cardView.setCardBackgroundColor(isNight ? 0x1FFFFFFF : 0x1F000000);
        }
        if (textView != null) {
            textView.setTextColor(isNight ? 0xFF77331A : 0xFFCC3D0D);
        }
        if (pressAnimator != null) {
            pressAnimator.cancel();
        }
        pressAnimator = new AnimatorSet();
        pressAnimator.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.95f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.95f, 1f));
        pressAnimator.setDuration(200);
        pressAnimator.addListener(new AnimEndCallbackListener(new DownloadBtnAnimCallback(this)));
        pressAnimator.start();
    }

    /** 常态样式（日夜间各一套），并清除按压标记。 */
    public void restoreNormalState() {
        pressAnimating = false;
        releaseRequested = false;
        boolean isNight = NightModeHelper.isNightMode();
        if (cardView != null) {
            cardView.setCardBackgroundColor(isNight ? 0x0FFFFFFF : 0x0F000000);
        }
        if (textView != null) {
            textView.setTextColor(isNight ? 0xFF77331A : 0xFFFF5519);
        }
    }

    public void reset() {
        if (pressAnimator != null) {
            pressAnimator.cancel();
            pressAnimator = null;
        }
        setScaleX(1f);
        setScaleY(1f);
        restoreNormalState();
    }
}
