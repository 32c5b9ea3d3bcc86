package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.novel.detail.download.DownloadController2;
import app.novel.toast.api.DownloadState;
import app.novel.toast.api.ToastDisplay;

/**
 * The plain download button of ad banners and end frames: a rounded button whose label shows the
 * download state and whose fill grows with the download progress (0-100).
 */
public class NovelDownloadBtnDefaultView extends TextView implements ToastDisplay {

    /** A download listener the banner registers on the button (only registered, no callbacks). */
    public interface DownloadListener {
    }

    public static final int BUTTON_COLOR = 0xFFFF6A2B;
    public static final int PROGRESS_COLOR = 0x33FFFFFF;

    public int progress;
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF progressRect = new RectF();

    public NovelDownloadBtnDefaultView(Context context) {
        this(context, null);
    }

    public NovelDownloadBtnDefaultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelDownloadBtnDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        GradientDrawable background = new GradientDrawable();
        background.setColor(BUTTON_COLOR);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics()));
        setBackground(background);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    /** Progress from 0 to 100; values outside are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** The controller the button follows; null while unbound. */
    public DownloadController2 controller;
    public DownloadState state = DownloadState.STATE_NONE;
    public DownloadListener downloadListener;

    /**
     * Binds the button to a download controller (bind true) or unbinds it (bind false): a bound
     * button shows every state the controller reports and a tap starts, pauses or opens the
     * download. With autoStart the download starts at once.
     */
    public void bindController(boolean bind, boolean autoStart, DownloadController2 controller) {
        if (bind && controller != null) {
            this.controller = controller;
            controller.addListener(this);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NovelDownloadBtnDefaultView.this.controller != null) {
                        NovelDownloadBtnDefaultView.this.controller.toggle();
                    }
                }
            });
            if (autoStart) {
                controller.start();
            }
        } else {
            if (this.controller != null && this.controller.listeners != null) {
                this.controller.listeners.remove(this);
            }
            this.controller = null;
            setOnClickListener(null);
            showToast(DownloadState.STATE_NONE, 0);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    /** Shows the state the controller reports: its label and the progress fill. */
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
        setText(text);
        setProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0 && progress < 100) {
            float radius = getHeight() / 2f;
            progressRect.set(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
        }
        super.onDraw(canvas);
    }
}
