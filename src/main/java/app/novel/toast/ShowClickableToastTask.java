/*
 * Builds and shows a framework Toast around a prepared LinearLayout when run, placing it by the
 * given InstallTimes value. BOTTOM puts it bottom-centred and raised by a dimension resource; any
 * other value centres it with no offset. showTemplateToast posts this task to the main handler.
 * Before calling show(), the task records the toast through ToastUtils2.setLastToast so that a
 * later cancelToasts can cancel it.
 */
package app.novel.toast;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.novelaarmerge.R;

public final class ShowClickableToastTask implements Runnable {
    public final InstallTimes position;
    public final Resources resources;
    public final Context context;
    public final LinearLayout layout;

    public ShowClickableToastTask(InstallTimes position, Resources resources, Context context, LinearLayout layout) {
        this.position = position;
        this.resources = resources;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void run() {
        int gravity;
        int yOffset;

        if (InstallTimes.BOTTOM == position) {
            // Bottom
            gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // getDimension returns pixels as a float, and the cast truncates toward zero, so 24.75
            // becomes 24.
            yOffset = (int) resources.getDimension(
                    R.dimen.clickable_toast_view_margin_bottom);
        } else {
            // Center
            gravity = Gravity.CENTER;
            yOffset = 0;
        }

        Toast toast = new Toast(context);
        ToastUtils2.setLastToast(toast);
        toast.setView(layout);
        toast.setGravity(gravity, 0, yOffset);
        ToastHelper.setToastAnimation(toast, R.style.highlight_toast_animation);
        toast.show();
    }
}
