/*
 * Reports a task's status to the server, then passes the same task id and status to every
 * registered DownloadManager2 status callback. The request carries the task id, type, status and a
 * per-task passcode and goes to one of two endpoints, chosen by type. A 200 reply with a positive
 * price sends a reward broadcast, while a null reply for status 3 shows a network toast.
 * Exceptions during reporting are swallowed, so the callbacks run whether or not the report
 * succeeded.
 */
package app.task.ui;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.download.DownloadManager2;
import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

public class TaskReportRunnable implements Runnable {

    public final String taskId;
    public final String status;
    public final String type;

    public TaskReportRunnable(String taskId, String type, String status) {
        this.taskId = taskId;
        this.type = type;
        this.status = status;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("task_id", taskId);
            params.put("type", type);
            params.put("status", status);
            params.put("passcode", AppContext.getPasscode(taskId));
            String reportUrl = "/app/channel/qTaskReport";
            // The screenshot, screenshot game, investment and screenshot cpl types report to
            // pTaskReport; any other type, including null, stays on qTaskReport.
            if ("screenshot_task".equals(type) || "screenshot_game_task".equals(type)
                    || "investment_task".equals(type) || "screenshot_cpl_task".equals(type)) {
                reportUrl = "/app/channel/pTaskReport";
            }

            // The endpoint path is appended to a base taken from AppContext; a null result counts
            // as a failed request.
            JSONObject json = AppContext.post(AppContext.lastRiskConditionKeysKey() + reportUrl, params);
            if (json != null) {
                if (json.getString("code").equals("200")) {
                    // 获取成功 发广播告诉用户 到账了多少钱
                    String price = json.opt("price").toString();
                    double priceDouble = Double.parseDouble(price);
                    // For example, a price of "1.5" parses to 1.5 and is sent as the string "1.5";
                    // a zero or negative price sends nothing.
                    if (priceDouble > 0) {
                        Intent intent = new Intent("com.obrevel.screenshot.reward");
                        intent.putExtra("task_id", taskId);
                        intent.putExtra("price", priceDouble + "");
                        ((SdkConfigImpl) AppContext.instance).application.sendBroadcast(intent);
                    }
                }
            } else {
                if ("3".equals(status)) {
                    AppContext.showToast("网络异常，奖励稍后发放");
                }
            }
        } catch (Exception e) {

        }
        DownloadManager2 downloadManager2 = DownloadManager2.getInstance();
        String taskId = this.taskId;
        String status = this.status;
        // Runs outside the try, so listeners are notified even when the report failed.
        for (Map.Entry<String, DownloadManager2.StatusCallback> entry : downloadManager2.statusCallbacks.entrySet()) {
            entry.getValue().onStatusChanged(taskId, status);
        }
    }
}
