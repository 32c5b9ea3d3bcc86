/*
 * Zips the device log file and uploads it as a multipart part tagged with the user's device id,
 * then deletes the local archive once the server answers. uploadLog runs on an executor thread,
 * where buildLogPart writes the archive and stores it in the logFile field. The upload observer
 * later reads that field to delete the archive. A successful upload increments a per-day
 * "log_upload_count" through TodaySpUtils, and failures show a retry toast. dispatchMineInfo
 * passes cached user info to the view and starts a fetch when none is cached.
 */
package com.hz.wzsdk.ui.account.phone;

import android.os.Build;
import android.os.Environment;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.file.ZipUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LogUploadPresenter extends BasePresenter<BaseView.ViewContracts.FeedbackView> {

    /**
     * Holds the archive written by the latest buildLogPart call; the observer in uploadLog deletes
     * it after a response.
     */
    private File logFile;

    /**
     * Returns null when the archive does not exist after zipping or when any step throws. The
     * archive name is "<devId>-<timestamp>.zip", with an empty id when no user info is cached.
     */
    private MultipartBody.Part buildLogPart() {
        String mobile = "";
        if (UserInfoManager.getInstance().getMineInfo() != null) {
            mobile = UserInfoManager.getInstance().getMineInfo().getDevId();
        }
        String dirPath = "";
        // Above Android 10 (Q) the app-specific external files directory is used; Q and lower use
        // the shared external storage root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            dirPath = XUtil.getContext().getExternalFilesDir(null).getAbsolutePath() + "/sys/wz/log/";
        } else {
            dirPath = Environment.getExternalStorageDirectory().getPath() + "/sys/wz/log/";
        }
        String zipFilePath = dirPath + mobile + "-"
                + DateUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + ".zip";

        try {
            File dir = new File(dirPath);
            // The target directory must exist before the zip can be written into it.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // 原文件
            String srcFileStr = "/sdcard/sys/wz/log/wz-log.log";
            ZipUtils.zipFile(srcFileStr, zipFilePath);
            logFile = new File(zipFilePath);
            // Whether the zip file exists is the only check on whether zipping produced output.
            if (!logFile.exists()) {
                return null;
            }

            // The form field is named "file" and carries the archive's own file name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), logFile);
            return MultipartBody.Part.createFormData("file", logFile.getName(), requestBody);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the observer first and then runs the request on an executor thread; the observer is
     * not added to disposables.
     */
    public void uploadLog() {
        CommonObserver<ResultBean> uploadLogObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // The archive is deleted whatever the server reports, before the result is
                // checked.
                try {
                    if (logFile != null && logFile.exists()) {
                        logFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!resultBean.getError()) {
                    // Adds one to today's upload count; for example, a stored 2 becomes 3, and a
                    // missing value counts as 0 and becomes 1.
                    TodaySpUtils.putInt("log_upload_count", TodaySpUtils.getInt("log_upload_count", 0) + 1);
                } else {
                    ToastUtils.toast("反馈失败，请稍后重试");
                }
            }

            @Override
            public void onFail(String errorMessage) {
                super.onFail(errorMessage);
                ToastUtils.toast("反馈失败，请稍后重试");
                try {
                    if (logFile != null && logFile.exists()) {
                        logFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        TaskRunner.AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Sends "0" as the id when no user info is cached, unlike the empty default in
                // buildLogPart.
                String mobile = "0";
                if (UserInfoManager.getInstance().getMineInfo() != null) {
                    mobile = UserInfoManager.getInstance().getMineInfo().getDevId();
                }
                // A null part stops the upload before any request and shows the retry toast.
                if (buildLogPart() == null) {
                    ToastUtils.toast("反馈失败，请稍后重试");
                    return;
                }
                // the log archive is built again for the request itself
                subscribe(createApi(WzApiService.class).uploadLogFile(mobile,
                        buildLogPart()), uploadLogObserver);
            }
        });
    }

    /**
     * Passes the cached MineInfo to the view. When nothing is cached, the view gets null and
     * fetchMineInfo is started, so the view must handle null.
     */
    public void dispatchMineInfo() {
        MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
        if(mineInfo != null) {
            view.onMineInfoResult(mineInfo);
        } else {
            view.onMineInfoResult(null);
            UserInfoManager.getInstance().fetchMineInfo();
        }
    }

}
