package app.sdk.module.question;

import app.sdk.module.common.AppServices;
import app.sdk.module.common.ThreadProvider;

import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

public class DisplayInfo {
    public QuestionTaskDetailActivity activity;
    public TaskDetailLoader loader;

    public DisplayInfo(QuestionTaskDetailActivity a) {
        this.activity = a;
        this.loader = new TaskDetailLoader();
    }
    /**
     * Fetches the detail on the work executor, then applies the result through the main handler,
     * since the activity's views must be updated on the main thread.
     */
    public void load(boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }
        ((ThreadProvider) AppServices.instance)
                .getWorkExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        final HttpResponseBean result = loader.loadDetail(activity.getTaskId());
                        ((ThreadProvider) AppServices.instance).getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // loader.item is only assigned on success, so a failed load keeps
                                // any previously bound item and only shows the error state.
                                if (result.success()) {
                                    activity.bindItem(loader.item);
                                    activity.showSuccess();
                                } else {
                                    activity.showError();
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
