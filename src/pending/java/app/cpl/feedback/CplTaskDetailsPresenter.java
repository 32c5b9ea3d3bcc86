package app.cpl.feedback;

import app.imagezoom.config.AppContext;
import runtime.app.base.context.AppRuntime;
import app.task.ui.AppUtils2;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

/**
 * Presenter for the CPL task details screen; it keeps the activity and a DisplayUtils model whose
 * rootFlag holds the loaded task.
 */
public class CplTaskDetailsPresenter {
    public CPLTaskDetailsActivity activity;
    public DisplayUtils taskModel;

    public CplTaskDetailsPresenter(final CPLTaskDetailsActivity activity) {
        this.activity = activity;
        this.taskModel = new DisplayUtils();
    }

    /**
     * Only status "1" or "2" sets mine to 1; any other value, including null, leaves the model
     * unchanged.
     */
    public void handleStatus(String status) {
        if ("1".equals(status) || "2".equals(status)) {
            this.taskModel.rootFlag.setMine(1);
        }
    }

    /**
     * Fetches on the app executor and applies results on the main handler, so the activity is only
     * touched on the main thread. Loading is shown first; the success or error view replaces it.
     */
    public void loadTaskDetails(final String taskId) {
        this.activity.showLoading();
        ((AppRuntime) AppContext.rootFlag).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // This blocking call runs off the main thread and fills taskModel.rootFlag as well
                // as returning the status code.
                final String taskStatus = CplTaskDetailsPresenter.this.taskModel.getTaskStatus(taskId);
                ((AppRuntime) AppContext.rootFlag).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only "200" reads rootFlag; any other code, including null, shows the
                        // network error view.
                        if ("200".equals(taskStatus)) {
                            CplTaskDetailsPresenter.this.activity.loadIcon(CplTaskDetailsPresenter.this.taskModel.rootFlag.app_logo);
                            CplTaskDetailsPresenter.this.activity.setNameText(CplTaskDetailsPresenter.this.taskModel.rootFlag.name);
                            CplTaskDetailsPresenter.this.activity.setTitleText(CplTaskDetailsPresenter.this.taskModel.rootFlag.title);
                            CplTaskDetailsPresenter.this.activity.setRewardsText(CplTaskDetailsPresenter.this.taskModel.rootFlag.rewards);
                            CplTaskDetailsPresenter.this.activity.showScreenshots(CplTaskDetailsPresenter.this.taskModel.rootFlag.introduce_pictures);
                            CplTaskDetailsPresenter.this.activity.updateRemainTime(CplTaskDetailsPresenter.this.taskModel.rootFlag);
                            CplTaskDetailsPresenter.this.activity.setOperationText(CplTaskDetailsPresenter.this.taskModel.rootFlag.operation_request);
                            CplTaskDetailsPresenter.this.activity.updateProgress(CplTaskDetailsPresenter.this.taskModel.rootFlag);
                            CplTaskDetailsPresenter.this.activity.updateRewardHint(CplTaskDetailsPresenter.this.taskModel.rootFlag);
                            CplTaskDetailsPresenter.this.activity.showRewardDialog(CplTaskDetailsPresenter.this.taskModel.rootFlag.new_reward_bean);
                            // The high-reward list is used only when high_back_info is not valid,
                            // high_reward is non-null and no first top-up has been made. Otherwise
                            // control falls through to the normal reward list.
                            if (!AppUtils2.isValid(CplTaskDetailsPresenter.this.taskModel.rootFlag.high_back_info) && CplTaskDetailsPresenter.this.taskModel.rootFlag.high_reward != null) {
                                ScreenshotTaskBean taskBean = CplTaskDetailsPresenter.this.taskModel.rootFlag;
                                if (!taskBean.haveFirstTopUp()) {
                                    CplTaskDetailsPresenter.this.activity.showHighRewardList(CplTaskDetailsPresenter.this.taskModel.rootFlag.high_reward);
                                    // Apart from the reward list, these steps match the normal
                                    // path and must be kept in the same order in both.
                                    CplTaskDetailsPresenter.this.activity.updateDownloadState(CplTaskDetailsPresenter.this.taskModel.rootFlag);
                                    CplTaskDetailsPresenter.this.activity.maybeShowGuide();
                                    CplTaskDetailsPresenter.this.activity.updateTaskStatus(CplTaskDetailsPresenter.this.taskModel.rootFlag);
                                    CplTaskDetailsPresenter.this.activity.setupDownloadButton(CplTaskDetailsPresenter.this.taskModel.rootFlag);
                                    CplTaskDetailsPresenter.this.activity.updateButtonState(CplTaskDetailsPresenter.this.taskModel.rootFlag);
                                    CplTaskDetailsPresenter.this.activity.showSuccessView();
                                    return;
                                }
                            }
                            CplTaskDetailsPresenter.this.activity.showNormalRewardList(CplTaskDetailsPresenter.this.taskModel.rootFlag.normal_reward);
                            CplTaskDetailsPresenter.this.activity.updateDownloadState(CplTaskDetailsPresenter.this.taskModel.rootFlag);
                            CplTaskDetailsPresenter.this.activity.maybeShowGuide();
                            CplTaskDetailsPresenter.this.activity.updateTaskStatus(CplTaskDetailsPresenter.this.taskModel.rootFlag);
                            CplTaskDetailsPresenter.this.activity.setupDownloadButton(CplTaskDetailsPresenter.this.taskModel.rootFlag);
                            CplTaskDetailsPresenter.this.activity.updateButtonState(CplTaskDetailsPresenter.this.taskModel.rootFlag);
                            CplTaskDetailsPresenter.this.activity.showSuccessView();
                            return;
                        }
                        CplTaskDetailsPresenter.this.activity.showNetError();
                    }
                });
            }
        });
    }
}
