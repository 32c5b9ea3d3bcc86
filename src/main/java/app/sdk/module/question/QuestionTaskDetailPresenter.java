/*
 * Loads a task's detail on the SDK executor thread, then posts back to the main handler to update
 * the activity with either the loaded item or a network error. The loader keeps the parsed item in
 * its own field, and the main-thread runnable reads it after a successful response. close only
 * finishes the activity.
 */
package app.sdk.module.question;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

public class QuestionTaskDetailPresenter {
    public QuestionTaskDetailActivity activity;
    public TaskDetailLoader loader;

    public QuestionTaskDetailPresenter(QuestionTaskDetailActivity a) {
        this.activity = a;
        this.loader = new TaskDetailLoader();
    }
    public void load(boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }
        ((SdkConfigImpl) AppContext.instance)
                .getExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread; the network call blocks here.
                        final HttpResponseBean result = loader.loadDetail(activity.getTaskIdExtra());
                        ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // loader.item is only set by a successful loadDetail, so bindData
                                // receives the item from this load.
                                if (result.success()) {
                                    activity.bindData(loader.item);
                                    activity.showSuccess();
                                } else {
                                    activity.showNetError();
                                }
                            }
                        });
                    }
                });
    }
    public void close() {
        this.activity.finish();
    }
}
