/*
 * Drives the detail screen for one screenshot task: it loads the task for the "id" extra through
 * ScreenshotTaskPresenter and then shows its status, countdown, start or download button and a row
 * of screenshot slots that the user fills from the gallery before submitting. The presenter holds
 * the task as presenter.model.task and is handed this activity, and the public show, update and
 * bind methods here are the hooks that redraw each area from that task. Clicks are routed through
 * one onClick, which sends start, rob, pick, delete, upload and error-report actions back to the
 * presenter. Download progress arrives through DownloadManager2 callbacks that are registered in
 * onResume and removed in onDestroy under the local class name. itemMap, keyed by slot position,
 * is the shared state from which the upload count, the preview index and the submission map are
 * all computed.
 */
package com.obrevel.sdk.screenshot_task;

import app.download.TaskButtonHandler;
import app.download.DownloadManager2;
import app.download.DownloadTask;
import app.download.task.ImageLoader;
import app.task.ui.AppUtils2;
import app.task.ui.DisplayHelper;
import sdk.base.core.widget.MessageDialog;
import app.countdown.CountDownListener;
import sdk.base.core.widget.RewardDialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.cpl_task.UploadScreenshotBean;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.http.OnResultAdapter;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.obrevel.sdk.service.GetTopTaskService;
import com.obrevel.sdk.utils.HomeEntryBean;
import com.obrevel.sdk.webview.MyWebview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import sdkbase.framework.core.activity.BaseActivity;
import sdk.task.app.polling.PollingTask;
import sdk.task.app.receiver.RewardReceiver;
import app.screenshot.task.ui.DismissDialogClickListener;
import sdk.task.app.screenshot.CopyContentListener;
import app.screenshot.task.ui.CopyAccountClickListener;
import sdk.task.app.screenshot.GuidePreference;
import sdk.task.app.screenshot.GuideTextUpdater;
import app.screenshot.task.ui.OpenWeChatListener;
import sdk.task.app.screenshot.QRCodeSignCallback;
import app.screenshot.task.ui.DialogCancelListener;
import app.screenshot.task.ui.CancelClickListener;
import app.imagezoom.ImageOpenClickListener;
import app.screenshot.task.ui.ScreenshotTaskPresenter;
import app.screenshot.task.ui.UploadResultRunnable;
import sdk.task.app.screenshot.UploadItemHolder;
import sdk.task.app.screenshot.UploadedImageUpdater;

/**
 * Implements View.OnClickListener so that one handler serves the header, retry, action, slot and
 * error views; implements the two DownloadManager2 interfaces to receive download progress and
 * status changes; and implements CountDownListener so that countdownText can report ticks and
 * expiry back here.
 */
public class ScreenshotTaskDetailsActivity extends BaseActivity implements View.OnClickListener,
        DownloadManager2.StatusCallback, DownloadManager2.TaskListener, CountDownListener {

    /**
     * Created in onCreate. onClick, updateUploadButton and the other handlers read
     * presenter.model.task without a null check, so they depend on the detail query having filled
     * the model. onTaskChanged is the one place that checks the task for null.
     */
    public ScreenshotTaskPresenter presenter;

    public View loadingBar;
    public View netErrLayout;
    public View successLayout;
    public ImageView iconImage;
    public TextView nameText;
    public TextView rewardsText;
    public TextView actionButton;
    public View uploadLayout;
    public View signByOpenAppLayout;
    public TextView signByOpenAppText;
    public CountDownTextView countdownText;
    public View countdownLayout;
    public TextView failReasonText;
    public View failReasonLayout;
    public TextView requireNumberText;
    public TextView totalRewardText;
    public View subTaskLayout;
    public ViewGroup uploadContainer;
    public Button uploadButton;
    public TextView operationRequestText;
    public TextView titleText;
    public View failButton;
    public View headRightButton;
    public View errorLayout;
    public PartTransparentLayout partTransparentLayout;
    public ScreenshotTaskProgress progressView;
    public View highLightTopLayout;
    /**
     * Created lazily by showProgress, made non-cancelable and reused on later calls.
     * dismissProgress skips the dismiss when it is null or hidden.
     */
    public ProgressDialog progressDialog;
    /**
     * Each field is looked up only in bindExtraParams, and only when the task's matching need flag
     * is set. The upload click reads each one behind the same flag, so a field stays null whenever
     * its input is not required.
     */
    public EditText gameAccountEdit, gameIdEdit, gameOrderEdit, mobileEdit, nameEdit;

    /**
     * Written through setRewardPending. Each onResume checks it and, while it is true, shows the
     * completion dialog with the task's rewards.
     */
    public boolean rewardPending;
    /**
     * Set by registerRewardReceiver. onDestroy unregisters it only when it is non-null, so screens
     * that never registered it skip the call.
     */
    public RewardReceiver rewardReceiver;

    /**
     * Built by bindUploadItems as a LinkedHashMap keyed by slot position 0..n-1, so iteration
     * follows display order. It stays null until the slots are bound, and each reader either
     * checks for null or treats null as "nothing selected".
     */
    public Map<Integer, UploadItemHolder> itemMap;
    /**
     * Holds the slot whose image picker was last launched. onActivityResult accepts a result only
     * when it matches this slot's requestCode.
     */
    public UploadItemHolder pendingPickItem;

    /**
     * Assigned in bindDownloadState only for download-type tasks. The slot click checks it for a
     * running download before choosing which hint to show.
     */
    public DownloadTask downloadTask;
    public TaskButtonHandler downloadClickListener;
    public ProgressBar downloadProgress;

    /**
     * Kept so that a second call to showUsageAccessDialog can dismiss a dialog that is still
     * showing before it opens the next one.
     */
    public MessageDialog usageAccessDialog;
    /**
     * Created lazily by showFetchingDialog. It is dismissed in onRobResult and by the finish
     * dialog's button, and both places check it for null first.
     */
    public AlertDialog fetchingDialog = null;

    /**
     * Static accessor used by the anonymous button listener in showFinishDialog to reach the
     * current fetching dialog.
     */
    public static AlertDialog getFetchingDialog(ScreenshotTaskDetailsActivity activity) {
        return activity.fetchingDialog;
    }

    /**
     * getTaskIdExtra later reads back the "id" extra set here. This factory does not set
     * "reUpload", so getReUploadExtra returns null unless the caller adds that extra itself.
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, ScreenshotTaskDetailsActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    public static void start(Context context, String id) {
        context.startActivity(createIntent(context, id));
    }

    /**
     * Returns the value it stores, so the call can also be used as an expression.
     */
    public static boolean setRewardPending(ScreenshotTaskDetailsActivity activity, boolean rewardPending) {
        activity.rewardPending = rewardPending;
        return rewardPending;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.obrevel_activity_screenshot_task_details);
        AppUtils2.setStatusBarColor(this, R.color.pale_white);
        AppUtils2.setStatusBarDarkMode(this, true);

        loadingBar = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        titleText = findViewById(R.id.maintab_activity_head_middle);
        errorLayout = findViewById(R.id.layout_error);

        highLightTopLayout = findViewById(R.id.layout_high_light_top);
        totalRewardText = findViewById(R.id.tv_total_reward);
        requireNumberText = findViewById(R.id.tv_require_number);
        actionButton = findViewById(R.id.download_btn);
        countdownLayout = findViewById(R.id.layout_countdown);
        downloadProgress = findViewById(R.id.download_progress);
        iconImage = findViewById(R.id.icon_iv);
        headRightButton = findViewById(R.id.btn_head_layout_right);
        subTaskLayout = findViewById(R.id.layout_sub_task);
        uploadContainer = findViewById(R.id.container_upload_item);
        nameText = findViewById(R.id.name_tv);
        TextView rewardText = findViewById(R.id.tv_reward);
        rewardsText = findViewById(R.id.rewards_tv);
        failReasonText = findViewById(R.id.tv_task_failed_reason);
        signByOpenAppText = findViewById(R.id.tv_sign_by_open_app_request);
        countdownText = findViewById(R.id.tv_countdown);
        failReasonLayout = findViewById(R.id.layout_fail_reason);
        signByOpenAppLayout = findViewById(R.id.layout_sign_by_open_app);
        uploadLayout = findViewById(R.id.layout_upload_screenshot);
        uploadButton = findViewById(R.id.btn_upload_screenshot);
        operationRequestText = findViewById(R.id.operation_request_tv);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        partTransparentLayout = findViewById(R.id.layout_part_transparent);
        progressView = findViewById(R.id.view_task_progress);

        // Every view is bound before the presenter is created with this activity and the detail
        // query starts, so the view fields are filled before any presenter callback can use them.
        presenter = new ScreenshotTaskPresenter(this);
        presenter.queryTaskDetail(getTaskIdExtra(), getReUploadExtra());
    }

    public String getTaskIdExtra() {
        return getIntent().getStringExtra("id");
    }

    public String getReUploadExtra() {
        return getIntent().getStringExtra("reUpload");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the entries under the same getLocalClassName key that onResume used to add them,
        // so the manager stops calling back into a destroyed screen.
        DownloadManager2.getInstance().statusCallbacks.remove(getLocalClassName());
        DownloadManager2.getInstance().taskListeners.remove(getLocalClassName());
        // Stops the countdown started in updateCountdown, so it no longer delivers onTick or
        // onFinish to this activity.
        countdownText.cancel();
        if (rewardReceiver != null) {
            unregisterReceiver(rewardReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume, under the same key each time, so returning from
        // another app or from settings re-attaches the callbacks without adding new keys.
        DownloadManager2.getInstance().statusCallbacks.put(getLocalClassName(), this);
        DownloadManager2.getInstance().taskListeners.put(getLocalClassName(), this);
        // Runs on every resume, so returning from the usage-access settings screen checks the
        // permission again. showUsageAccessDialog dismisses any earlier copy before it shows a new
        // one.
        checkUsagePermission();
        if (rewardPending) {
            // Builds the completion message from the rewards value in the presenter's task.
            // Cancelling the dialog or pressing its button is handled by the two listeners, which
            // are given both the activity and the dialog.
            MessageDialog builder = new MessageDialog(this).setMessage("任务完成,您已获得" + presenter.model.task.rewards + "奖励");
            builder.setOnCancelListener(new DialogCancelListener(this, builder));
            builder.setPositiveButton("确定", new CancelClickListener(ScreenshotTaskDetailsActivity.this, builder)).show();
        }
    }

    /**
     * Reports action code "3" for the task, tells the presenter the app was launched, and
     * recomputes the upload button before it opens the app through the TaskButtonHandler helper.
     * updateUploadButton hides the button unless task.haveLaunchedApp() is true, so it runs after
     * presenter.onLaunchedApp.
     */
    public static void onMineTaskStart(ScreenshotTaskDetailsActivity activity) {
        String taskId = activity.presenter.model.task.task_id;
        String appName = activity.presenter.model.task.app_name;
        AppContext.reportTaskAction(taskId, "screenshot_task", "3");
        activity.presenter.onLaunchedApp();
        activity.updateUploadButton();
        TaskButtonHandler.openApp(activity, activity.downloadTask, "screenshot_task");
    }

    public void registerRewardReceiver() {
        // 注册广播监听
        rewardReceiver = new RewardReceiver(new RewardReceiver.Callback() {
        });
        // Listens only for broadcasts with the action "com.obrevel.screenshot.reward". The
        // callback passed to the receiver overrides no methods.
        registerReceiver(rewardReceiver, new IntentFilter("com.obrevel.screenshot.reward"));
    }

    @Override
    public void onFinish() {
        showFinishDialog("任务已超时");
    }

    @Override
    public void onStatusChanged(String id, String expireTime) {
        // The status callback registry is process-wide, so only changes for this screen's task id
        // reach the presenter.
        if (id.equals(getTaskIdExtra())) {
            presenter.applyMineStatus(expireTime);
        }
    }

    @Override
    public void onTaskChanged(DownloadTask task) {
        ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ScreenshotTaskBean bean = presenter.model.task;
                DownloadTaskBean downloadTaskBean;
                String packageName;
                // The package name comes from the task's downloadTaskBean. It falls back to ""
                // when either the task or its bean is still null.
                if (bean != null && (downloadTaskBean = bean.downloadTaskBean) != null) {
                    packageName = downloadTaskBean.package_name;
                } else {
                    packageName = "";
                }
                // The empty-name guard stops a task without a package from matching a download
                // whose packageName is also empty.
                if (!TextUtils.isEmpty(packageName) && packageName.equals(task.packageName)) {
                    // While downloading, the button shows the percent, for example progress 42
                    // gives "42%". A finished download shows the open-app guide and the task's
                    // status text. Any other state shows the default text. The progress bar is
                    // updated in every case.
                    if (task.isDownloading()) {
                        actionButton.setText(task.progress + "%");
                    } else if (task.isFinished()) {
                        showSignByOpenAppGuide();
                        actionButton.setText(task.statusText);
                    } else {
                        actionButton.setText(task.getDefaultText());
                    }
                    downloadProgress.setProgress(task.progress);
                }
            }
        });
    }

    public void showUsageAccessDialog(String msg) {
        // Dismisses the previous permission dialog first, so repeated resumes never stack two of
        // them.
        if (usageAccessDialog != null && usageAccessDialog.isShowing()) {
            usageAccessDialog.dismiss();
        }
        MessageDialog builder = new MessageDialog(this);
        usageAccessDialog = builder;
        builder.messageText.setText(Html.fromHtml(msg));
        builder.setPositiveButton("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the system usage-access settings as a fresh task and shows a toast
                        // asking the user to tick the permission.
                        Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        AppContext.showToast("请勾选允许读取使用情况");
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining the permission closes the whole screen, not just the dialog.
                        finish();
                    }
                })
                .show();
    }

    public void checkUsagePermission() {
        // 判断android 5.0以后系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The dialog appears only when the permission is missing and AppUtils2 reports that
            // the settings screen can be opened. Otherwise nothing is shown.
            if (!AppUtils2.hasUsageStatsPermission()) {
                if (AppUtils2.canOpenUsageAccessSettings()) {
                    showUsageAccessDialog("需开启权限，才能正常发放奖励哦~");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first hides a visible guide overlay and consumes the press. Only a second back,
        // with no overlay showing, leaves the screen.
        if (partTransparentLayout.getVisibility() == View.VISIBLE) {
            partTransparentLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
        // The survey is opened after super.onBackPressed has already started finishing the
        // activity.
        presenter.openSurvey();
    }

    @Override
    public void onTick(int second) {
        // The remaining seconds are formatted by AppUtils2.formatDuration and shown after a fixed
        // prefix.
        String time = AppUtils2.formatDuration(second);
        countdownText.setText("剩余 " + time);
    }

    @Override
    public void onClick(View v) {
        // One dispatcher serves the layout's own views and the per-slot views wired in
        // bindUploadItems (iv_chosen, delete_iv), and it tells them apart by view id.
        int id = v.getId();
        if (id == R.id.fail_btn) {
            // The retry button on the network-error layout re-runs the same detail query that
            // onCreate runs.
            presenter.queryTaskDetail(getTaskIdExtra(), getReUploadExtra());
        } else if (id == R.id.btn_head_layout_right) {
            // Builds a full-screen popup over a semi-transparent black background. A tap on its
            // root area, the "must know" button or the contact button dismisses it.
            PopupWindow popupWindow = new PopupWindow(this);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
            View popView = View.inflate(this, R.layout.obrevel_screenshot_task_detail_popwindow, null);
            popView.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popView.findViewById(R.id.btn_must_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popView.findViewById(R.id.btn_contact_official).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 联系官方
                    CustomerServiceWebview.start(v.getContext());
                    popupWindow.dismiss();
                }
            });
            //放弃按钮
            View abandonView = popView.findViewById(R.id.btn_abandon);
            // The abandon option is shown only while the task is in progress and its operation is
            // uploading screenshots. Any exception while reading the task hides the option instead
            // of failing the click.
            try {
                if (presenter.model.task.isGoingStatus() && presenter.model.task.isUploadScreenshotOperation()) {
                    abandonView.setVisibility(View.VISIBLE);
                    abandonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MessageDialog dialog = new MessageDialog(ScreenshotTaskDetailsActivity.this);
                            dialog.messageText.setText(Html.fromHtml("确定放弃该任务？"));
                            dialog.setPositiveButton("继续任务", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("放弃", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Abandons the task with true as the second argument.
                                            // The flow after an error report passes false instead.
                                            presenter.abandonTask(getTaskIdExtra(), true);
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                            popupWindow.dismiss();
                        }
                    });
                } else {
                    abandonView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                abandonView.setVisibility(View.GONE);
            }
            popupWindow.setContentView(popView);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The popup is sized to match the parent on both axes and anchored at the top,
            // relative to the header's right button.
            popupWindow.showAtLocation(headRightButton, Gravity.TOP, 0, 0);
        } else if (id == R.id.maintab_activity_head_left_btn) {
            // The header back button opens the survey before it finishes, as the system back path
            // does.
            presenter.openSurvey();
            finish();
        } else if (id == R.id.layout_sub_task) {
            AppContext.showRewardTimeline(v.getContext(), presenter.model.task.total_reward, presenter.model.task.timeline);
        } else if (id == R.id.download_btn) {
            // This branch runs only for non-download tasks, because bindDownloadState installs
            // this activity as the listener only there. URL, QR-code and open-app tasks each first
            // check needRob, which makes presenter.loadTaskDetails fetch the task, and only
            // otherwise perform their launch.
            if (presenter.model.task.isUrlType()) {
                if (presenter.model.task.needRob()) {
                    presenter.loadTaskDetails(presenter.model.task);
                } else {
                    try {
                        String url = presenter.model.task.task_operation_url;
                        if (url != null) {
                            Intent intent = MyWebview.createIntent(this, url, "normaltype");
                            // The task bean is attached to the web view intent only when the task
                            // signs by URL. Any exception from building or starting the intent is
                            // printed and ignored.
                            if (presenter.model.task.isSignByUrl()) {
                                intent.putExtra("ScreenshotTaskBean", presenter.model.task);
                            }
                            startActivity(intent);
                            // The launch is recorded and the upload button recomputed only after
                            // the web view has been started.
                            presenter.onLaunchedApp();
                            updateUploadButton();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (presenter.model.task.isQRcodeType()) {
                if (presenter.model.task.needRob()) {
                    presenter.loadTaskDetails(presenter.model.task);
                } else {
                    ScreenshotTaskBean bean = presenter.model.task;
                    AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    // The dialog is shown before its content view is set, the same order used for
                    // the error dialog and in showFetchingDialog. It sits at the bottom of the
                    // screen and spans the full screen width, set below.
                    dialog.show();
                    View containerView = View.inflate(this, R.layout.obrevel_dialog_screen_shot_qrcode, null);
                    ((TextView) containerView.findViewById(R.id.tv_title)).setText(bean.name);
                    TextView wxAccountText = containerView.findViewById(R.id.tv_wx_account);
                    View divider = containerView.findViewById(R.id.divider);
                    View copyBtn = containerView.findViewById(R.id.btn_copy);
                    ImageView qrcodeImg = containerView.findViewById(R.id.iv_qrcode);
                    ImageLoader.getInstance().loadImage(ImageLoader.resolveUrl(bean.qrcode_url), qrcodeImg,
                            ImageLoader.largeSize, ImageLoader.largeSize, false);
                    containerView.findViewById(R.id.btn_close).setOnClickListener(new DismissDialogClickListener(this, dialog));
                    // Without a WeChat account, the divider, copy button and account text are all
                    // hidden, so only the QR code is offered.
                    if (AppUtils2.isEmpty(bean.wx_account)) {
                        divider.setVisibility(View.GONE);
                        copyBtn.setVisibility(View.GONE);
                        wxAccountText.setVisibility(View.GONE);
                    } else {
                        wxAccountText.setText(new StringBuilder("也可复制“").append(bean.wx_account).append("”并打开微信搜索关注").toString());
                        copyBtn.setOnClickListener(new CopyAccountClickListener(this, bean));
                    }
                    Button confirmBtn = containerView.findViewById(R.id.btn_commit);
                    // The confirm button keeps its layout text when the QR code is to be scanned
                    // with WeChat, and otherwise shows the task's qrCodeBtnText.
                    if (!bean.scanQRCodeByWX()) {
                        confirmBtn.setText(bean.qrCodeBtnText);
                    }
                    confirmBtn.setOnClickListener(new OpenWeChatListener(this, dialog, bean));
                    dialog.setContentView(containerView, new ViewGroup.LayoutParams(DisplayHelper.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The launch is recorded as soon as the QR dialog opens, which makes the
                    // upload button visible to updateUploadButton.
                    presenter.onLaunchedApp();
                    updateUploadButton();
                    // Tasks that sign by QR code also schedule a PollingTask named "SignByQRCode"
                    // that calls back into QRCodeSignCallback.
                    if (bean.isSignByQRCode()) {
                        AppContext.schedule(new PollingTask("SignByQRCode", 30L, new QRCodeSignCallback(this)));
                    }
                }
            } else if (presenter.model.task.isOpenAPPType()) {
                if (presenter.model.task.needRob()) {
                    presenter.loadTaskDetails(presenter.model.task);
                } else {
                    AppUtils2.openApp(this, presenter.model.task.package_name);
                    presenter.onLaunchedApp();
                    updateUploadButton();
                }
            }
        } else if (id == R.id.iv_chosen) {
            // A slot click has three cases. A selected local image opens a local preview of all
            // pending images at this slot's position. A slot already uploaded opens a remote
            // preview of the URL held in the view's untagged tag. Otherwise an image picker
            // starts, but only after launch and while the task is in progress or in re-upload.
            UploadItemHolder item = (UploadItemHolder) v.getTag(R.id.tag1);
            if (item.selected) {
                // getDisplayIndex turns the slot position into a position within getPendingUrls,
                // which lists selected slots only.
                startActivity(ImageDetailActivity.createIntent(this, getPendingUrls(), getDisplayIndex(item.index), ImageDetailActivity.TYPE_LOCAL));
            } else if (!AppUtils2.isEmpty(item.bean.uploaded)) {
                ArrayList<String> pics = new ArrayList<>();
                pics.add(v.getTag().toString());
                startActivity(ImageDetailActivity.createIntent(this, pics, 0, ImageDetailActivity.TYPE_REMOTE));
            } else {
                if (presenter.model.task.haveLaunchedApp() && (presenter.model.task.isGoingStatus() || presenter.model.task.isReuploadStatus())) {
                    // The slot is remembered so that onActivityResult can match the result by the
                    // slot's requestCode.
                    pendingPickItem = item;
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, item.requestCode);
                } else {
                    // Before the user may pick images, a running download gets a wait hint and any
                    // other state replays the start-task guide.
                    if (downloadTask != null && downloadTask.isDownloading()) {
                        showErrorToast("下载中,请耐心等待下载完成后继续操作");
                    } else {
                        showStartTaskGuide();
                    }
                }
            }
        } else if (id == R.id.delete_iv) {
            ((UploadItemHolder) v.getTag()).resetState();
            updateUploadButton();
        } else if (id == R.id.btn_upload_screenshot) {
            // Checks run in a fixed order: task status, whether the install came from this
            // platform, each required extra field, and finally whether every slot is filled. Each
            // failure shows its own toast and stops the submit.
            if (!presenter.model.task.isGoingStatus() && !presenter.model.task.isReuploadStatus()) {
                showStartTaskGuide();
                return;
            }
            if (!presenter.model.task.isFromMine()) {
                showErrorToast("您之前已通过其他平台安装此应用，无法开始任务");
                return;
            }

            String gameAccount = null;
            if (presenter.model.task.needGameAccount) {
                gameAccount = gameAccountEdit.getText().toString();
                if (AppUtils2.isEmpty(gameAccount)) {
                    showErrorToast("请输入完整信息后继续操作");
                    return;
                }
            }
            String gameId = null;
            if (presenter.model.task.needGameID) {
                gameId = gameIdEdit.getText().toString();
                if (AppUtils2.isEmpty(gameId)) {
                    showErrorToast("请输入完整信息后继续操作");
                    return;
                }
            }
            String mobile = null;
            if (presenter.model.task.needMobile) {
                mobile = mobileEdit.getText().toString();
                // A mobile number must be "1" followed by exactly ten digits, eleven digits in
                // total. An empty value, or a 10-digit or 12-digit string, fails the check.
                boolean valid = AppUtils2.isEmpty(mobile) ? false : Pattern.compile("^1[0-9]{10}$").matcher(mobile).matches();
                if (!valid) {
                    showErrorToast("请输入正确的手机号码");
                    return;
                }
            }
            String orderNumber = null;
            if (presenter.model.task.needGameOrderNumber) {
                orderNumber = gameOrderEdit.getText().toString();
                if (AppUtils2.isEmpty(orderNumber)) {
                    showErrorToast("请输入完整信息后继续操作");
                    return;
                }
            }
            String name = null;
            if (presenter.model.task.needName) {
                name = nameEdit.getText().toString();
                if (AppUtils2.isEmpty(name)) {
                    showErrorToast("请输入完整信息后继续操作");
                    return;
                }
            }

            // Fields that are not required are passed on as null.
            if (allItemsUploaded()) {
                showSubmitConfirm(gameAccount, gameId, orderNumber, mobile, name);
            } else {
                showErrorToast("请选择完截图后再上传");
            }
        } else if (id == R.id.layout_error) {
            // Builds the error-report dialog. Confirm maps the checked radio button to a fixed
            // reason string for presenter.processTask, and no selection shows a toast without
            // sending anything.
            AlertDialog errorDialog = new AlertDialog.Builder(this).create();
            errorDialog.show();
            View errorView = View.inflate(this, R.layout.obrevel_error_report_dialog, null);
            RadioGroup radioGroup = errorView.findViewById(R.id.radio_group);
            View coverView = errorView.findViewById(R.id.layout_cover);
            TextView titleView = errorView.findViewById(R.id.tv_title);
            TextView cancelView = errorView.findViewById(R.id.btn_cancel);
            TextView confirmView = errorView.findViewById(R.id.btn_confirm);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    errorDialog.dismiss();
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int checkedId = radioGroup.getCheckedRadioButtonId();
                    OnResultAdapter onResultAdapter = new OnResultAdapter() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onSuccess(JSONObject jo) {
                            // On a successful report the error entry is re-evaluated
                            // (updateErrorLayout hides it when task.error_reported is set). The
                            // dialog then turns into a thank-you state whose confirm button
                            // abandons the task with false.
                            updateErrorLayout(presenter.model.task);
                            coverView.setVisibility(View.VISIBLE);
                            titleView.setText("感谢您的反馈");
                            cancelView.setText("继续任务");
                            confirmView.setText("放弃任务");
                            confirmView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    errorDialog.dismiss();
                                    presenter.abandonTask(getTaskIdExtra(), false);
                                }
                            });
                        }

                        @Override
                        public void onFail(String msg) {

                        }

                        @Override
                        public void onFinally() {

                        }
                    };
                    if (checkedId == R.id.radio_btn_1) {
                        presenter.processTask("示例图与实际所需截图对不上", onResultAdapter);
                    } else if (checkedId == R.id.radio_btn_2) {
                        presenter.processTask("任务要求与实际操作步骤对不上", onResultAdapter);
                    } else if (checkedId == R.id.radio_btn_3) {
                        presenter.processTask("任务下载不了或打开链接失败", onResultAdapter);
                    } else if (checkedId == R.id.radio_btn_4) {
                        presenter.processTask("其他情况", onResultAdapter);
                    } else {
                        showErrorToast("请选择错误选项");
                    }
                }
            });
            errorDialog.setContentView(errorView);
        }
    }

    public void onRobResult(ScreenshotTaskBean task, Bundle bundle) {
        // The fetching dialog shown while grabbing the task is dismissed before any outcome is
        // handled.
        AlertDialog dialog = fetchingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        String code = bundle.getString("ISSUCCESS");
        // Result codes: "407" shows the timeout dialog, "401" or "402" shows the sold-out dialog,
        // "200" starts the task, and anything else shows the MSG string as a toast, or a default
        // network error text when MSG is empty.
        if ("407".equals(code)) {
            showFinishDialog("任务已超时");
        } else if ("401".equals(code) || "402".equals(code)) {
            showFinishDialog("任务已被抢完");
        } else if ("200".equals(code)) {
            task.setStatusToGoing();
            // A 3600-second limit: updateCountdown shows 3600 / 60 = 60 minutes and starts
            // counting down from 3600.
            task.expire_time = 3600;
            if (task.isUrlType() || task.isQRcodeType() || task.isOpenAPPType()) {
                String taskId = task.task_id;
                String appName = task.app_name;
                // Action code "0" is reported only for URL, QR-code and open-app tasks.
                AppContext.reportTaskAction(taskId, "screenshot_task", "0");
            }
            // bindDownloadState runs before performClick, so the simulated click reaches the
            // listener installed for the new status and the task is launched straight away.
            updateUploadButton();
            updateCountdown(task);
            updateErrorLayout(task);
            bindProgress(task);
            bindDownloadState(task);
            actionButton.performClick();
            if (task.haveNotice()) {
                MessageDialog builder = new MessageDialog(this);
                builder.titleText.setText("任务须知");
                // A notice dialog titled with the task notice heading opens on top when the task
                // has one.
                builder.setMessage(task.notice).show();
            }
        } else {
            String msg = bundle.getString("MSG");
            AppUtils2.toast(AppUtils2.isEmpty(msg) ? "网络异常！" : msg);
        }
    }

    public void onTaskBound(ScreenshotTaskBean task) {
    }

    /**
     * The task is stored on countdownText as its tag. In normal status the label shows expire_time
     * in whole minutes using integer division, so 90 seconds shows as 1. In progress or re-upload,
     * the countdown starts from reupload_left_time or expire_time, ticking every 1000 ms, and the
     * isCounting check stops repeated binds from restarting it.
     */
    public void updateCountdown(ScreenshotTaskBean task) {
        countdownText.setTag(task);
        if (task.isNormalStatus()) {
            countdownText.setText(new StringBuilder("限时").append(task.expire_time / 60).append("分钟").toString());
        }
        if (task.isNormalStatus() || task.isGoingStatus() || task.isReuploadStatus()) {
            countdownLayout.setVisibility(View.VISIBLE);
            if ((task.isGoingStatus() || task.isReuploadStatus()) && !countdownText.isCounting) {
                int countdown = task.isReuploadStatus() ? task.reupload_left_time : task.expire_time;
                countdownText.start(countdown, 1000L, ScreenshotTaskDetailsActivity.this);
            }
        } else {
            // INVISIBLE rather than GONE keeps the space of the countdown row, so the layout does
            // not shift between statuses.
            countdownLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void updateErrorLayout(ScreenshotTaskBean task) {
        // The error-report entry is hidden once a report was made or while the task has not
        // started.
        if (task.error_reported || task.isNormalStatus()) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    public void updateFailReason(ScreenshotTaskBean task) {
        // Check-failed and re-upload statuses both show the same fail_reason. All other statuses
        // hide the row.
        if (task.isCheckFailStatus()) {
            failReasonLayout.setVisibility(View.VISIBLE);
            failReasonText.setText(task.fail_reason);
        } else if (task.isReuploadStatus()) {
            failReasonLayout.setVisibility(View.VISIBLE);
            failReasonText.setText(task.fail_reason);
        } else {
            failReasonLayout.setVisibility(View.GONE);
        }
    }

    public void bindDownloadState(ScreenshotTaskBean task) {
        // The old listener is cleared first, so the terminal statuses (pending check, success,
        // failure) leave the button unclickable with zeroed progress. Every other branch installs
        // its own listener.
        actionButton.setOnClickListener(null);
        if (task.isCheckPendingStatus()) {
            actionButton.setText(task.examineTime);
            downloadProgress.setProgress(0);
        } else if (task.isSuccessStatus()) {
            actionButton.setText("任务已成功");
            downloadProgress.setProgress(0);
        } else if (task.isCheckFailStatus()) {
            actionButton.setText("任务已失败");
            downloadProgress.setProgress(0);
        } else if (task.isDownloadType()) {
            // Download-type tasks get a shared DownloadTask for the bean and a TaskButtonHandler,
            // which drives the button text, the progress bar and the click.
            downloadTask = DownloadManager2.obtainTask(task.downloadTaskBean, "screenshot_task");
            downloadTask.startText = "开始赚钱";
            downloadClickListener = new TaskButtonHandler(downloadTask, actionButton, downloadProgress, "screenshot_task");
            actionButton.setOnClickListener(downloadClickListener);

            // Hooks into the handler: onCheck always returns false, onRob returns true only when
            // it started a grab through loadTaskDetails, and onOpenApp always returns true.
            downloadClickListener.listener = new TaskButtonHandler.TaskButtonListener() {
                @Override
                public boolean onCheck() {
                    return false;
                }

                @Override
                public boolean onRob() {
                    if (task.needRob()) {
                        presenter.loadTaskDetails(task);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onOpenApp() {
                    // Open-app operations open the package and start the watcher service while in
                    // progress, and grab the task first otherwise. Other operations require an
                    // install from this platform and then either grab the task or start it through
                    // onMineTaskStart.
                    if (task.isOpenAPPOperation()) {
                        if (task.isGoingStatus()) {
                            checkOpenAppPackage(task);
                        } else {
                            presenter.loadTaskDetails(task);
                        }
                    } else {
                        if (presenter.model.task.isFromMine()) {
                            if (presenter.model.task.needRob()) {
                                presenter.loadTaskDetails(task);
                            } else {
                                onMineTaskStart(ScreenshotTaskDetailsActivity.this);
                            }
                        } else {
                            showErrorToast("您之前已通过其他平台安装此应用，无法开始任务");
                        }
                    }
                    return true;
                }
            };
            // Tasks that still need grabbing override the handler's text, using a restart label
            // when the task has timed out before.
            if (task.needRob()) {
                if (task.isTimeoutStatus()) {
                    actionButton.setText("重新开始任务");
                } else {
                    actionButton.setText("开始赚钱");
                }
            }
        } else {
            // QR-code tasks read "open QR code" once started. Other non-download tasks read
            // "open". Both use a start or restart label while in normal status, and both route
            // clicks to onClick.
            if (task.isQRcodeType()) {
                if (task.isNormalStatus()) {
                    if (task.isTimeoutStatus()) {
                        actionButton.setText("立即重新开始任务");
                    } else {
                        actionButton.setText("立即开始任务");
                    }
                } else {
                    actionButton.setText("打开二维码");
                }
                actionButton.setOnClickListener(this);
            } else {
                if (task.isNormalStatus()) {
                    if (task.isTimeoutStatus()) {
                        actionButton.setText("立即重新开始任务");
                    } else {
                        actionButton.setText("立即开始任务");
                    }
                } else {
                    actionButton.setText("打开");
                }
                actionButton.setOnClickListener(this);
            }
        }
    }

    public void showSignByOpenAppGuide() {
        // Mode 1 overlay with one 180x85 dp hint bitmap anchored to the action button and shifted
        // by 30 dp and 25 dp.
        partTransparentLayout.reset();
        partTransparentLayout.setMode(1);

        PartTransparentLayout.AnchoredBitmap openAnchoredBitmap = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.pop_screen_prompt_open), DisplayHelper.getInstance().dpToPx(180f), DisplayHelper.getInstance().dpToPx(85f));
        partTransparentLayout.addAnchor(openAnchoredBitmap);

        openAnchoredBitmap.locateView(actionButton, true);
        openAnchoredBitmap.anchorMode = 1;
        openAnchoredBitmap.baseX = DisplayHelper.getInstance().dpToPx(30f);
        openAnchoredBitmap.baseY = DisplayHelper.getInstance().dpToPx(25f);
        // A touch region covering the whole screen hides the overlay on the first touch. It
        // returns false, so the touch is not consumed by this listener.
        partTransparentLayout.touchRegion = new PartTransparentLayout.TouchRegion(0, 0, DisplayHelper.getInstance().getScreenWidth(), DisplayHelper.getInstance().getScreenHeight(), new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (partTransparentLayout.getVisibility() != View.GONE) {
                    partTransparentLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    public void showSignByOpenAppLayout() {
        signByOpenAppLayout.setVisibility(View.VISIBLE);
    }

    public void hideSignByOpenAppLayout() {
        signByOpenAppLayout.setVisibility(View.GONE);
    }

    public boolean checkOpenAppPackage(ScreenshotTaskBean task) {
        // The watcher service starts only when AppUtils2.openApp reports success. It takes the
        // package and app name from downloadTaskBean, together with need_run_time and the
        // operation request text. The method returns whether the app opened.
        if (AppUtils2.openApp(this, presenter.model.task.package_name)) {
            DownloadTaskBean downloadTaskBean = presenter.model.task.downloadTaskBean;
            startService(GetTopTaskService.createIntent(this, downloadTaskBean.package_name, downloadTaskBean.app_name,
                    task.task_id, "screenshot_task", task.need_run_time, task.open_type_operation_request));
            return true;
        } else {
            return false;
        }
    }

    public void hideUploadLayout() {
        uploadLayout.setVisibility(View.GONE);
    }

    public void showUploadLayout() {
        uploadLayout.setVisibility(View.VISIBLE);
        // The first-run guide is considered only for tasks in normal status. The preference is
        // read on the executor, and step one is posted to the main handler 500 ms later when the
        // flag is still unset.
        if (presenter.model.task.isNormalStatus()) {
            ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    new GuidePreference();
                    // GuidePreference.KEY_GUIDE_SHOWN is written only when step three of the guide
                    // is completed, so the guide repeats on each showUploadLayout call until then.
                    String noGuideTag = GuidePreference.KEY_GUIDE_SHOWN;
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application);
                    boolean showed = preferences.getBoolean(noGuideTag, false);
                    if (!showed) {
                        ((SdkConfigImpl) AppContext.instance).getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showGuideStepOne();
                            }
                        }, 500L);
                    }
                }
            });
        }
    }

    public void showStartTaskGuide() {
        partTransparentLayout.reset();
        // The button rectangle is taken before the hint is added. A click inside it hides the
        // overlay and forwards the click to the real button.
        RectF actionButtonRect = partTransparentLayout.getViewRect(actionButton, true);
        PartTransparentLayout.AnchoredBitmap openAnchoredBitmap = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_svreen_02), DisplayHelper.getInstance().dpToPx(250f), DisplayHelper.getInstance().dpToPx(115f));
        partTransparentLayout.addAnchor(openAnchoredBitmap);

        openAnchoredBitmap.locateView(actionButton, true);
        openAnchoredBitmap.anchorMode = 1;
        // 左
        openAnchoredBitmap.baseX = (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().dpToPx(250f)) / 2;
        openAnchoredBitmap.baseY = DisplayHelper.getInstance().dpToPx(-10f);
        partTransparentLayout.addClickRegion(new PartTransparentLayout.ClickRegion(actionButtonRect.left, actionButtonRect.top, actionButtonRect.right, actionButtonRect.bottom, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                partTransparentLayout.setVisibility(View.GONE);
                actionButton.performClick();
            }
        }));
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    public void showGuideStepOne() {
        partTransparentLayout.reset();
        // Highlights the top layout and puts a 232x125 dp hint under it in anchor mode 3, centred
        // horizontally. A 105x44 dp "next" button leads to step two.
        partTransparentLayout.getViewRect(highLightTopLayout, true);

        PartTransparentLayout.AnchoredBitmap openAnchoredBitmap = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_screen_2_02), DisplayHelper.getInstance().dpToPx(232f), DisplayHelper.getInstance().dpToPx(125f));
        partTransparentLayout.addAnchor(openAnchoredBitmap);
        openAnchoredBitmap.locateView(highLightTopLayout, true);

        openAnchoredBitmap.anchorMode = 3;
        // 左
        openAnchoredBitmap.baseX = (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().dpToPx(232f)) / 2;
        openAnchoredBitmap.baseY = DisplayHelper.getInstance().dpToPx(10f);
        // 下一步
        PartTransparentLayout.AnchoredBitmap steplBitmap = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_next), DisplayHelper.getInstance().dpToPx(105f), DisplayHelper.getInstance().dpToPx(44f));
        partTransparentLayout.addAnchor(steplBitmap);

        // The next button is anchored to the first bitmap's bounds, which are read only after that
        // bitmap's view, mode and offsets have been set. Its click region is likewise taken after
        // its own anchor and offsets are set.
        steplBitmap.anchorRect = new RectF(openAnchoredBitmap.getLeft(), openAnchoredBitmap.getTop(),
                openAnchoredBitmap.getRight(), openAnchoredBitmap.getBottom());
        steplBitmap.anchorMode = 3;
        steplBitmap.baseX = DisplayHelper.getInstance().dpToPx(127f);
        steplBitmap.baseY = DisplayHelper.getInstance().dpToPx(30f);

        partTransparentLayout.addClickRegion(new PartTransparentLayout.ClickRegion(steplBitmap.getLeft(), steplBitmap.getTop(),
                steplBitmap.getRight(), steplBitmap.getBottom(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showGuideStepTwo();
            }
        }));
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    public void showGuideStepTwo() {
        partTransparentLayout.reset();

        // Step two has no highlighted view. A 360x370 dp picture is centred using (screenHeight -
        // 440 dp) / 2 vertically, and its next button is offset 235 dp inside it.
        PartTransparentLayout.AnchoredBitmap openAnchoredBitmap = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_screen_2_03), DisplayHelper.getInstance().dpToPx(360f), DisplayHelper.getInstance().dpToPx(370f));
        partTransparentLayout.addAnchor(openAnchoredBitmap);
        // 左
        openAnchoredBitmap.baseX = (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().dpToPx(360f)) / 2;
        openAnchoredBitmap.baseY = (DisplayHelper.getInstance().getScreenHeight() - DisplayHelper.getInstance().dpToPx(440f)) / 2;
        // 下一步
        PartTransparentLayout.AnchoredBitmap steplBitmap = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_next), DisplayHelper.getInstance().dpToPx(105f), DisplayHelper.getInstance().dpToPx(44f));
        partTransparentLayout.addAnchor(steplBitmap);
        steplBitmap.anchorRect = new RectF(openAnchoredBitmap.getLeft(), openAnchoredBitmap.getTop(),
                openAnchoredBitmap.getRight(), openAnchoredBitmap.getBottom());
        steplBitmap.anchorMode = 3;
        steplBitmap.baseX = DisplayHelper.getInstance().dpToPx(235f);
        partTransparentLayout.addClickRegion(new PartTransparentLayout.ClickRegion(steplBitmap.getLeft(), steplBitmap.getTop(),
                steplBitmap.getRight(), steplBitmap.getBottom(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showGuideStepThree();
            }
        }));
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    public void showGuideStepThree() {
        partTransparentLayout.reset();
        // The last step points at the action button. A click there hides the overlay, performs the
        // real click and stores the flag that stops showUploadLayout from showing the guide again.
        RectF actionButtonRect = partTransparentLayout.getViewRect(actionButton, true);
        PartTransparentLayout.AnchoredBitmap openAnchoredBitmap = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_screen_3), DisplayHelper.getInstance().dpToPx(224f), DisplayHelper.getInstance().dpToPx(126f));
        partTransparentLayout.addAnchor(openAnchoredBitmap);

        openAnchoredBitmap.locateView(actionButton, true);
        openAnchoredBitmap.anchorMode = 1;
        // 左
        openAnchoredBitmap.baseX = (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().dpToPx(224f)) / 2;
        openAnchoredBitmap.baseY = DisplayHelper.getInstance().dpToPx(-10f);
        partTransparentLayout.addClickRegion(new PartTransparentLayout.ClickRegion(actionButtonRect.left, actionButtonRect.top, actionButtonRect.right, actionButtonRect.bottom, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                partTransparentLayout.setVisibility(View.GONE);
                actionButton.performClick();
                new GuidePreference();
                String noGuideTag = GuidePreference.KEY_GUIDE_SHOWN;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application);
                preferences.edit().putBoolean(noGuideTag, true).apply();
            }
        }));
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void updateUploadButton() {
        ScreenshotTaskBean task = presenter.model.task;
        // The button shows only for upload-screenshot operations that have been launched and are
        // in progress or in re-upload. Its count covers non-guide slots that are either selected
        // locally or already uploaded. For example, a guide slot, one picked slot and one uploaded
        // slot with a requirement of 3 show "(2/3)".
        if (!task.isUploadScreenshotOperation() || !task.haveLaunchedApp() || !(task.isGoingStatus() || task.isReuploadStatus())) {
            uploadButton.setVisibility(View.GONE);
        } else {
            uploadButton.setVisibility(View.VISIBLE);
            if (itemMap != null) {
                int count = 0;
                for (Map.Entry<Integer, UploadItemHolder> entry : itemMap.entrySet()) {
                    UploadItemHolder item = entry.getValue();
                    if (!item.bean.isGuide() && (item.selected || !AppUtils2.isEmpty(item.bean.uploaded))) {
                        count++;
                    }
                }
                uploadButton.setText("上传提交" + "(" + count + "/" + task.getScreenshotRequestNumber() + ")");
            } else {
                // Before the slots are bound the count is fixed at 0.
                uploadButton.setText(new StringBuilder("上传提交(0/").append(task.getScreenshotRequestNumber()).append(")").toString());
            }
        }
    }

    public void hideSubTaskLayout() {
        subTaskLayout.setVisibility(View.GONE);
    }

    public void setHeadNotice(String notice) {
        subTaskLayout.setVisibility(View.VISIBLE);
        totalRewardText.setText("此任务有签到任务,总奖励" + notice);
    }

    public void setTitleText(String text) {
        nameText.setText(text);
        titleText.setText(text);
    }

    public void setOperationRequestHtml(String html) {
        // Empty HTML leaves the previous request text untouched instead of clearing it.
        if (!AppUtils2.isEmpty(html)) {
            operationRequestText.setText(Html.fromHtml(html));
        }
    }

    public void showErrorToast(String msg) {
        AppContext.showToast(msg);
    }

    public void setSuccess() {
        loadingBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void showFinishDialog(String text) {
        // Returns early once the activity is destroyed. The button dismisses any fetching dialog
        // before it finishes the screen.
        if (AppUtils2.isActivityDestroyed(this)) {
            return;
        }
        MessageDialog builder = new MessageDialog(this);
        builder.messageText.setText(Html.fromHtml(text));
        builder.setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog dialog = getFetchingDialog(ScreenshotTaskDetailsActivity.this);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        finish();
                    }
                })
                .show();
    }

    public void setSignByOpenAppText(String text) {
        signByOpenAppText.setText(text);
    }

    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showNetError() {
        loadingBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void setPartImage(String imagePath) {
        ImageLoader.getInstance().loadImage(ImageLoader.resolveUrl(imagePath), iconImage, ImageLoader.defaultSize, ImageLoader.defaultSize, false);
    }

    public void setSignText(String signText) {
        rewardsText.setText(signText);
    }

    /**
     * Collects the local paths of selected slots in slot order. This list is what the local
     * preview shows, so getDisplayIndex must count in the same order.
     */
    public ArrayList<String> getPendingUrls() {
        ArrayList<String> list = new ArrayList<>();
        if (itemMap != null) {
            for (Map.Entry<Integer, UploadItemHolder> entry : itemMap.entrySet()) {
                UploadItemHolder item = entry.getValue();
                if (item.selected) {
                    list.add(item.imagePath);
                }
            }
        }
        return list;
    }

    public void bindProgress(ScreenshotTaskBean task) {
        progressView.setData(task);
    }

    /**
     * Subtracts one for each unselected slot before the given one. With slots 0 and 2 unselected
     * and 1 and 3 selected, index 3 becomes 1, which is slot 3's position in getPendingUrls ["1",
     * "3"].
     */
    public int getDisplayIndex(int index) {
        final int position = index;
        if (itemMap != null) {
            for (Map.Entry<Integer, UploadItemHolder> entry : itemMap.entrySet()) {
                UploadItemHolder item = entry.getValue();
                if (!item.selected && item.index < position) {
                    index--;
                }
            }
        }
        return index;
    }

    /**
     * Rebuilds every slot row from scratch. Guide items use a guide layout with no picker views.
     * Other items wire iv_chosen, with the holder under tag1, and delete_iv, with the holder as
     * its plain tag, to onClick. The guide text, and for already uploaded slots the remote image,
     * are filled 500 ms later through posted runnables.
     */
    public void bindUploadItems(int screenshotRequestNumber, ArrayList<UploadScreenshotBean> items) {
        requireNumberText.setText("上传截图(传" + screenshotRequestNumber + "图)");
        uploadContainer.removeAllViews();
        Map<Integer, UploadItemHolder> map = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            UploadItemHolder item = new UploadItemHolder();
            UploadScreenshotBean uploadScreenshotBean = items.get(i);
            item.bean = uploadScreenshotBean;
            item.index = i;

            View container;
            if (uploadScreenshotBean.isGuide()) {
                container = View.inflate(((SdkConfigImpl) AppContext.instance).application, R.layout.obrevel_activity_upload_screenshot_list_item_guide_lay, null);
            } else {
                container = View.inflate(((SdkConfigImpl) AppContext.instance).application, R.layout.obrevel_activity_upload_screenshot_list_item_lay, null);
                item.iconView = container.findViewById(R.id.iv_chosen);
                item.iconView.setOnClickListener(this);
                item.iconView.setTag(R.id.tag1, item);

                item.chooseLayout = container.findViewById(R.id.layout_choose_pic);
                item.indicator = container.findViewById(R.id.iv_customer_indicator);
                item.deleteView = container.findViewById(R.id.delete_iv);
                item.addView = container.findViewById(R.id.btn_add_screenshot);
                item.copyText = container.findViewById(R.id.btn_copy);
                item.copyText.setOnClickListener(new CopyContentListener(item, uploadScreenshotBean));
                item.deleteView.setOnClickListener(this);
                item.deleteView.setTag(item);
            }
            item.sampleView = container.findViewById(R.id.iv_sample);
            // For guide items iconView is not looked up here, so the sample view is linked to
            // whatever the holder holds.
            item.sampleView.linkedImage = item.iconView;
            item.guideText = container.findViewById(R.id.tv_guide);
            container.setTag(item);
            // A null upload_introduce shows as empty text. Otherwise it is parsed as HTML.
            item.guideText.setText(item.bean.upload_introduce == null ? "" : Html.fromHtml(item.bean.upload_introduce));
            item.guideText.postDelayed(new GuideTextUpdater(item), 500L);

            ArrayList<String> images = new ArrayList<>();
            images.add(item.bean.sample);
            item.sampleView.setOnClickListener(new ImageOpenClickListener(images, 0));
            // Only non-guide items had indicator, addView, chooseLayout and copyText looked up
            // above, so those fields are used only inside this check.
            if (!item.bean.isGuide()) {
                item.indicator.setVisibility(View.GONE);
                // An empty slot gets the dashed orange border and the add button. An already
                // uploaded slot gets the plain border, the indicator and its image loaded later.
                if (AppUtils2.isEmpty(item.bean.uploaded)) {
                    item.addView.setVisibility(View.VISIBLE);
                    item.chooseLayout.setBackgroundResource(R.drawable.border_dash_orange_1px);
                } else {
                    item.addView.setVisibility(View.GONE);
                    item.chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                    item.guideText.postDelayed(new UploadedImageUpdater(item), 500L);
                    item.indicator.setVisibility(View.VISIBLE);
                }
                if (AppUtils2.isEmpty(item.bean.copyContent)) {
                    item.copyText.setVisibility(View.GONE);
                } else {
                    item.copyText.setVisibility(View.VISIBLE);
                    item.copyText.setText(new StringBuilder("点击复制: ").append(item.bean.copyContent).toString());
                }
            }
            item.refreshViews();
            uploadContainer.addView(container);
            map.put(i, item);
        }
        // The new map is assigned only after every row has been added, then the button count is
        // refreshed from it.
        itemMap = map;
        updateUploadButton();
    }

    public void bindExtraParams(ScreenshotTaskBean task) {
        // The extra-parameter block appears when any field is needed. Each required input is
        // looked up and prefilled with the value the task holds from an earlier upload.
        if (task.needGameAccount || task.needGameID || task.needGameOrderNumber || task.needMobile || task.needName) {
            findViewById(R.id.layout_extra_param).setVisibility(View.VISIBLE);
            if (task.needGameAccount) {
                findViewById(R.id.layout_game_account).setVisibility(View.VISIBLE);
                gameAccountEdit = findViewById(R.id.et_game_account);
                gameAccountEdit.setText(task.uploadGameAccount);
            }
            if (task.needGameID) {
                findViewById(R.id.layout_game_id).setVisibility(View.VISIBLE);
                gameIdEdit = findViewById(R.id.et_game_id);
                gameIdEdit.setText(task.uploadGameID);
            }
            if (task.needGameOrderNumber) {
                findViewById(R.id.layout_game_order_number).setVisibility(View.VISIBLE);
                gameOrderEdit = findViewById(R.id.et_game_order_number);
                gameOrderEdit.setText(task.uploadGameOrderNumber);
            }
            if (task.needMobile) {
                findViewById(R.id.layout_mobile_id).setVisibility(View.VISIBLE);
                mobileEdit = findViewById(R.id.et_mobile_id);
                mobileEdit.setText(task.uploadMobile);
            }
            if (task.needName) {
                findViewById(R.id.layout_name).setVisibility(View.VISIBLE);
                nameEdit = findViewById(R.id.et_name);
                nameEdit.setText(task.uploadName);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UploadItemHolder item = pendingPickItem;
        // Results are ignored unless a pick is pending, the user confirmed, and the request code
        // matches that slot.
        if (item == null || resultCode != RESULT_OK || requestCode != item.requestCode) {
            return;
        }
        item.uri = data.getData();
        boolean success = true;
        if (item.uri == null) {
            showErrorToast("选择图片文件出错");
        } else {
            // On API 19 and later, media-document URIs are resolved through the images table by
            // the numeric id after the colon. Download-document URIs are resolved by appending the
            // id to the public downloads URI. Other content URIs are queried directly, and file
            // URIs use their path. Older versions query the URI directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 4.4以上版本
                String path = null;
                if (DocumentsContract.isDocumentUri(this, item.uri)) {
                    String docId = DocumentsContract.getDocumentId(item.uri);
                    if ("com.android.providers.media.documents".equals(item.uri.getAuthority())) {
                        // A document id such as "image:1234" yields "1234" for the _ID selection.
                        String id = docId.split(":")[1]; // 解析出数字格式的id
                        String selection = MediaStore.Images.Media._ID + "=" + id;
                        path = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    } else if ("com.android.providers.downloads.documents".equals(item.uri.getAuthority())) {
                        try {
                            // A document id that is not numeric throws NumberFormatException,
                            // which is treated as an unresolved path.
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                            path = getDataColumn(contentUri, null);
                        } catch (NumberFormatException e) {
                            path = null;
                        }
                    }
                } else if ("content".equalsIgnoreCase(item.uri.getScheme())) {
                    path = getDataColumn(item.uri, null);
                } else if ("file".equalsIgnoreCase(item.uri.getScheme())) {
                    path = item.uri.getPath();
                }
                item.imagePath = path;
            } else {
                item.imagePath = getDataColumn(item.uri, null);
            }
            if (item.imagePath == null) {
                success = false;
                showErrorToast("获取图片路径失败,请尝试使用<文件管理>选取图片");
            } else {
                AppContext.recordImagePath(item.imagePath);
                String imagePath = item.imagePath;
                // The slot is marked selected only after the file decodes at the default size. A
                // decode failure resets the slot instead.
                Bitmap bitmap = ImageLoader.decodeBitmap(imagePath, ImageLoader.defaultSize, ImageLoader.defaultSize, false);
                if (bitmap == null) {
                    item.resetState();
                    success = false;
                    showErrorToast("图片解析错误,请选择正确图片文件");
                } else {
                    item.selected = true;
                    item.iconView.setImageBitmap(bitmap);
                    item.chooseLayout.setBackgroundResource(R.drawable.border_dfdfdf_1px);
                    item.addView.setVisibility(View.GONE);
                    item.indicator.setVisibility(View.VISIBLE);
                    item.refreshViews();
                }
            }
            // The button count is refreshed only when a path was found and the image decoded.
            if (success) {
                updateUploadButton();
            }
        }
    }

    /**
     * Queries only the DATA column and returns the first row's value. It returns null when the
     * cursor is null or empty, and the cursor is closed whenever one was returned.
     */
    public final String getDataColumn(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }

    public void showSubmitConfirm(String gameAccount, String gameId, String orderNumber, String mobile, String name) {
        MessageDialog dialog = new MessageDialog(ScreenshotTaskDetailsActivity.this);
        dialog.titleText.setText("确定提交截图?");
        dialog.messageText.setText(Html.fromHtml("提交后将不能再修改"));
        // A single-button confirm. Pressing it dismisses the dialog, shows the blocking progress
        // dialog and runs UploadResultRunnable on the executor with the validated extra fields.
        dialog.withSingleButton().setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ScreenshotTaskPresenter taskPresenter = presenter;
                taskPresenter.activity.showProgress();
                ((SdkConfigImpl) AppContext.instance).getExecutor()
                        .execute(new UploadResultRunnable(taskPresenter, gameAccount, gameId, orderNumber, mobile, name));
            }
        }).show();
    }

    /**
     * Returns false before the slots are bound. Otherwise each non-guide slot must be picked or
     * already uploaded, guide slots are skipped, and an empty map counts as complete.
     */
    public boolean allItemsUploaded() {
        if (itemMap == null) {
            return false;
        }
        for (Map.Entry<Integer, UploadItemHolder> item : itemMap.entrySet()) {
            UploadItemHolder holder = item.getValue();
            if (!holder.selected && AppUtils2.isEmpty(holder.bean.uploaded) && !holder.bean.isGuide()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only slots picked in this session and not yet uploaded are returned, keyed by bean.id in
     * slot order. Two slots with the same id keep the later path.
     */
    public Map<String, String> getUploadedUrls() {
        Map<String, String> items = new LinkedHashMap<>();
        if (itemMap != null) {
            for (Map.Entry<Integer, UploadItemHolder> item : itemMap.entrySet()) {
                UploadItemHolder holder = item.getValue();
                if (holder.selected && AppUtils2.isEmpty(holder.bean.uploaded)) {
                    items.put(holder.bean.id, holder.imagePath);
                }
            }
        }
        return items;
    }

    public void showFetchingDialog() {
        // Created once as a transparent, non-cancelable dialog, shown before its content view is
        // set. Later calls only re-show it when it is hidden.
        if (fetchingDialog == null) {
            View view = View.inflate(this, R.layout.obrevel_task_fetching_layout, null);
            fetchingDialog = new AlertDialog.Builder(this).create();
            fetchingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            fetchingDialog.setCancelable(false);
            fetchingDialog.show();
            fetchingDialog.setContentView(view);
        } else if (!fetchingDialog.isShowing()) {
            fetchingDialog.show();
        }
    }

    public void showResultDialog(String checkTime, ArrayList<Stage> stages, boolean isAnswer, String rewardText, String recommendJson) {

        int successIcon = R.mipmap.public_pop_top_money_icon;
        HomeEntryBean bean = null;
        // recommendJson is parsed with Gson only when it is non-empty, so an empty value passes a
        // null HomeEntryBean.
        if (!AppUtils2.isEmpty(recommendJson)) {
            bean = new Gson().fromJson(recommendJson, HomeEntryBean.class);
        }
        // An empty rewardText shows the "submitted" title with the check time. A non-empty one
        // shows the reward and a completion message. Dismissing the dialog closes the screen.
        RewardDialog.show(this, true, successIcon, AppUtils2.isEmpty(rewardText) ? "提交成功" : "", rewardText,
                AppUtils2.isEmpty(rewardText) ? "将在" + checkTime : "恭喜,已完成任务",
                stages, true, false, bean, "继续赚钱", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, true, null, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    public void setRewardOnBack(boolean rewardOnBack) {
        // The survey opens before finishing only when the flag is true. The screen finishes either
        // way.
        if (rewardOnBack) {
            presenter.openSurvey();
        }
        finish();
    }

    public Context getViewContext() {
        return this;
    }
}
