package com.hz.wzsdk.core.ui.window;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hz.wzsdk.core.R;

import java.lang.ref.WeakReference;

/**
 * 顶部任务通知：显示在界面顶部，showTime 毫秒后自动移除并回调 onDismiss。
 */
public class TaskNoticeWindow {

    private final WeakReference<Activity> activityRef;
    private final long showTime;
    private final View contentView;
    private final ImageView cornerView;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descView;
    private final TextView progressView;
    private final TextView buttonView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnNoticeClickListener listener;
    private boolean showing;

    private final Runnable autoRemove = new Runnable() {
        @Override
        public void run() {
            remove();
        }
    };

    public TaskNoticeWindow(Activity activity, long showTime) {
        this.activityRef = new WeakReference<>(activity);
        this.showTime = showTime;
        contentView = View.inflate(activity, R.layout.window_task_notice, null);
        cornerView = contentView.findViewById(R.id.iv_corner);
        iconView = contentView.findViewById(R.id.iv_icon);
        titleView = contentView.findViewById(R.id.tv_title);
        descView = contentView.findViewById(R.id.tv_desc);
        progressView = contentView.findViewById(R.id.tv_progress);
        buttonView = contentView.findViewById(R.id.tv_btn);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(false);
                if (listener != null) {
                    listener.onBgClick();
                }
            }
        });
        contentView.findViewById(R.id.tv_not_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(false);
                if (listener != null) {
                    listener.onNotNoticeClick();
                }
            }
        });
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(false);
                if (listener != null) {
                    listener.onBtnClick();
                }
            }
        });
    }

    /**
     * 任务进度样式：图标地址、标题、描述和完成进度，finished 为 true 时按钮显示领取
     */
    public void setData(int cornerRes, String iconUrl, String title, String desc, int finishNum, int totalNum, boolean finished) {
        cornerView.setImageResource(cornerRes);
        Activity activity = activityRef.get();
        if (activity != null && !activity.isDestroyed()) {
            Glide.with(activity).load(iconUrl).into(iconView);
        }
        titleView.setText(title);
        descView.setText(desc);
        progressView.setVisibility(View.VISIBLE);
        progressView.setText("(" + finishNum + "/" + totalNum + ")");
        buttonView.setText(finished ? R.string.hzwz_text_receive : R.string.hzwz_text_go_finish);
    }

    /**
     * 奖励样式：本地图标、标题、内容和按钮文字
     */
    public void setData(int cornerRes, int iconRes, String title, String content, String buttonText) {
        cornerView.setImageResource(cornerRes);
        iconView.setImageResource(iconRes);
        titleView.setText(title);
        descView.setText(content);
        progressView.setVisibility(View.GONE);
        buttonView.setText(buttonText);
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Activity activity = activityRef.get();
        if (showing || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        decor.addView(contentView, params);
        showing = true;
        if (showTime > 0) {
            handler.postDelayed(autoRemove, showTime);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * 移除通知并回调 onDismiss
     */
    public void remove() {
        remove(true);
    }

    private void remove(boolean notifyDismiss) {
        handler.removeCallbacks(autoRemove);
        if (!showing) {
            return;
        }
        showing = false;
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        if (notifyDismiss && listener != null) {
            listener.onDismiss();
        }
    }

    public interface OnNoticeClickListener {
        /**
         * 今日不再提醒
         */
        void onNotNoticeClick();

        /**
         * 点击通知
         */
        void onBgClick();

        /**
         * 点击按钮
         */
        void onBtnClick();

        /**
         * 通知消失
         */
        void onDismiss();
    }
}
