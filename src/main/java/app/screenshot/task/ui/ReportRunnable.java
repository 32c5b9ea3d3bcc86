/*
 * Main-thread step posted by TaskLoader. It hands the loaded bean and result Bundle to the
 * activity's onRobResult and discards any exception that call throws.
 */
package app.screenshot.task.ui;

import android.os.Bundle;

public class ReportRunnable implements Runnable{
    public final TaskLoader taskLoader;
    public final Bundle bundle;

    public ReportRunnable(TaskLoader taskLoader, Bundle bundle) {
        this.taskLoader = taskLoader;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            taskLoader.presenter.activity.onRobResult(taskLoader.bean, bundle);
        }catch (Exception e){ }
    }
}
