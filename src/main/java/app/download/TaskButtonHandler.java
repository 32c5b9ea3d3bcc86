package app.download;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.imagezoom.click.ClickInterceptor;
import app.imagezoom.config.AppContext;
import app.task.ui.AppUtils2;

/**
 * Click handler of a task's download button. A click first asks the interceptor registered with
 * AppContext.bindClick and the listener's onCheck; then a task that still has to be taken goes to
 * onRob; an installed app is opened (onOpenApp may take over); otherwise the download is started,
 * paused/resumed, or the downloaded apk is installed.
 */
public class TaskButtonHandler implements View.OnClickListener {

    public final DownloadTask task;
    public final TextView button;
    public final ProgressBar progressBar;
    public final String source;
    public TaskButtonListener listener;

    public TaskButtonHandler(DownloadTask task, TextView button, ProgressBar progressBar, String source) {
        this.task = task;
        this.button = button;
        this.progressBar = progressBar;
        this.source = source;
    }

    /** Opens the task's app and reports the launch; false when it is not installed. */
    public static boolean openApp(Context context, DownloadTask task, String source) {
        if (task == null) {
            return false;
        }
        boolean opened = AppUtils2.openApp(context, task.packageName);
        if (opened) {
            AppContext.reportTaskEvent(task.taskId, source, "1");
        }
        return opened;
    }

    @Override
    public void onClick(View v) {
        ClickInterceptor interceptor = AppContext.getClickInterceptor(v);
        if (interceptor != null && interceptor.call()) {
            return;
        }
        if (listener != null && listener.onCheck()) {
            return;
        }
        if (listener != null && listener.onRob()) {
            return;
        }
        if (AppUtils2.isInstallApp(task.packageName)) {
            if (listener != null && listener.onOpenApp()) {
                return;
            }
            Context context = v.getContext();
            openApp(context instanceof Activity ? context : context.getApplicationContext(), task, source);
            return;
        }
        if (task.isFinished()) {
            AppUtils2.installApk(task.filePath);
        } else if (task.isDownloading() || task.isPaused()) {
            task.resume();
        } else {
            DownloadManager2.getInstance().startTask(task, source);
        }
        if (progressBar != null) {
            progressBar.setProgress(task.progress);
        }
        if (button != null) {
            button.setText(task.isDownloading() ? task.progress + "%" : task.getDefaultText());
        }
    }

    /** Hooks of a click; each returns true when it handled the click. */
    public interface TaskButtonListener {

        boolean onCheck();

        boolean onRob();

        boolean onOpenApp();
    }
}
