package app.ui.home.sdk.internal;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.obrevel.sdk.home_page.SdkHomeModelBean;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.user.InstalledApp;
import com.google.gson.Gson;

import app.params.RequestParams;
import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ChannelApi<T> {
    /**
     * Last successful task-list result, shared by all instances. getSdkId reads its id first and
     * only falls back to preferences while this is null.
     */
    public static SdkHomeModelBean cachedHomeModel = null;

    public ChannelApi() {
    }

    /**
     * Fetches the task list and returns the raw response either way. Only on success is the static
     * cache replaced, its id saved, one list dropped by list type and own question or screenshot
     * tasks stripped.
     */
    public HttpResponseBean fetchTaskList() {
        HashMap<String, String> params = new HashMap<>();
        HttpResponseBean responseBean = AppContext.request("/app/channel/taskList", params, SdkHomeModelBean.class);

        if (responseBean.success()) {
            cachedHomeModel = (SdkHomeModelBean) responseBean.getDataBean();
            // 保存 sdkid
            PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application).edit().putString("obrevel_sdk_id", cachedHomeModel.obrevel_id).apply();
            // List type 1 keeps only cpl_task_list and type 2 keeps only task_list. Any other
            // value keeps both lists.
            if (((SdkConfigImpl) AppContext.instance).getDisableSection() == 1) {
                cachedHomeModel.task_list = null;
            } else if (((SdkConfigImpl) AppContext.instance).getDisableSection() == 2) {
                cachedHomeModel.cpl_task_list = null;
            }
            List<TaskBean> tasks = cachedHomeModel.task_list;
            if (tasks != null) {
                for (int i = 0; i < tasks.size(); i++) {
                    TaskBean taskBean = tasks.get(i);
                    // 屏蔽自有的截图及问卷任务
                    if ((taskBean.isQuestionTask() || taskBean.isScreenshotTask()) && AppContext.isOwnApp(taskBean.mine, taskBean.apkname)) {
                        tasks.remove(taskBean);
                        // Removal shifts later items left, so stepping back re-checks the same
                        // index. For example, removing index 2 of 5 makes the old index 3 the new
                        // index 2.
                        i--;
                    }
                }
            }
        }
        return responseBean;
    }

    /**
     * Empty keys are skipped and empty or null values are sent as "". Any exception while
     * building, sending or reading is logged, and the bean is returned without processed data.
     */
    public HttpResponseBean<T> postForm(Class<T> clazz) {
        Map<String, String> param = new HashMap<>();
        HttpResponseBean<T> responseBean = new HttpResponseBean<>();
        try {
            OkHttpClient client = AppContext.getHttpClient();
            FormBody.Builder formBuilder = new FormBody.Builder();

            for (Map.Entry<String, String> entry : param.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (TextUtils.isEmpty(key)) continue;
                if (TextUtils.isEmpty(value)) value = "";
                formBuilder.add(key, value);
            }
            FormBody requestBody = formBuilder.build();
            Request request = new Request.Builder()
                    .url("https://api.example/m/channel")
                    .post(requestBody)
                    .build();
            String body = client.newCall(request).execute().body().string();
            responseBean.processData(body, clazz);
        } catch (Exception e) {
            AppContext.logError(e);
        }
        return responseBean;
    }

    /**
     * 上报已安装应用列表
     */
    public HttpResponseBean reportInstalledApps() {
        HashMap<String, String> params = new HashMap<>();
        RequestParams requestParams = new RequestParams();

        Gson gson = new Gson();
        List<InstalledApp> installedApps = new ArrayList<>();
        List<PackageInfo> pkgInfoList = ((SdkConfigImpl) AppContext.instance).application.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pkgInfoList.size(); i++) {
            PackageInfo pkgInfo = pkgInfoList.get(i);
            // System packages are skipped, so only user-installed apps are reported.
            if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            String name = (String) pkgInfo.applicationInfo.loadLabel(((SdkConfigImpl) AppContext.instance).application.getPackageManager());
            installedApps.add(new InstalledApp(pkgInfo.packageName, name, pkgInfo.firstInstallTime));
        }

        // The app list goes out as JSON under "installList" inside RequestParams, sent as the
        // single "param" field.
        requestParams.put("installList", gson.toJson(installedApps));
        params.put("param", requestParams.toString());

        return AppContext.request("/app/channel/cv", params, SdkHomeModelBean.class);
    }

    public HttpResponseBean gainNoviceReward(String task_id) {
        HashMap<String, String> params = new HashMap<>();
        RequestParams requestParams = new RequestParams();
        requestParams.put("task_id", task_id);

        params.put("param", requestParams.toString());
        return AppContext.request("/app/channel/gainNoviceReward", params, TaskBean.class);
    }

    /**
     * Prefers the cached id. Otherwise it returns the id last saved by a successful request, or ""
     * if none was saved or reading preferences throws.
     */
    public static String getSdkId() {
        if (cachedHomeModel != null) {
            return cachedHomeModel.obrevel_id;
        } else {
            try {
                return PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application).getString("obrevel_sdk_id", "");
            } catch (Exception e) {
                return "";
            }
        }
    }

}
