/*
 * Loads the user's task data on the SdkConfigImpl executor thread, then posts the result to the
 * main handler so every activity call runs on the main thread. On success the activity binds
 * repository.myTaskModel. On failure it shows a network error and a toast when the response
 * carries a message.
 */
package app.mytask.list;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.my_task.MyTaskActivity;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

public class MyTaskPresenter {

    public MyTaskRepository repository;
    public MyTaskActivity activity;

    public MyTaskPresenter(MyTaskActivity activity) {
        this.activity = activity;
        this.repository = new MyTaskRepository();
    }

    public void loadTasks(boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }
        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A blocking request that runs on the executor thread, not the main thread.
                final HttpResponseBean response = repository.loadMyTask();
                ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.success()) {
                            // This works because loadMyTask assigns myTaskModel before it returns
                            // a successful response.
                            activity.bindData(repository.myTaskModel);
                            activity.showSuccess();
                        } else {
                            activity.showNetError();
                            if (response.haveMsg()) {
                                AppContext.showToast(response.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }
}
