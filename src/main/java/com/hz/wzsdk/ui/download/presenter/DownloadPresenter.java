/*
 * Installs an app from a download bean and loads the data the download view shows.
 * downloadAndInstall launches the app if its package is already installed. Otherwise it installs
 * an APK already finished at a fixed path, or downloads it there and installs it on completion;
 * both install routes end in installApk. On Android 8.0 and later, installApk opens the
 * unknown-sources settings page when that permission is missing, and otherwise hands the file to
 * AppUtils. loadDownloadInfo fetches the download info on a worker thread and reports it, or null,
 * through onResult.
 */
package com.hz.wzsdk.ui.download.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.FileDownUtils;
import com.hz.wzsdk.common.utils.FilePathUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.BaseView;
import com.hz.wzsdk.ui.entity.download.WzDownloadBean;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class DownloadPresenter extends BasePresenter<BaseView.DownloadViews.DownloadView> {

    @SuppressLint("MissingPermission")
    public void downloadAndInstall(WzDownloadBean bean) {
        // An installed package short-circuits everything: the app is launched, and no file is
        // checked or downloaded.
        if (AppUtils.isInstallApp(bean.getPackageName())) {
            AppUtils.launchApp(bean.getPackageName());
            return;
        }
        // The file name does not come from the bean: with a download directory of /d, the path is
        // /d/10000.apk for every bean.
        String savePath = FilePathUtils.getTaskAppDownPath() + "/" + 10000 + ".apk";
        // The download is skipped only when FileDownUtils reports this URL as completed at this
        // path.
        if (FileDownUtils.isDownCompleted(bean.getAppDownUrl(), savePath)) {
            //下载好了安装
            installApk(new File(savePath));
        } else {
            FileDownUtils.startDownFile(bean.getAppDownUrl(), savePath, new FileDownloadListener() {
                @Override
                protected void completed(BaseDownloadTask task) {
                    // Installs from the path the finished task reports, not from savePath.
                    installApk(new File(task.getPath()));
                }

                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // Pending is the only stage that notifies the view; the progress, paused,
                    // error and warn callbacks do nothing.
                    view.onToast("开始下载");
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {

                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }
            });
        }
    }

    public void loadDownloadInfo() {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            WzDownloadBean javaBean = bean.getJavaBean(WzDownloadBean.class);
                            view.onResult(javaBean);
                        } else {
                            // A server error and a failed request both reach the view as
                            // onResult(null); a failure also shows its message as a toast first.
                            view.onResult(null);
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        super.onFail(s);
                        view.onToast(s);
                        view.onResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                };
                subscribe(createService(MainApiService.class).getAppCenterDownload(HttpParamUtils.buildDefaultParams()), observer);
            }
        });
    }

    @SuppressLint("MissingPermission")
    public void  installApk(File file) {
        try {
            // Since Android 8.0, installing another APK needs this app's unknown-sources
            // permission. Without it, the settings screen for this package opens instead and no
            // install is started from here. The file path rides along as the "path" extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !XUtil.getContext().getPackageManager().canRequestPackageInstalls()) {
                Uri packageURI = Uri.parse("package:" + AppUtils.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                intent.putExtra("path", file.getPath());
                // The activity is started from the application context rather than an Activity,
                // which Android allows only with FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                XUtil.getContext().startActivity(intent);
            } else {
                AppUtils.installApp(file.getPath());
            }
        } catch (Throwable ex) {
            // Any Throwable is logged and swallowed, so callers get no signal that the install did
            // not start.
            HzLog.error("app install fail", ex);
        }
    }
}
