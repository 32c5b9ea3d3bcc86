/*
 * Shows an arbitrary View as a bottom-centred Toast, raised by the caller's yOffset in pixels,
 * using the plain toast animation rather than the highlight one. showViewToast posts it to the
 * main handler with an application context, and the toast is registered through setLastToast
 * before showing.
 */
package app.novel.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.example.novelaarmerge.R;

public final class ShowViewToastTask implements Runnable {

    public final View view;
    public final Context context;
    public final int yOffset;

    public ShowViewToastTask(Context ctx, View v, int offset) {
        this.context = ctx;
        this.view = v;
        this.yOffset = offset;
    }

    @Override
    @SuppressLint("PrivateResource")
    public void run() {
        Toast toast = new Toast(context);
        ToastUtils2.setLastToast(toast);
        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        ToastHelper.setToastAnimation(toast, R.style.toast_animation);
        toast.show();
    }
}
