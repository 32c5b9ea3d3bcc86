/*
 * Background step started by loadTaskDetails. It fetches task info for the bean's task_id through
 * AppContext.fetchTaskInfo, then posts a ReportRunnable with the resulting Bundle to the main
 * handler, which forwards both to the activity.
 */
package app.screenshot.task.ui;

import android.os.Bundle;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

public class TaskLoader implements Runnable{
    public final ScreenshotTaskPresenter presenter;
    public final ScreenshotTaskBean bean;

    public TaskLoader(ScreenshotTaskPresenter presenter, ScreenshotTaskBean task) {
        this.presenter = presenter;
        this.bean = task;
    }

    @Override
    public void run() {
        final Bundle bundle = AppContext.fetchTaskInfo(bean.task_id);
        ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new ReportRunnable(this, bundle));
    }
}
