/*
 * Drives the task details screen. Each request first shows a loading or progress indicator, then
 * runs a TaskApiClient or AppContext call on the SdkConfigImpl executor, then posts the outcome to
 * the main handler, which updates the activity. The task read by the success path of
 * queryTaskDetail is held in model.task, and later calls read it from there: onLaunchedApp and
 * openSurvey check it for null, applyMineStatus does not.
 */
package app.screenshot.task.ui;

import android.content.Intent;
import android.os.Bundle;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.http.OnResult;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.webview.MyWebview;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.task.ui.AppUtils2;

/**任务详情数据连接器*/
public class ScreenshotTaskPresenter {

   public ScreenshotTaskDetailsActivity activity;
    public TaskApiClient model;



    public ScreenshotTaskPresenter(ScreenshotTaskDetailsActivity activity) {
        this.activity = activity;
        this.model = new TaskApiClient();
    }


    /**请求任务详情*/
    public void loadTaskDetails(final ScreenshotTaskBean task) {
        // The indicator shows before TaskLoader runs; its ReportRunnable later passes the Bundle
        // to onRobResult.
        activity.showLoading();
        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new TaskLoader(this, task));
    }

    /**已启动APP*/
    public void onLaunchedApp() {
        // Without a loaded task there is nothing to mark, so the button refresh is skipped too.
        if(model.task != null) {
            model.task.setHaveLaunchedApp(true);
            activity.updateUploadButton();
        }
    }

    /**查询任务详情*/
    public void queryTaskDetail(final String task_id, final String work_id){
        activity.showLoading();

        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; only a status string returns, and the task itself is
                // read from model.task afterward.
                final String status = model.fetchTaskDetail(task_id, work_id);


                ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the exact string 200 counts as success; null or any other code
                        // leads to showNetError.
                        if("200".equals(status)){//返回正常
                            activity.setPartImage( model.task.app_logo);
                            activity.setTitleText(model.task.name);
                            activity.setSignText(model.task.rewards);
                            // A task in timeout status is marked as not launched before the
                            // download state and upload button are bound from it.
                            if(model.task.isTimeoutStatus()) model.task.setHaveLaunchedApp(false);
                            activity.bindDownloadState(model.task);

                            activity.updateCountdown(model.task);

                            if(model.task.haveSignTask()){
                                activity.setHeadNotice(model.task.total_reward);
                            } else {
                                activity.hideSubTaskLayout();
                            }

                            // Open-app, URL and QR-code sign tasks all get the open-app layout and
                            // skip every upload binding; other tasks get the screenshot upload
                            // layout.
                            if(model.task.isOpenAPPOperation() || model.task.isSignByUrl() || model.task.isSignByQRCode()) {
                                activity.setSignByOpenAppText(model.task.open_type_operation_request);
                                activity.hideUploadLayout();
                                activity.showSignByOpenAppLayout();
                                activity.updateUploadButton();
                            } else {
                                activity.hideSignByOpenAppLayout();
                                activity.showUploadLayout();
                                activity.updateFailReason(model.task);
                                activity.updateUploadButton();
                                activity.setOperationRequestHtml(model.task.operation_request);
                                activity.bindUploadItems(model.task.screenshot_request_number, model.task.screenshot_samples);
                                activity.bindExtraParams(model.task);
                                activity.bindProgress(model.task);

                                activity.updateErrorLayout(model.task);
                            }

                            activity.setSuccess();

                        } else {

                            activity.showNetError();
                        }
                    }
                });

            }
        });
    }





    /**
     * On success the callback receives onSuccess(null); on failure the msg text goes to
     * AppContext.listContainer and the callback is not called.
     */
    public void processTask(final String task_id, final OnResult callback){
        activity.showProgress();

        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bundle bundle = model.reportError(task_id);
                ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissProgress();
                        if(bundle.getBoolean("ISSUCCESS")){
                            callback.onSuccess(null);
                        } else {
                            AppContext.listContainer(bundle.getString("msg"));
                        }
                    }
                });
            }
        });

    }



    public void applyMineStatus(String work_status) {
        // Only status 1 or 2 sets mine; other values, including null, leave the task as it is.
        // model.task must already be loaded here.
        if("1".equals(work_status) || "2".equals(work_status)){
            model.task.setMine(1);
        }
    }





    /**
     * isFinished becomes QueryRunnable's flag and reaches setRewardOnBack only if the request
     * succeeds.
     */
    public void abandonTask(final String work_id, boolean isFinished){
        activity.showProgress();

        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new QueryRunnable(this, work_id, isFinished));
    }



    public void openSurvey() {
        // Nothing opens unless a task is loaded, its surveyUrl is non-empty by AppUtils2.isEmpty,
        // and the task is in going status.
        if(model.task != null && !AppUtils2.isEmpty(model.task.surveyUrl)
                && model.task.isGoingStatus()){
            Intent it = MyWebview.createIntent(activity.getViewContext(), model.task.surveyUrl, "normaltype");
            activity.getViewContext().startActivity(it);
        }
    }
}
