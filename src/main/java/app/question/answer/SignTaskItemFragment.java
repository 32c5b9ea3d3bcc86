/*
 * Shows one sign task item as a FrameLayout that inflates its own layout into itself when
 * constructed. bindData stores the item, registers this view as the item's callback and as a
 * DownloadManager2 listener, fills the texts, and wires the action button through bindDownload. A
 * button click goes to a TaskButtonHandler whose listener may call requestTask. requestTask runs
 * AppContext.doSignTask on the executor, then posts back to the main handler, which hides the
 * loading dialog and passes the Bundle to handleResult. Download progress arrives in onTaskChanged
 * and is also posted to the main thread, and releaseDownload undoes what bindData registered.
 */
package app.question.answer;

import app.sdk.module.question.QuestionTaskDetailPresenter;
import app.countdown.CountDownListener;
import sdk.base.core.widget.MessageDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.download.DownloadManager2;
import app.download.DownloadManager2.TaskListener;
import app.download.DownloadTask;
import app.download.TaskButtonHandler;
import app.download.task.ImageLoader;
import app.imagezoom.click.ClickInterceptor;
import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.task.ui.AppUtils2;
import app.util.text.TextBuilder;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.TaskManageTaskItem;

public class SignTaskItemFragment extends FrameLayout implements View.OnClickListener, CountDownListener, TaskListener {

    public TextView nameText;
    public TextView titleText;
    public TextView rewardText;
    public TextView requestText;//todayOpenationRequest
    public CountDownTextView remainTimeText;
    public TextView downloadButton;
    public ProgressBar downloadProgress;

    public ImageView iconView;
    /**
     * 无剩余任务 的 图标
     */
    public ImageView noRemainIcon;
    /**
     * 操作要求 的控件
     */
    public View operationRequestLayout;
    /**
     * 今日进度 的控件
     */
    public View todayStatusLayout;

    public TextView totalRewardText;

    public ListView timelineList;

    public View itemView;

    /**
     * Supplies the Activity used as this view's Context and as the owner of its dialogs; its
     * close() is called whenever a result dialog is confirmed or the countdown finishes.
     */
    public QuestionTaskDetailPresenter dd;

    public SignTaskItemFragment(QuestionTaskDetailPresenter dd) {
        super(dd.activity);
        this.dd = dd;
        // The layout is attached to this view as its root, so every view field is set before the
        // constructor returns and before bindData can run.
        bindViews(LayoutInflater.from(dd.activity), this);
    }

    /**
     * Created lazily on the first showLoading and reused afterwards; null until then.
     */
    public AlertDialog loadingDialog = null;



    public void showLoading() {
        if (loadingDialog == null) {
            View loadingView = View.inflate(getContext(), R.layout.obrevel_task_fetching_layout, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            loadingDialog = builder.create();
            Window window = loadingDialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            loadingDialog.setCancelable(false);
            // The dialog is shown before setContentView because AlertDialog installs its own
            // layout when first shown; setting the content afterwards keeps the loading layout. It
            // is not cancelable, so only dismissLoading hides it.
            loadingDialog.show();
            loadingDialog.setContentView(loadingView);
        } else {
            // Later calls reuse the same dialog and show it only if it is hidden, so repeated
            // requests do not stack dialogs.
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        }
    }

    public void dismissLoading() {
        // Does nothing if showLoading has never run.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public
    void handleResult(Bundle result) {

        // A missing code is null and falls through to the final toast branch, because each
        // comparison calls equals on the literal rather than on the code.
        String code = result.getString("ISSUCCESS");
        // Codes 407, 401 and 402 each show a message dialog whose button also closes the
        // presenter.
        if ("407".equals(code)) {
            showMessage("该任务已超时");
        } else if ("401".equals(code)) {
            showMessage("目前任务份数已抢完，下一时段开始。");
        } else if ("402".equals(code)) {
            showMessage("目前任务份数已抢完，您可稍后再来看看");
        } else if ("task_uninstalled".equals(code)) {
            MessageDialog customerDialog = new MessageDialog(dd.activity);
            // The title is built from the bound item's name, so an item must be bound when this
            // code arrives.
            customerDialog.setTitle(TextBuilder.start("检测到《").append(getTaskItem().name).append("》已被卸载").toString());
            int color = Color.parseColor("#fc6e51");
            customerDialog.titleText.setTextColor(color);
            customerDialog.messageText.setText(Html.fromHtml("任务期间,请勿卸载应用,卸载将导致任务失败无法获得后续奖励"));
            customerDialog.setPositiveButton("知道了", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    customerDialog.dismiss();
                    // Confirming closes the whole presenter, not only the dialog.
                    dd.close();
                }
            });
            customerDialog.show();
        } else {
            if ("200".equals(code)) {
                getTaskItem().setIsDoing();
                // After the item is marked as doing, the click goes through the same listeners a
                // user tap would trigger, so the task continues without a second tap.
                downloadButton.performClick();
            } else {
                String message = result.getString("MSG");
                // An empty or missing MSG falls back to the fixed network-error text.
                AppUtils2.showToast(AppUtils2.isNullOrEmpty(message) ? "网络异常！" : message);
            }
        }

    }

    public final void showTimeline() {
        timelineList.setVisibility(View.VISIBLE);
        // A new adapter is built from the item's timeline on every call and replaces the previous
        // one.
        SignTaskItemFragment.this.timelineAdapter = new TaskStageAdapter(getTaskItem().timeline);
        timelineList.setAdapter(timelineAdapter);
    }

    /**
     * 时间线 的 adapter
     */
    public TaskStageAdapter timelineAdapter;


    /**
     * 任务相关对象
     */
    public TaskManageTaskItem taskItem;
    /**
     * Both are replaced on every bindDownload call, together with the button's click listener.
     */
    public DownloadTask downloadTask;
    public TaskButtonHandler buttonHandler;

    public TaskManageTaskItem getTaskItem() {
        return taskItem;
    }

    public void bindData(final TaskManageTaskItem taskItem) {
        this.taskItem = taskItem;
        // The field is assigned before this check, so passing null clears the bound item and
        // leaves the views showing the previous data.
        if (taskItem == null) return;
        getTaskItem().callBack = this;
        // releaseDownload rebuilds this exact key from the bound item's id to unregister, so it
        // must run while the same item is still bound.
        DownloadManager2.getInstance().addTaskListener(TextBuilder.start("signTaskItemFragment").append(getTaskItem().id).toString(), this);
        ImageLoader.getInstance().loadImage(ImageLoader.resolveUrl(taskItem.image_thumb), this.iconView,
                ImageLoader.defaultImageRes, ImageLoader.defaultImageRes, false);
        this.nameText.setText(taskItem.name);
        this.titleText.setText(taskItem.title);

        this.noRemainIcon.setVisibility(View.GONE);
        this.todayStatusLayout.setVisibility(View.GONE);
        this.requestText.setText(taskItem.today_operation_request);
        this.rewardText.setText(taskItem.today_reward);
        this.totalRewardText.setText(TextBuilder.start("任务总奖励").append(taskItem.got_reward).toString());
        // bindDownload runs before the status branches, so the text and enabled state it leaves
        // can be overwritten below.
        this.bindDownload(getTaskItem().getDownloadTaskBean());
        // Re-enabled on each bind because an earlier bind may have disabled it.
        downloadButton.setEnabled(true);
        // A started task that is finished today gets a disabled button with the next-day text and
        // an empty progress bar. Either way a started task shows the timeline instead of the
        // operation requirements.
        if (taskItem.status != 0) { // task has started
            if (getTaskItem().isFinishedToday()) {
                downloadButton.setText("明日00:00开始");
                downloadButton.setEnabled(false);
                downloadProgress.setProgress(0);
            }
            showTimeline();
            operationRequestLayout.setVisibility(View.GONE);
        } else {
            operationRequestLayout.setVisibility(View.VISIBLE);
            timelineList.setVisibility(View.GONE);

            if (getTaskItem().needRob()) {
                downloadButton.setText("开始赚钱");
            }
            // Example: status 0, not doing, no remaining shares and not exhausted for the day
            // gives a disabled next-hour button, progress 0 and a visible timeline. With shares
            // remaining, the bar is set to 100 instead.
            if (!taskItem.isDoing()) {
                //任务没有开始 等待用户开始任务
                if (taskItem.isSignTaskNoRemain()) {
                    downloadProgress.setProgress(0);
                    showTimeline();
                    operationRequestLayout.setVisibility(View.GONE);
                    //下个整点任务开始或明天任务开始
                    if (taskItem.isSignTaskNoRemainForever()) {
                        downloadButton.setText("明日00:00开始");
                        downloadButton.setEnabled(false);
                    } else {
                        downloadButton.setText("下个整点开始");
                        downloadButton.setEnabled(false);
                    }
                } else {
                    downloadProgress.setProgress(100);
                }
            }
        }
    }

    @Override
    public void onTick(int millis) {
        // millis is formatted by AppUtils2.formatDuration, then shown after a fixed label in a
        // fixed color.
        String remainTime = AppUtils2.formatDuration(millis);
        remainTimeText.setTextColor(Color.parseColor("#f9a61a"));
        remainTimeText.setText("剩余时间:" + remainTime);
    }

    public void bindDownload(DownloadTaskBean taskBean) {
        // The task is looked up by bean and item type, and its start label is overridden for this
        // screen.
        downloadTask = DownloadManager2.obtainTask(taskBean, getTaskItem().type);
        downloadTask.startText = "开始赚钱";
        buttonHandler = new TaskButtonHandler(downloadTask, downloadButton, downloadProgress, getTaskItem().type);
        downloadButton.setOnClickListener(buttonHandler);
        // While the item still needs a rob, both onRob and onOpenApp request the task and return
        // true. Otherwise onRob returns false, and onOpenApp launches the app, records the launch
        // and returns true.
        buttonHandler.listener = new TaskButtonHandler.TaskButtonListener() {
            @Override
            public boolean onRob() {
                if (getTaskItem().needRob()) {
                    SignTaskItemFragment.this.requestTask();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onOpenApp() {
                if (getTaskItem().needRob()) {
                    SignTaskItemFragment.this.requestTask();
                    return true;
                }
                TaskButtonHandler.openApp(getActivity(), SignTaskItemFragment.this.downloadTask, getTaskItem().type);
                getTaskItem().setHaveLaunchedApp(true);
                return true;
            }

            @Override
            public boolean onCheck() {
                return false;
            }
        };
        // This check runs on button clicks. While the download is running it shows a warning
        // dialog about losing the reward and returns true.
        AppContext.bindClick(downloadButton, new ClickInterceptor() {
            @Override
            public boolean call() {
                try {
                    if (SignTaskItemFragment.this.downloadTask.isRunning()) {
                        // intercept click
                        final MessageDialog customerDialog = new MessageDialog(dd.activity);
                        customerDialog.messageText.setText(Html.fromHtml("暂停下载将无法获得任务奖励"));
                        customerDialog.setCancelable(true);
                        customerDialog.setCanceledOnTouchOutside(true);
                        customerDialog.setNegativeButton("狠心拒绝", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                customerDialog.dismiss();
                                try {
                                    // The negative button dismisses the dialog and calls
                                    // resumeTask with the package name, ignoring any exception it
                                    // throws.
                                    DownloadManager2.getInstance().resumeTask(SignTaskItemFragment.this.downloadTask.packageName);
                                } catch (Exception e) {
                                }
                            }
                        });
                        customerDialog.setPositiveButton("继续赚钱", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                customerDialog.dismiss();
                            }
                        });
                        customerDialog.show();
                        return true;
                    }
                } catch (Exception e) {
                }
                // Reached when the download is not running or when any step above throws.
                return false;
            }
        });
    }

    public final void showMessage(final String text) {
        // getContext() is the presenter's activity, passed to super in the constructor. The text
        // is parsed as HTML, and confirming also closes the presenter.
        final MessageDialog customerDialog = new MessageDialog(getContext());
        customerDialog.messageText.setText(Html.fromHtml(text));
        customerDialog.setPositiveButton("知道了", new OnClickListener() {
            @Override
            public void onClick(View v) {
                customerDialog.dismiss();
                dd.close();
            }
        }).show();
    }

    public void requestTask() {
        // The loading dialog stays up until the posted result runs.
        showLoading();
        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The network call and the getTaskItem read run on the executor thread. The Bundle
                // is handled only after it is posted to the main handler.
                final Bundle b = AppContext.doSignTask(getTaskItem().id);
                ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Loading is dismissed before handling, so an exception thrown by
                            // handleResult cannot leave the spinner on screen; that exception is
                            // swallowed.
                            dismissLoading();
                            handleResult(b);
                        } catch (Throwable throwable) {
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id2 = v.getId();
        // Only the reward-detail button uses this listener. It passes the item's total reward and
        // timeline to AppContext.showRewardDetail.
        if (id2 == R.id.btn_task_rewards_detail) {
            AppContext.showRewardDetail(getActivity(), SignTaskItemFragment.this.getTaskItem().total_reward, SignTaskItemFragment.this.getTaskItem().timeline);
        }
    }

    public View bindViews(LayoutInflater inflater, @Nullable ViewGroup container) {
        // With attachToRoot true, inflate returns the container itself, so itemView is this view
        // and lookups search the attached children.
        View view = inflater.inflate(R.layout.obrevel_sign_task_item_fragment, container, true);
        itemView = view;
        this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
        this.noRemainIcon = (ImageView) view.findViewById(R.id.iv_icon_task_no_remain);

        this.titleText = (TextView) view.findViewById(R.id.tv_title);
        rewardText = (TextView) view.findViewById(R.id.tv_reward);
        this.nameText = (TextView) view.findViewById(R.id.tv_name);
        this.remainTimeText = (CountDownTextView) view.findViewById(R.id.tv_remain_time);
        this.requestText = (TextView) view.findViewById(R.id.tv_task_request);

        this.todayStatusLayout = view.findViewById(R.id.layout_today_status);
        this.operationRequestLayout = view.findViewById(R.id.layout_operation_request);

        this.totalRewardText = (TextView) view.findViewById(R.id.tv_reward_total);
        this.timelineList = (ListView) view.findViewById(R.id.lv);

        view.findViewById(R.id.download_layout);
        this.downloadButton = (TextView) view.findViewById(R.id.download_btn);
        this.downloadProgress = (ProgressBar) view.findViewById(R.id.download_progress);

        // Clicks on this button reach onClick, which routes by view id.
        view.findViewById(R.id.btn_task_rewards_detail).setOnClickListener(this);

        return view;
    }


    public Activity getActivity() {
        return dd.activity;
    }

    @Override
    public void onFinish() {
        // When the countdown finishes, the presenter is closed.
        dd.close();
    }

    @Override
    public void onTaskChanged(final DownloadTask task) {
        ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                String apkname = getTaskItem().apkname;
                // With no apkname, every task change is ignored.
                if (TextUtils.isEmpty(apkname)) {
                    return;
                }
                // Only changes for the item's own package update the button. For example, a
                // running task at progress 42 shows "42%". A failed task shows its statusText, and
                // any other state shows its default text.
                if (apkname.equals(task.packageName)) {
                    if (task.isRunning()) {
                        downloadButton.setText(task.progress + "%");
                    } else if (task.isFailed()) {
                        downloadButton.setText(task.statusText);
                    } else {
                        downloadButton.setText(task.getDefaultText());
                    }
                    downloadProgress.setProgress(task.progress);
                }
            }
        });
    }

    public void releaseDownload() {
        // Does nothing when no item is bound, for example after bindData(null).
        if (getTaskItem() == null) return;
        getTaskItem().callBack = null;
        DownloadManager2.getInstance().removeTaskListener(TextBuilder.start("signTaskItemFragment").append(getTaskItem().id).toString());
        // Clears the task's callback, which would otherwise still point at this view.
        if (downloadTask != null) downloadTask.callback = null;
    }
}
