package app.ui.home.sdk.internal;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.http.OnResultAdapter;

public class TaskRewardRunnable implements Runnable {

    public final HomePresenter presenter;
    public final String taskId;
    public final OnResultAdapter resultCallback;

    public TaskRewardRunnable(HomePresenter presenter, String taskId, OnResultAdapter resultAdapter) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.resultCallback = resultAdapter;
    }

    @Override
    public void run() {
        // This is a synchronous call, so the result is handed to the main handler before any UI is
        // touched.
        final HttpResponseBean response = presenter.dataModel.gainNoviceReward(taskId);

        ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The loading indicator is hidden on both success and failure.
                AppContext.hideLoading();
                if (response.success()) {
                    // On success the data bean is assumed to be a TaskBean.
                    TaskBean taskBean = (TaskBean) response.getDataBean();
                    resultCallback.onSuccessObject(taskBean.reward);
                } else {
                    AppContext.showToast(response.getMsg());
                }
            }
        });
    }
}
