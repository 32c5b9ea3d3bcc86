/*
 * Applies the finish-task reply on the UI thread. It marks the task finished in every case, then
 * reads the JSON. A code other than 1 shows the server's msg and reports order_fail. Code 1
 * refreshes rewards for news tasks, or otherwise shows the finish tip and a reward toast.
 */
package com.drabevia.sdk.mduisdk.outsidetask;

import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.api.AdReportApi;
import com.drabevia.sdk.mduisdk.api.ToastUtil;

import org.json.JSONObject;

class ParseResultTask implements Runnable {
    final FinishTaskCallback callback;
    final String response;

    ParseResultTask(FinishTaskCallback callback,String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Set before parsing, so an empty body, an error code or bad JSON still lets the close
        // button exit without the dialog.
        callback.fragment.isBaiduJsTaskFinish = true;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("code") != 1) {
                    callback.fragment.bottomText.setText(jsonObject.getString("msg"));
                    callback.fragment.showToast(jsonObject.getString("msg"));
                    AdReportApi.reportAliyunMonitor(callback.fragment.appContext, callback.fragment.taskInfo, "order_fail", 0,callback.fragment.taskInfo.pageNum, "");
                } else {
                    if (callback.fragment.isNewsTask) {
                        callback.fragment.loadTaskReward();
                    } else {
                        callback.fragment.showTipText(callback.finishMessage);
                        ToastUtil.showTitledToast(callback.fragment.appContext, callback.fragment.rewardNumber, callback.fragment.rewardUnit);
                    }
                }
            } catch (Exception e) {
                // A parse failure or missing msg only shows the exception text as a toast.
                callback.fragment.showToast(e.getMessage());
            }

        }
    }
}
