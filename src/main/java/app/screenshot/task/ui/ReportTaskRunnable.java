/*
 * Runnable that reports an event through AppContext.reportEvent with the current task's task_id,
 * the category "screenshot_task" and the code "3". It reads the task from the activity's presenter
 * model when it runs, so that task must already be loaded.
 */
package app.screenshot.task.ui;

import app.imagezoom.config.AppContext;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class ReportTaskRunnable implements Runnable {

    public final ScreenshotTaskDetailsActivity activity;

    public ReportTaskRunnable(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ScreenshotTaskBean bean = activity.presenter.model.task;
        AppContext.reportEvent(bean.task_id,
                "screenshot_task", "3");

    }
}
