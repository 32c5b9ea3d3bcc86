/*
 * Handles the server's reply to the request that marks an outside task finished. Success and
 * failure each send a monitor event tagged with the task's page count. Success then posts
 * ParseResultTask to read the response. Failure shows the error as a toast and posts
 * ShowMessageTask to put it in the bottom tip.
 */
package com.drabevia.sdk.mduisdk.outsidetask;

import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.api.AdReportApi;
import com.drabevia.sdk.mduisdk.api.LogUtil;

/** 完成外链任务的接口回调 */
class FinishTaskCallback implements HttpCallback {
    final OutsideTaskFragment fragment;
    /**
     * Tip that ParseResultTask shows for non-news tasks once the server accepts completion.
     */
    final String finishMessage;

    FinishTaskCallback(OutsideTaskFragment fragment, String finishMessage) {
        this.fragment = fragment;
        this.finishMessage = finishMessage;
    }

    @Override
    public void onSuccess(final String response) {
        LogUtil.debug(OutsideTaskFragment.TAG,"finishBaiduJsTask onSuccess:" + response);
        AdReportApi.reportAliyunMonitor(fragment.appContext, fragment.taskInfo, "order_finish", 0, fragment.taskInfo.pageNum, "");
        // Runs on the fragment's handler, which initComponents creates on the thread running
        // onCreateView, so the view updates happen there and not on the HTTP callback thread.
        fragment.handler.post(new ParseResultTask(this,response));
    }

    @Override
    public void onFailure(final String error) {
        LogUtil.debug(OutsideTaskFragment.TAG,"finishBaiduJsTask onFailure:" + error);
        AdReportApi.reportAliyunMonitor(fragment.appContext, fragment.taskInfo, "order_fail", 0, fragment.taskInfo.pageNum, "");
        fragment.showToast(error);
        fragment.handler.post(new ShowMessageTask(this,error));
    }
}
