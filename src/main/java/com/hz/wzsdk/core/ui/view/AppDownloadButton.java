/*
 * A download button view that mirrors one app's download state and acts on taps. The binding
 * methods store the app's package, version and URL, then pull the current status and progress from
 * DownloadManager. applyStatus turns that into a background, a progress bar and a label. A tap
 * goes through handleClick, which reports a recommendation action by mode and then does one of
 * several things: opens a detail page, opens the app, or starts, pauses, resumes, installs or
 * launches it depending on status, with a storage-permission check before any download. While
 * attached to a window the view is registered on the default EventBus and repaints from
 * DownloadEvent posts for its own package.
 */
package com.hz.wzsdk.core.ui.view;

import config.PermissionSdk.PermissionTypes.PermissionCallback;
import config.PermissionSdk.PermissionTypes.PermissionHelper;
import config.PermissionSdk.PermissionTypes.PermissionGrantListener;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.db.download.DownloadApp;
import com.hz.wzsdk.core.download.DownloadEvent;
import com.hz.wzsdk.core.download.DownloadManager;
import com.hz.wzsdk.core.download.DownloadStatus;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppDownloadButton extends FrameLayout {

    private ProgressBar progressBar;
    private TextView descText;
    private RelativeLayout rlBack;
    /**
     * Selects which recommendation action handleClick reports: 0 and 1 report actions 3 and 2, 2
     * reports action 4, and the default -1 reports nothing. Only setupWithMode changes it.
     */
    protected int mode = -1;
    protected int appType;
    protected int appId;
    protected String recommendTag;
    protected String packageName, appIcon, appDownUrl;
    protected int versionCode;
    protected String appName;
    protected int sourceType;
    /**
     * When false and appType is 0, a tap opens the detail page instead of the download flow. The
     * bind methods set it before binding.
     */
    private boolean forceAutoStart = false;
    private int noTaskBgRes;
    private int installedBgRes;
    private int progressDrawableRes;
    private int updateBgRes;

    private float textSize;
    private int noTaskTextColor;
    private int downloadingTextColor;
    private int pauseTextColor;
    private int updateTextColor;
    private int downloadedTextColor;
    private int installedTextColor;
    /**
     * Label for the NOT_TASK state. It comes from the no_task_text attribute, or from a string
     * resource when that attribute is absent or empty.
     */
    protected String noTaskText;
    private PermissionRefuseDialog permissionDialog;

    public AppDownloadButton(@NonNull Context context) {
        this(context, null);
    }

    public AppDownloadButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppDownloadButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to a built-in drawable, dimension or colour when the layout
        // does not set it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppDownloadButton);
        noTaskBgRes = ta.getResourceId(R.styleable.AppDownloadButton_no_task_bg, R.drawable.shape_common_button_r14_bg5);
        installedBgRes = ta.getResourceId(R.styleable.AppDownloadButton_installed_bg, R.drawable.shape_common_button_r14_bg4);
        progressDrawableRes = ta.getResourceId(R.styleable.AppDownloadButton_progressDrawable, R.drawable.shape_common_progress);
        updateBgRes = ta.getResourceId(R.styleable.AppDownloadButton_updateDrawable, R.drawable.shape_common_button_r15_bg1);

        textSize = ta.getDimensionPixelSize(R.styleable.AppDownloadButton_text_size, (int) ResUtils.getDimens(R.dimen.dp_12));
        noTaskTextColor = ta.getColor(R.styleable.AppDownloadButton_no_task_text_color, ResUtils.getColor(R.color.hzwz_color_ff48));
        downloadingTextColor = ta.getColor(R.styleable.AppDownloadButton_downloading_text_color, ResUtils.getColor(R.color.hzwz_color_ff48));
        pauseTextColor = ta.getColor(R.styleable.AppDownloadButton_pause_text_color, ResUtils.getColor(R.color.hzwz_color_ff48));
        updateTextColor = ta.getColor(R.styleable.AppDownloadButton_update_text_color, ResUtils.getColor(R.color.hzwz_color_09af));
        downloadedTextColor = ta.getColor(R.styleable.AppDownloadButton_downloaded_text_color, ResUtils.getColor(R.color.hzwz_color_ff48));
        installedTextColor = ta.getColor(R.styleable.AppDownloadButton_installed_text_color, ResUtils.getColor(R.color.hzwz_color_ffff));
        noTaskText = ta.getString(R.styleable.AppDownloadButton_no_task_text);
        if (TextUtils.isEmpty(noTaskText)) {
            noTaskText = ResUtils.getString(R.string.hzwz_text_earn_now);
        }

        // Recycled only after every value has been read, since a recycled TypedArray must not be
        // used again.
        ta.recycle();

        // With attachToRoot true, inflate returns this button itself, so the lookups below find
        // the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_download_button, this, true);

        rlBack = view.findViewById(R.id.rl_back);
        rlBack.setBackground(ResUtils.getDrawable(noTaskBgRes));

        progressBar = view.findViewById(R.id.pb_progressbar);
        progressBar.setProgressDrawable(ResUtils.getDrawable(progressDrawableRes));

        descText = view.findViewById(R.id.tv_download_desc);
        // textSize holds pixels, while setTextSize(float) takes scaled-pixel units, so the value
        // is converted with px2dip first; e.g. 36 px at density 3 becomes 12.
        descText.setTextSize(DensityUtils.px2dip(textSize));

        // Called last, after rlBack has been found, so the tap listener has a view to attach to.
        initClickListener();
    }

    /**
     * Records a start-of-download stat that includes sourceType, then passes a DownloadApp built
     * from the bound fields to DownloadManager, which owns the download from there. sourceType is
     * not copied into the DownloadApp.
     */
    private void startDownloadDirect() {
        Log.d("pgaipcappdownload", "startDownloadTwo--->" + appType);
        PutStatHelper.getInstance().startDownloadStat(new PutStatHelper.PutStatItem(appType, appId, packageName, sourceType));

        DownloadApp app = new DownloadApp();
        app.setAppIcon(appIcon);
        app.setAppDownUrl(appDownUrl);
        app.setAppName(appName);
        app.setPackageName(packageName);
        app.setAppid(appId);
        app.setVersionCode(versionCode);
        app.setAppType(appType);
        DownloadManager.instance.download(app);
    }

    /**
     * Set in onDetachedFromWindow and cleared in onAttachedToWindow. A detached button starts no
     * permission request or download.
     */
    private boolean detached;

    /**
     * Downloads straight away when storage permissions are held. Otherwise it requests them: on
     * grant it downloads, and on a permanent denial it shows a dialog whose confirm button tries a
     * one-key grant. On a plain denial nothing more happens, so the label set by handleClick stays
     * until the next refresh.
     */
    private void checkPermissionThenDownload() {
        Log.d("pgaipcappdownload", "startDownload--->" + detached);
        if (detached) {
            return;
        }
        String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());
        if (PermissionHelper.hasPermissions(getContext(), permissions)) {
            startDownloadDirect();
            return;
        }
        PermissionHelper
                .with(getContext())
                .permissions(permissions)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean requestPerm) {
                        //同意后回调
                        Log.d("pgaipcappdownload", "onGranted--->" + requestPerm);
                        startDownloadDirect();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean always) {
                        PermissionCallback.super.onDenied(permissions, always);
                        Log.d("pgaipcappdownload", "onDenied--->" + always);
                        //拒绝后回调
                        if (always) {
                            // The cast needs the button to have been inflated with an Activity
                            // context. The dialog is kept in permissionDialog so that both dialog
                            // callbacks can dismiss it.
                            permissionDialog = DialogApi.getInstance().showPermissionRefuseDialog((Activity) getContext(), "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                @Override
                                public void onIgnore() {
                                    Log.d("pgaipcappdownload", "onIgnore--->" + always);
                                    permissionDialog.dismiss();
                                }

                                @Override
                                public void onConfer() {
                                    Log.d("pgaipcappdownload", "onConfer--->");
                                    // Only a successful grant closes the dialog and starts the
                                    // download. A denial here only logs and leaves the dialog
                                    // open.
                                    PermissionHelper.requestOneKeyGrant((Activity) getContext(), permissions, new PermissionGrantListener() {
                                        @Override
                                        public void onDenied() {
                                            Log.d("pgaipcappdownload", "onConfer--->onGranted--->onDenied");
                                        }

                                        @Override
                                        public void onGranted() {
                                            Log.d("pgaipcappdownload", "onConfer--->onGranted--->");
                                            permissionDialog.dismiss();
                                            startDownloadDirect();
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Asks DownloadManager afresh on each call, using the currently bound package, name and
     * version.
     */
    public DownloadStatus getCurrentStatus() {
        return DownloadManager.instance.getDownloadStatus(packageName, appName, versionCode);
    }

    /**
     * Runs on every tap that passes the double-click filter, and bindAndCheckClick calls it
     * directly. The first part reports a recommendation action by mode; the second acts on the
     * app.
     */
    public void handleClick() {
        if (mode == 0 || mode == 1) {
            int adver = 3;
            if (mode == 0) {
                adver = 3;
            }
            if (mode == 1) {
                adver = 2;
            }
            // Mode 0 reports action 3 and mode 1 action 2. Both then hide recommended nodes
            // through an EventBus string post and bump a stored click counter, e.g. a stored 2
            // becomes 3.
            RecommendNodesManager.getInstance().reportNodeAction(appId, versionCode, recommendTag, adver, packageName);

            EventBus.getDefault().post("hideRecommendedNodes");
            int node = TodaySpUtils.getInt("clickPopopDownload", 0);
            node += 1;
            TodaySpUtils.putInt("clickPopopDownload", node);
        } else if (mode == 2) {
            RecommendNodesManager.getInstance().reportNodeAction(appId, versionCode, recommendTag, 4, packageName);
        }

        // With appType 0 and no forced start, a click opens the product detail page instead of
        // downloading. bindInfo clears forceAutoStart so it leads here, while bindForceAutoStart
        // and bindAndCheckClick set it so the download path runs.
        if (!forceAutoStart && appType == 0) {
            // appId + "auto_" is string concatenation, so appId 12 with appType 0 gives
            // "12auto_0".
            QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(appId + "auto_" + appType));
        } else if (appType == 3) {//快速打开
            // appType 3 is set by bindOpenState, which binds no version or URL, though
            // bindAndCheckClick can also pass it in. The app is opened by package and a play
            // report is sent.
            QuickManager.INSTANCE.startWithAndroid(getContext(), packageName);
            DataApi.getInstance().reportPlayInfo(1, "", 0, "", packageName, appIcon, appName);
        } else {
            DownloadManager manager = DownloadManager.instance;
            // The status is read once before acting. Starting and pausing skip the refresh at the
            // end of this branch; the new state arrives later through onDownloadEvent.
            DownloadStatus status = manager.getDownloadStatus(packageName, appName, versionCode);
            switch (status) {
                case NOT_TASK:
                case UPDATE:
                    // A missing or non-URL download address stops here with a toast and leaves the
                    // label unchanged.
                    if (StringUtils.isEmpty(appDownUrl) || !RegexUtils.isURL(appDownUrl)) {
                        ToastUtils.toast(R.string.hzwz_tips_not_download);
                        return;
                    }
                    // The connecting label shows until a DownloadEvent or a refresh repaints the
                    // button.
                    descText.setText(ResUtils.getString(R.string.hzwz_text_connecting));
                    checkPermissionThenDownload();
                    return;
                case DOWNLOADING:
                    manager.pause(packageName);
                    return;
                case PAUSE:
                    // Resuming goes through the same permission check. Unlike starting, it falls
                    // through to the repaint below, which draws the paused state read earlier with
                    // the current progress.
                    checkPermissionThenDownload();
                    break;
                case DOWNLOADED:
                    // A downloaded package is installed when it is missing or its installed
                    // versionCode is lower than the bound one, e.g. installed 5 against bound 6.
                    // An equal or higher installed version only repaints.
                    if (AppInfo.isInstalled(packageName, getContext())) {
                        boolean higher = AppInfo.getVersionCode(SdkCore.getContext(), packageName) < versionCode;
                        if (higher) {
                            PutStatHelper.getInstance().addItem(new PutStatHelper.PutStatItem(appType, appId, packageName, sourceType));
                            // The install key joins name and package, e.g. "Demo" and "com.demo"
                            // give "Democom.demo". A stat item is queued before each install.
                            manager.installApp(appName + packageName);
                        } else {
                            refreshViewForStatus(status);
                        }
                    } else {
                        PutStatHelper.getInstance().addItem(new PutStatHelper.PutStatItem(appType, appId, packageName, sourceType));
                        manager.installApp(appName + packageName);
                    }
                    break;
                case INSTALLED:
                    // Reached for appType 0 only when forceAutoStart is true. Here the detail id
                    // uses "_", so appId 12 gives "12_0". Other types launch the installed app.
                    if (appType == 0) {
                        DelayPutStatHelper.getInstance().report(DelayPutStatHelper.DelayPutStatMnum.JXZ_CLICK.key, appName);
                        QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(appId + "_" + appType));
                    } else {
                        com.hz.lib.xutil.app.AppUtils.launchApp(packageName);
                    }
                    break;
            }
            // Repaints from the status read before the action, not from a new query, so any change
            // the action causes shows up only through later events or refreshes.
            refreshViewForStatus(status);
        }
    }

    /**
     * Subscribed on Object, so every post to the default bus arrives here on the main thread,
     * including the hideRecommendedNodes string. Anything that is not a DownloadEvent carrying an
     * app is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(Object object) {
        if (object == null || !(object instanceof DownloadEvent)) {
            return;
        }
        DownloadEvent event = (DownloadEvent) object;
        if (event.getApp() == null) {
            return;
        }
        DownloadApp app = event.getApp();
        // Events are matched by package only, so an event for another version of the same package
        // repaints this button too.
        if (app == null || !TextUtils.equals(app.getPackageName(), packageName)) {
            return;
        }
        applyStatus(event.getStatus(), event.getProgress());
    }

    /**
     * Sets mode and recommendTag before binding as appType 0. forceAutoStart keeps whatever value
     * it already had.
     */
    public void setupWithMode(int appId, String packageName, int versionCode, String appName, String appIcon, String appDownUrl, int sourceType, int mode, String recommendTag) {
        this.mode = mode;
        this.recommendTag = recommendTag;
        bindCommon(0, appId, packageName, versionCode, appName, appIcon, appDownUrl, sourceType);
    }

    /**
     * appType 3 always shows the fixed open style and ignores status and progress. For other
     * types, progressValue is drawn as a percentage while downloading (e.g. 42 shows "42%"), and
     * DOWNLOADED forces the bar to 100.
     */
    public void applyStatus(DownloadStatus status, int progressValue) {
        if (appType == 3) {
            rlBack.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_ffff6d24));
            progressBar.setVisibility(View.GONE);
            descText.setTextColor(0xffffffff);
            descText.setText("秒开");
            return;
        }
        switch (status) {
            case NOT_TASK:
                rlBack.setBackground(ResUtils.getDrawable(noTaskBgRes));
                progressBar.setVisibility(View.GONE);
                descText.setTextColor(noTaskTextColor);
                descText.setText(noTaskText);
                break;
            case DOWNLOADING:
                rlBack.setBackground(null);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progressValue);
                descText.setTextColor(downloadingTextColor);
                descText.setText(progressValue + "%");
                break;
            case PAUSE:
                rlBack.setBackground(null);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progressValue);
                descText.setTextColor(pauseTextColor);
                descText.setText(ResUtils.getString(R.string.hzwz_text_continue_download));
                break;
            case DOWNLOADED:
                rlBack.setBackground(null);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(100);
                descText.setTextColor(downloadedTextColor);
                descText.setText(ResUtils.getString(R.string.hzwz_text_install));
                break;
            case INSTALLED:
                rlBack.setBackground(ResUtils.getDrawable(installedBgRes));
                progressBar.setVisibility(View.GONE);
                descText.setTextColor(installedTextColor);
                descText.setText(ResUtils.getString(R.string.hzwz_text_continue_earn));
                break;
            case UPDATE:
                rlBack.setBackground(ResUtils.getDrawable(updateBgRes));
                progressBar.setVisibility(View.GONE);
                descText.setTextColor(updateTextColor);
                descText.setText(ResUtils.getString(R.string.hzwz_text_update));
                break;
            case OUT_SHELF:
                rlBack.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg7));
                progressBar.setVisibility(View.GONE);
                descText.setTextColor(ResUtils.getColor(R.color.hzwz_color_cccc));
                descText.setText("已下架");
                break;
        }
    }

    /**
     * Replaces the listener set by initClickListener, so taps no longer reach handleClick unless
     * the new listener calls it.
     */
    public void setButtonClickListener(OnClickListener listener) {
        if (rlBack != null) {
            rlBack.setOnClickListener(listener);
        }
    }


    /**
     * Clears forceAutoStart before binding. The flag is changed even when bindCommon skips an
     * unchanged app.
     */
    public void bindInfo(int appId, String packageName, int versionCode, String appName, String appIcon, String appDownUrl, int sourceType) {
        forceAutoStart = false;
        bindCommon(0, appId, packageName, versionCode, appName, appIcon, appDownUrl, sourceType);
    }

    public void bindForceAutoStart(int appId, String packageName, int versionCode, String appName, String appIcon, String appDownUrl, int sourceType) {
        forceAutoStart = true;
        bindCommon(0, appId, packageName, versionCode, appName, appIcon, appDownUrl, sourceType);
    }

    /**
     * Rebinding the same package and versionCode returns at once, keeping the earlier appType, id,
     * URL and other fields and skipping the refresh. Any change stores all fields and repaints
     * from DownloadManager.
     */
    public void bindCommon(int appType, int appId, String packageName, int versionCode, String appName, String appIcon, String appDownUrl, int sourceType) {
        if (TextUtils.equals(packageName, this.packageName) && versionCode == this.versionCode) {
            return;
        }
        this.appType = appType;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.versionCode = versionCode;
        this.appDownUrl = appDownUrl;
        this.appName = appName;
        this.appId = appId;
        this.sourceType = sourceType;

        refreshStatus();
    }

    /**
     * Stores only package, icon, name and sourceType; versionCode, appId and URL keep their
     * earlier values. The view is painted directly rather than through DownloadManager.
     */
    public void bindOpenState(String packageName, String appIcon, String appName, int sourceType) {
        this.appType = 3;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.appName = appName;
        this.sourceType = sourceType;

        rlBack.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_ffff6d24));
        progressBar.setVisibility(View.GONE);
        descText.setTextColor(0xffffffff);
        descText.setText("秒开");
    }

    /**
     * Queries both status and progress, unlike refreshViewForStatus, which reuses a status the
     * caller already has.
     */
    public void refreshStatus() {
        DownloadManager manager = DownloadManager.instance;
        DownloadStatus status = manager.getDownloadStatus(packageName, appName, versionCode);
        int progress = manager.getProgress(packageName);
        applyStatus(status, progress);
    }

    public void refreshViewForStatus(DownloadStatus status) {
        int progress = DownloadManager.instance.getProgress(packageName);
        applyStatus(status, progress);
    }

    /**
     * Binds with forced start, then simulates a tap only when the app has no task, is paused, or
     * has an update. Installed, downloaded or downloading apps are only displayed.
     */
    public void bindAndCheckClick(int appType, int appId, String packageName, int versionCode, String appName, String appIcon, String appDownUrl, int sourceType) {
        forceAutoStart = true;
        bindCommon(appType, appId, packageName, versionCode, appName, appIcon, appDownUrl, sourceType);
        //模拟一次按钮点击
        if (DownloadStatus.NOT_TASK == getCurrentStatus()
                || DownloadStatus.PAUSE == getCurrentStatus()
                || DownloadStatus.UPDATE == getCurrentStatus()) {
            handleClick();
        }
    }

    /**
     * Protected so subclasses can change tap handling. The double-click filter drops rapid repeat
     * taps on the same view.
     */
    protected void initClickListener() {
        if (rlBack != null) {
            rlBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastDoubleClick(view)) {
                        return;
                    }
                    AppDownloadButton.this.handleClick();
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // EventBus throws when an object registers twice, so registration is checked first, e.g.
        // when the view is reattached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // An unbound button has no package to query, so it keeps its current look.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        refreshStatus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // Unregistering stops DownloadEvent repaints while the view is detached; the attach path
        // registers again and refreshes.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Refreshing on each return to visible picks up changes made while the window was hidden,
        // such as an install that finished in the meantime.
        if (visibility != View.VISIBLE) {
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        refreshStatus();
    }

    /**
     * Three stage callbacks, start, ongoing progress and finish, each given an int progress value.
     */
    public interface DownloadStateListener {
        void onStart(int progressValue);

        void onProgress(int progressValue);

        void onFinish(int progressValue);
    }
}
