/*
 * Background half of ScreenshotTaskPresenter.abandonTask. It calls the model's abandonTask with
 * work_id, then posts a QueryResultRunnable to the main handler so the activity is touched only on
 * the main thread. The flag rides along for setRewardOnBack.
 */
package app.screenshot.task.ui;

import android.os.Bundle;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

public class QueryRunnable implements Runnable{
    public final ScreenshotTaskPresenter presenter;
    public final String work_id;
    public final boolean flag;

    public QueryRunnable(ScreenshotTaskPresenter presenter, String work_id, boolean flag) {
        this.presenter = presenter;
        this.work_id = work_id;
        this.flag = flag;
    }

    @Override
    public void run() {
        final Bundle bundle = presenter.model.abandonTask(work_id);
        ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new QueryResultRunnable(this, bundle));
    }
}
