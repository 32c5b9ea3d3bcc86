/*
 * Shows a prepared LinearLayout as a centred framework Toast with the highlight animation when
 * run. showHighlightToast posts this task to the main handler, and the toast is registered through
 * ToastUtils2.setLastToast before showing so that cancelToasts can reach it.
 */
package app.novel.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.novelaarmerge.R;

/**
 * 在主线程上展示 LinearLayout 形式的 HighlightToast 任务
 */
public final class ShowLayoutToastTask implements Runnable {

    public final Context context;
    public final LinearLayout layout;

    public ShowLayoutToastTask(Context context, LinearLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void run() {
        Toast toast = new Toast(context);
        ToastUtils2.setLastToast(toast);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastHelper.setToastAnimation(toast, R.style.highlight_toast_animation);
        toast.show();
    }
}
