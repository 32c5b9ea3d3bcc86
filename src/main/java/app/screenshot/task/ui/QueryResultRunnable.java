/*
 * Main-thread step that QueryRunnable posts with the Bundle from the model's abandonTask. It hides
 * the progress indicator before acting on the result.
 */
package app.screenshot.task.ui;

import android.os.Bundle;

import app.imagezoom.config.AppContext;

public class QueryResultRunnable implements Runnable{
    public final QueryRunnable queryRunnable;
    public final Bundle bundle;

    public QueryResultRunnable(QueryRunnable queryRunnable, Bundle bundle) {
        this.queryRunnable = queryRunnable;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        queryRunnable.presenter.activity.dismissProgress();
        // A missing ISSUCCESS key reads as false, so the msg text is shown.
        if(bundle.getBoolean("ISSUCCESS")){
            queryRunnable.presenter.activity.setRewardOnBack(queryRunnable.flag);
        } else {
            AppContext.listContainer(bundle.getString("msg"));
        }
    }
}
