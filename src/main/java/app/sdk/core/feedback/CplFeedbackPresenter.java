package app.sdk.core.feedback;

import app.cpl.feedback.CplFeedbackUploader;
import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;
import com.obrevel.sdk.http.HttpResponseBean;

/**
 * Presenter of the CPL feedback screen: loads the task's feedback (state holds it) and shows
 * the form, or the network error state.
 */
public class CplFeedbackPresenter {

    public final CplFeedbackActivity view;
    public final CplFeedbackUploader state = new CplFeedbackUploader();

    public CplFeedbackPresenter(CplFeedbackActivity view) {
        this.view = view;
    }

    public void loadFeedback(final String feedbackId) {
        view.showLoadingState();
        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponseBean response = state.fetchFeedback(feedbackId);
                ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.isFinishing()) {
                            return;
                        }
                        if (response.success() && state.feedback != null) {
                            view.showSuccessLayout();
                            view.bindFeedbackData(state.feedback);
                        } else {
                            view.showNetErrorState();
                            AppContext.showToast(response.getMsg());
                        }
                    }
                });
            }
        });
    }
}
