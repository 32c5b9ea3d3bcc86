/*
 * Client for the task server's channel endpoints: it loads a screenshot task's details, uploads
 * the user's submission, abandons a task and reports an error on it. fetchTaskDetail fills the
 * shared task field, and uploadTask and reportError read task.task_id from it, so they must follow
 * a successful fetch. Each call blocks on an AppContext request and returns its result as a Bundle
 * or a status string. ISSUCCESS is set to true only when the server replies with code "200".
 */
package app.screenshot.task.ui;

import android.os.Bundle;

import app.imagezoom.config.AppContext;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.Stage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TaskApiClient {
    /**
     * One Gson instance is reused for every JSON parse in this client.
     */
    public Gson gson;
    /**
     * Set by fetchTaskDetail; null until a fetch has parsed the data object.
     */
    public ScreenshotTaskBean task;

    public TaskApiClient() {
        gson = new Gson();
    }

    /**
     * 提交任务资料
     *
     * @param gameAccount     用户游戏账号
     * @param gameId          游戏ID
     * @param gameOrderNumber 游戏订单号
     * @param mobile          手机号
     * @param name            姓名
     */
    public Bundle uploadTask(Map<String, String> taskParams, String gameAccount, String gameId, String gameOrderNumber, String mobile, String name) {
        Bundle bundle = new Bundle();
        // The caller's taskParams are signed and sent as request parameters, while the form fields
        // below go into a separate args map.
        Map<String, String> params = AppContext.buildSignedParams(taskParams);
        String msg;
        Map<String, Object> args = new HashMap<>();
        args.put("task_id", task.task_id);
        args.put("gameAccount", gameAccount);
        args.put("gameID", gameId);
        args.put("gameOrderNumber", gameOrderNumber);
        args.put("mobile", mobile);
        args.put("name", name);
        String uploadTaskUrl = AppContext.getHostUrl() + "/app/channel/pTaskUpload";
        JSONObject response = AppContext.postJson(uploadTaskUrl, args, params);
        // Three outcomes: code "200" sets ISSUCCESS and copies the result fields, any other code
        // takes the server's msg, and a null response falls back to the fixed network message.
        if (response != null && "200".equals(response.optString("code"))) {
            bundle.putBoolean("ISSUCCESS", true);
            msg = "上传超时,请确认网速正常";
            // An anonymous TypeToken subclass keeps the generic element type, so Gson can build an
            // ArrayList of Stage from the timeline JSON string.
            Type listType = new TypeToken<ArrayList<Stage>>() {
            }.getType();
            bundle.putParcelableArrayList("timeline", gson.fromJson(response.optString("timeline"), listType));
            AppContext.addDeviceInfo(params);
            bundle.putBoolean("isVip", response.optBoolean("isVip"));
            bundle.putString("reward", response.optString("reward"));
            bundle.putString("entryBean", response.optString("entryBean"));
        } else if (response != null) {
            msg = response.optString("msg");
        } else {
            msg = "上传超时,请确认网速正常";
        }
        bundle.putString("msg", msg);
        return bundle;
    }

    /**
     * 放弃任务
     */
    public Bundle abandonTask(String taskId) {
        Bundle bundle = new Bundle();
        // msg keeps "fail" both on a null response and on success, so callers should test
        // ISSUCCESS rather than msg.
        String msg = "fail";
        Map<String, Object> params = new HashMap<>();
        params.put("id", taskId);
        String abandonTaskUrl = AppContext.getHostUrl() + "/app/channel/abandon";
        JSONObject response = AppContext.requestJson(abandonTaskUrl, params);
        if (response != null) {
            if (!"200".equals(response.optString("code"))) {
                msg = response.optString("msg");
            } else {
                bundle.putBoolean("ISSUCCESS", true);
            }
        }
        bundle.putString("msg", msg);
        return bundle;
    }

    /**
     * 上报错误
     */
    public Bundle reportError(String error) {
        Bundle bundle = new Bundle();
        String msg = "fail";
        Map<String, Object> params = new HashMap<>();
        params.put("task_id", task.task_id);
        params.put("error", error);
        String errorReportUrl = AppContext.getHostUrl() + "/app/channel/errorReport";
        JSONObject response = AppContext.requestJson(errorReportUrl, params);
        if (response != null) {
            if (!"200".equals(response.optString("code"))) {
                msg = response.optString("msg");
            } else {
                bundle.putBoolean("ISSUCCESS", true);
                // Only a "200" reply flags the shared task as error_reported.
                task.error_reported = true;
            }
        }
        bundle.putString("msg", msg);
        return bundle;
    }

    /**
     * 获取任务的详情
     */
    public String fetchTaskDetail(String taskId, String reUpload) {
        // Returns "200" once the task has been parsed. Any exception, such as a null response or a
        // missing data object, is printed, and null is returned with task left unchanged.
        String resultCode = null;
        Map<String, String> params = new HashMap<>();
        params.put("id", taskId);
        params.put("reUpload", reUpload);
        try {
            String taskDetailsURL = AppContext.getHostUrl() + "/app/channel/pTaskDetail";
            JSONObject response = AppContext.requestJson(taskDetailsURL, params);
            JSONObject json = response.getJSONObject("data");
            if (json != null) {
                task = gson.fromJson(json.toString(), ScreenshotTaskBean.class);
                // A DownloadTaskBean is built from the parsed task's id, app name, package name
                // and URL, and is attached to the task.
                task.downloadTaskBean = new DownloadTaskBean(task.task_id, task.app_name, task.package_name, task.app_url);
            }
            resultCode = "200";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }
}
