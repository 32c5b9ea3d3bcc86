/*
 * Shows an app-update prompt with the new version's description and walks the user from consent to
 * download and install. The confirm button asks for storage permission; once granted,
 * startDownload fetches the APK through FileDownloader with one cached listener, which drives the
 * progress button, retries failures and validates the finished file before installApk runs. At
 * each stage the dialog sends the presenter a numeric status for the version: 1 shown, 2 accepted,
 * 3 declined, 4 download started, 5 downloaded and valid, 6 failed. The downloading flag and
 * retryCount are shared between the listener and the button handlers.
 */
package com.hz.wzsdk.core.ui.dialog;

import config.PermissionSdk.PermissionTypes.PermissionCallback;
import config.PermissionSdk.PermissionTypes.PermissionHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.utils.FilePathUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.widget.PorgressButton;
import com.hz.wzsdk.core.callback.upgrade.UpgradeCallback;
import com.hz.wzsdk.core.login.AppUpdatePresenter;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.upgrade.VersionBean;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CheckVersionDialog extends AdDialog implements UpgradeCallback {

    /**
     * Resolved once when the class is loaded, so string resources must be reachable by then.
     */
    public static final String PERMISSION_TIP = ResUtils.getString(R.string.hzwz_tips_app_update_permission);
    /**
     * Set from VersionBean in onAfterInit; when true, declining exits the whole app instead of
     * just closing the dialog.
     */
    private boolean forceUpdate;
    private VersionBean versionBean;

    private TextView tvUpdateContent;
    private TextView tvUpdateTitle;
    private TextView tvLeftGray;
    private TextView tvRightRed;

    private PorgressButton progressButton;
    private RelativeLayout rlOperate;
    private TextView tvDownloadFinish;

    /**
     * Filled by field injection; every report goes through null checks, so the dialog still runs
     * when it is unset.
     */
    @Inject
    private AppUpdatePresenter presenter;
    /**
     * Counts consecutive download errors; any progress callback resets it to zero.
     */
    private int retryCount;

    /**
     * True between pending/progress and any terminal callback; it blocks progress-button taps from
     * starting a second download.
     */
    private boolean downloading;

    public CheckVersionDialog(Activity activity, VersionBean versionBean) {
        super(activity);
        initDialog(versionBean);
    }


    /**
     * Locks the dialog open: outside touches and cancel are disabled, and the key listener
     * consumes BACK by returning true.
     */
    void initDialog(VersionBean versionBean) {
        this.versionBean = versionBean;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
       setWindowParams(Gravity.CENTER,0.85f);
        setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                    return true;
                }
               return false;
            }
        });
    }

    /**
     * Copies an asset in 1 KB chunks and returns true only if the whole copy finishes; any
     * IOException is printed and yields false. createNewFile's result is ignored, and
     * FileOutputStream truncates an existing file, so an existing destination is overwritten.
     */
    public boolean copyAssetToFile(Context context,String inputName,String destFile) {
        boolean flag = false;
        try {
            InputStream in = context.getAssets().open(inputName);
            File fOut =  new  File (destFile);
            fOut.createNewFile();
            FileOutputStream out = new  FileOutputStream(fOut);
            byte [] buf =  new  byte [1024 ];
            int  len;
            while ((len = in.read(buf)) >  0 ) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
            flag =  true ;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @SuppressLint("MissingPermission")
    private void installApk(final String path) {
        // Only Android 8.0 and later have the per-app permission to install unknown sources; older
        // versions skip the check and only report the install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //判断安卓8.0以上设备是否有安装未知应用程序权限的权限
            boolean haveInstallPermission = activityRef.get().getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                AppUtils.installApp(path);
                AppInfo.reportInstall(path, getContext());
            } else {
                // If the permission is missing, it is requested; on grant the callback reports the
                // install path, and on denial a toast is shown.
                PermissionHelper.with(activityRef.get())
                        //动态申请权限
                        .permission(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                        .callback(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                AppInfo.reportInstall(path, getContext());
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                ToastUtils.toast(R.string.hzwz_tips_install_permission_failed);
                            }
                        });


            }
        } else {
            AppInfo.reportInstall(path, getContext());
        }
    }


    private void requestStoragePermission() {
        // Nothing happens unless the host is a FragmentActivity, so on other activities the
        // confirm button never starts a download.
        if (activityRef.get() instanceof FragmentActivity) {
            PermissionHelper.with(activityRef.get())
                    .permission(PermissionUtils.getExternalStoragePermission(activityRef.get()))
                    .callback(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // The result may arrive after the dialog has closed, so views are only
                            // swapped while it is showing; the download starts either way.
                            if (isShowing()) {
                                rlOperate.setVisibility(View.GONE);
                                progressButton.setVisibility(View.VISIBLE);
                            }
                            startDownload();

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            ToastUtils.toast(PERMISSION_TIP);
                        }

                    });
        }
    }

    /**
     * Created lazily and reused, so the first start, timed retries and button restarts all share
     * one listener and one set of counters.
     */
    private FileDownloadLargeFileListener downloadListener;

    private FileDownloadLargeFileListener getDownloadListener() {
        if (downloadListener == null) {
            downloadListener = new FileDownloadLargeFileListener() {
                @Override
                protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    downloading = true;
                    tvDownloadFinish.setVisibility(View.GONE);
                    rlOperate.setVisibility(View.GONE);
                    progressButton.setVisibility(View.VISIBLE);
                    updateProgress(soFarBytes, totalBytes);
                }

                private void updateProgress(long soFarBytes, long totalBytes) {
                    // Converts bytes to a whole percent: 512 of 2048 bytes gives 0.25 × 100 = 25,
                    // shown as "25%".
                    int progress = Math.round(soFarBytes * 1f / totalBytes * 100);
                    progressButton.setDescText(ResUtils.getString(R.string.hzwz_text_updating));
                    progressButton.setProgressText(progress + "%");
                    progressButton.setProgress(progress);

                }

                @Override
                protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    downloading = true;
                    // A progress tick means the connection works again, so the error streak starts
                    // over.
                    retryCount = 0;
                    if (isShowing()) {
                        updateProgress(soFarBytes, totalBytes);
                    }
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    HzLog.error4("CheckVersionDialog", "下载失败---" + e.getMessage());
                    downloading = false;
                    if (null != presenter && null!=versionBean) {
                        presenter.checkUpdate(versionBean.getVersionId(), versionBean.getVersionCode(), 6,e.getMessage());
                    }
                    // With the counter reset by progress, three errors in a row end the retries:
                    // errors one and two each schedule a retry, while the third resets the counter
                    // and shows the failure text. A button tap can start a new round.
                    retryCount++;
                    if (retryCount < 3) {
                        retryDownloadDelayed();
                    } else {
                        retryCount = 0;
                        progressButton.setDescText(ResUtils.getString(R.string.hzwz_text_updating_fail));
                    }
                }

                @Override
                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    downloading = false;
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    downloading = false;
                    // A null result means the file does not parse as an APK. It is deleted so a
                    // later attempt does not reuse it, failure status 6 is reported, and
                    // installation is skipped.
                    if (AppInfo.getApkInfo(XUtil.getContext(), task.getPath()) == null) {

                        try {
                            File file = new File(task.getPath());
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != presenter &&null!=versionBean) {
                            presenter.checkUpdateWithoutMessage(versionBean.getVersionId(), versionBean.getVersionCode(), 6);
                        }
                        progressButton.setDescText(ResUtils.getString(R.string.hzwz_text_updating_fail));
                        return;
                    }
                    // Shows the finished label and hides the accept/decline row before the
                    // installer is launched.
                    tvDownloadFinish.setVisibility(View.VISIBLE);
                    rlOperate.setVisibility(View.GONE);
                    progressButton.setVisibility(View.VISIBLE);
                    installApk(task.getPath());
                    if (null != presenter && null!=versionBean) {
                        presenter.checkUpdateWithoutMessage(versionBean.getVersionId(), versionBean.getVersionCode(), 5);
                    }

                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    downloading = false;
                }
            };
        }
        return downloadListener;
    }

    /**
     * Waits 2.5 seconds before restarting. Handler() binds to the calling thread's looper, so this
     * must run on a thread that has one.
     */
    private void retryDownloadDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startDownload();
            }
        }, 2500);
    }

    private void startDownload() {
        if (null != presenter &&null!=versionBean) {
            presenter.checkUpdateWithoutMessage(versionBean.getVersionId(), versionBean.getVersionCode(), 4);
        }
        // The file name joins the package name and the version name with no separator, plus
        // ".apk", so each version downloads to its own file.
        String path = FilePathUtils.getUpdateApkDownPath() + "/" + AppUtils.getPackageName() + versionBean.getVersionName() + ".apk";
        progressButton.setDescText(ResUtils.getString(R.string.hzwz_text_updating));
        progressButton.setProgressText("0%");
        // The range is fixed at 100 because updateProgress passes percentages, not bytes.
        progressButton.setMaxProgress(100);
        FileDownloader.getImpl().create(versionBean.getAppDownUrl())
                .setPath(path).setListener(getDownloadListener()).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_update_dialog_view;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected void initView() {
        tvUpdateContent = (TextView) findViewById(R.id.tv_update_content);
        tvUpdateTitle = (TextView) findViewById(R.id.tv_update_title);
        tvLeftGray = (TextView) findViewById(R.id.tv_left_gray);
        tvRightRed = (TextView) findViewById(R.id.tv_right_red);
        progressButton = (PorgressButton) findViewById(R.id.progress_button);
        rlOperate = (RelativeLayout) findViewById(R.id.rl_operate);
        tvDownloadFinish = (TextView) findViewById(R.id.tv_download_finish);

    }

    @Override
    protected void initData() {
        tvLeftGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != presenter && null != versionBean) {
                    presenter.checkUpdateWithoutMessage(versionBean.getVersionId(), versionBean.getVersionCode(), 3);
                }
                // The 200 ms delay lets the decline report (status 3) be sent before the dialog
                // closes or the process ends.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(forceUpdate){
                            // In forced mode, declining finishes every tracked activity and then
                            // ends the process.
                            XUtil.getActivityLifecycleHelper().finishAllActivity();
                            System.exit(0);
                        }else {
                            if (isShowing()) {
                                dismiss();
                            }

                        }
                    }
                }, 200);

            }
        });
        tvRightRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download itself starts only from the permission callback; status 2 is
                // reported as soon as the button is tapped.
                requestStoragePermission();
                if (null != presenter && null != versionBean) {
                    presenter.checkUpdateWithoutMessage(versionBean.getVersionId(), versionBean.getVersionCode(), 2);
                }

            }
        });

        tvDownloadFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the permission-then-download path again, which calls startDownload once
                // more.
                requestStoragePermission();
            }
        });
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while downloading; after a failure, pause or warning, a tap
                // restarts the download.
                if (downloading) {
                    return;
                }
                startDownload();
            }
        });
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();
        tvUpdateContent.setText(versionBean.getDesc());
        String deviceId = TokenManager.getDeviceIdentifier();
        // The title is "V" plus the device identifier, then "-V" plus the target version name.
        tvUpdateTitle.setText("V" + deviceId + "-V" + versionBean.getVersionName());
        RelativeLayout.LayoutParams tvRightParams = (RelativeLayout.LayoutParams) tvRightRed.getLayoutParams();
        // A value of 1 hides the decline button and widens the accept button to dp_267 so it fills
        // the row; any other value keeps both buttons, with accept at dp_124.
        if (versionBean.getIsForceUpdate() == 1) {
            forceUpdate = true;
            tvLeftGray.setText(R.string.hzwz_text_exit_app);
            tvLeftGray.setVisibility(View.GONE);
            tvRightParams.width = (int) ResUtils.getDimens(R.dimen.dp_267);
        } else {
            tvLeftGray.setVisibility(View.VISIBLE);
            forceUpdate = false;
            tvLeftGray.setText(R.string.hzwz_text_not_update);
            tvRightParams.width = (int) ResUtils.getDimens(R.dimen.dp_124);
        }
        tvRightRed.setLayoutParams(tvRightParams);

    }

    /**
     * These UpgradeCallback methods are empty, so results delivered through that interface do not
     * change the dialog.
     */
    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onRequestError(String errorMsg) {

    }

    @Override
    public void onVersionResult(VersionBean versionBean) {

    }

    @Override
    public void show() {
        // Status 1 is reported after super.show(), so it is sent only once display has been
        // requested.
        super.show();
        if(null != presenter &&null!=versionBean) {
            presenter.checkUpdateWithoutMessage(versionBean.getVersionId(), versionBean.getVersionCode(), 1);
        }
    }

    @Override
    public void onUpgradeError(String errorMsg) {

    }

    /**
     * A public holder of mutable int and Drawable fields with no behavior; nothing in this class
     * reads or writes them.
     */
    public static class DialogStyle {

        public int rootFlag;
        public int virtualFlag;
        public int adbFlag;
        public int showShadow;
        public int systemVirtualFlag;

        public Drawable hookedFlag;
        public int tickCount;
        public Drawable tickTexts;
        public int linePaint;
        public int barPaint;

        public int width;
        public int height;
        public int textColor;
        public int padding;
        public int extras;
        public Drawable dividingLine;
        public int adLayout;
        public int gravity;
        public int radius;
        public int animationStyle;

        public Drawable versionNotMatchKey;
        public int blacklistKey;
        public Drawable sslCertKey;
    }
}
