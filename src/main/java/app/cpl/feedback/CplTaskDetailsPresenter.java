/*
 * Loads one task's details on a background executor, then pushes each field into the details
 * activity on the main handler. The TaskApiClient model keeps the fetched task in its task field,
 * which both the render callback and handleStatus read. handleStatus therefore only works after a
 * load has filled that field. The screen shows a loading view first. It then ends in either a
 * success view, with either the high-reward or the normal-reward list, or a network error view.
 */
package app.cpl.feedback;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.screenshot.task.ui.TaskApiClient;
import app.task.ui.AppUtils2;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

/**
 * Presenter for the CPL task details screen; it keeps the activity and a TaskApiClient model whose
 * rootFlag holds the loaded task.
 */
public class CplTaskDetailsPresenter {
    public CPLTaskDetailsActivity activity;
    public TaskApiClient taskModel;

    public CplTaskDetailsPresenter(final CPLTaskDetailsActivity activity) {
        this.activity = activity;
        this.taskModel = new TaskApiClient();
    }

    /**
     * Status "1" or "2" marks the loaded task as the user's own via setMine(1). Any other value,
     * null included, leaves the task unchanged. It reads taskModel.task, so a load must have
     * completed first.
     */
    public void handleStatus(String status) {
        if ("1".equals(status) || "2".equals(status)) {
            this.taskModel.task.setMine(1);
        }
    }

    public void loadTaskDetails(final String taskId) {
        // The loading view is shown before the background work starts, so the screen stays busy
        // until showSuccessView or showNetError replaces it.
        this.activity.showLoadingView();
        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // This blocking call runs off the main thread and fills taskModel.task as well
                // as returning the status code.
                final String taskStatus = CplTaskDetailsPresenter.this.taskModel.fetchTaskDetail(taskId, "0");
                ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the exact code "200" renders the task. Any other status, null
                        // included, falls through to showNetError.
                        if ("200".equals(taskStatus)) {
                            CplTaskDetailsPresenter.this.activity.loadIcon(CplTaskDetailsPresenter.this.taskModel.task.app_logo);
                            CplTaskDetailsPresenter.this.activity.setNameText(CplTaskDetailsPresenter.this.taskModel.task.name);
                            CplTaskDetailsPresenter.this.activity.setTitleText(CplTaskDetailsPresenter.this.taskModel.task.title);
                            CplTaskDetailsPresenter.this.activity.setRewardsText(CplTaskDetailsPresenter.this.taskModel.task.rewards);
                            CplTaskDetailsPresenter.this.activity.showScreenshots(CplTaskDetailsPresenter.this.taskModel.task.introduce_pictures);
                            CplTaskDetailsPresenter.this.activity.updateRemainTime(CplTaskDetailsPresenter.this.taskModel.task);
                            CplTaskDetailsPresenter.this.activity.setOperationText(CplTaskDetailsPresenter.this.taskModel.task.operation_request);
                            CplTaskDetailsPresenter.this.activity.renderTaskInfo(CplTaskDetailsPresenter.this.taskModel.task);
                            CplTaskDetailsPresenter.this.activity.updateRewardHint(CplTaskDetailsPresenter.this.taskModel.task);
                            CplTaskDetailsPresenter.this.activity.showRewardDialog(CplTaskDetailsPresenter.this.taskModel.task.new_reward_bean);
                            // The high-reward list is chosen only when AppUtils2.isValid rejects
                            // high_back_info, high_reward is non-null, and the task has no first
                            // top-up. If any of these checks fails, control drops to the
                            // normal-reward list below.
                            if (!AppUtils2.isValid(CplTaskDetailsPresenter.this.taskModel.task.high_back_info) && CplTaskDetailsPresenter.this.taskModel.task.high_reward != null) {
                                ScreenshotTaskBean taskBean = CplTaskDetailsPresenter.this.taskModel.task;
                                if (!taskBean.haveFirstTopUp()) {
                                    CplTaskDetailsPresenter.this.activity.showHighRewardList(CplTaskDetailsPresenter.this.taskModel.task.high_reward);
                                    CplTaskDetailsPresenter.this.activity.updateHighRewardLayout(CplTaskDetailsPresenter.this.taskModel.task);
                                    CplTaskDetailsPresenter.this.activity.maybeShowGuide();
                                    CplTaskDetailsPresenter.this.activity.updateRankVisibility(CplTaskDetailsPresenter.this.taskModel.task);
                                    CplTaskDetailsPresenter.this.activity.setupDownloadButton(CplTaskDetailsPresenter.this.taskModel.task);
                                    CplTaskDetailsPresenter.this.activity.updateFeedbackState(CplTaskDetailsPresenter.this.taskModel.task);
                                    CplTaskDetailsPresenter.this.activity.showSuccessView();
                                    // Returning here skips the normal-reward branch. The two
                                    // branches differ only in which reward list they show, and
                                    // both end with showSuccessView.
                                    return;
                                }
                            }
                            // Reached when any high-reward condition fails. The calls after this
                            // one repeat the high-reward branch's calls in the same order.
                            CplTaskDetailsPresenter.this.activity.showNormalRewardList(CplTaskDetailsPresenter.this.taskModel.task.normal_reward);
                            CplTaskDetailsPresenter.this.activity.updateHighRewardLayout(CplTaskDetailsPresenter.this.taskModel.task);
                            CplTaskDetailsPresenter.this.activity.maybeShowGuide();
                            CplTaskDetailsPresenter.this.activity.updateRankVisibility(CplTaskDetailsPresenter.this.taskModel.task);
                            CplTaskDetailsPresenter.this.activity.setupDownloadButton(CplTaskDetailsPresenter.this.taskModel.task);
                            CplTaskDetailsPresenter.this.activity.updateFeedbackState(CplTaskDetailsPresenter.this.taskModel.task);
                            CplTaskDetailsPresenter.this.activity.showSuccessView();
                            return;
                        }
                        // Reached only when the status is not "200".
                        CplTaskDetailsPresenter.this.activity.showNetError();
                    }
                });
            }
        });
    }
}
