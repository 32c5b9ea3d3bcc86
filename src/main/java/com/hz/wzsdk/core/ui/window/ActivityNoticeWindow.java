package com.hz.wzsdk.core.ui.window;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hz.wzsdk.core.R;

import java.lang.ref.WeakReference;

/**
 * 顶部活动通知：显示活动图 schemeRes，showTime 毫秒后自动移除并回调 onDismiss。
 */
public class ActivityNoticeWindow {

    private final WeakReference<Activity> activityRef;
    private final long showTime;
    private final View contentView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDialogClickListener listener;
    private boolean showing;

    private final Runnable autoRemove = new Runnable() {
        @Override
        public void run() {
            remove();
        }
    };

    /**
     * @param schemeRes 活动图片资源，0 时不显示图片
     * @param showTime  显示时长（毫秒）
     */
    public ActivityNoticeWindow(Activity activity, int schemeRes, long showTime) {
        this.activityRef = new WeakReference<>(activity);
        this.showTime = showTime;
        contentView = View.inflate(activity, R.layout.window_activity_notice, null);
        ImageView schemeView = contentView.findViewById(R.id.iv_scheme);
        if (schemeRes != 0) {
            schemeView.setImageResource(schemeRes);
        } else {
            schemeView.setVisibility(View.GONE);
        }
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
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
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

    public interface OnDialogClickListener {
        /**
         * 今日不再提醒
         */
        void onNotNoticeClick();

        /**
         * 点击通知
         */
        void onBgClick();

        /**
         * 通知消失
         */
        void onDismiss();
    }

    /**
     * 通知点击回调，与 OnDialogClickListener 相同
     */
    public interface OnNoticeClickListener extends OnDialogClickListener {
    }
}
