/*
 * Runs an offline-download screen for a novel as a small state machine driven by Handler messages.
 * onCreate posts a start message (1 by default), which shows a loading view and checks the novel's
 * ContentValues, the login state and the gid before starting a NovelOfflineSizeTask. Message 2
 * closes the screen with a network-error toast and message 3 only shows that toast. Message 4
 * branches on a ChapterBuyState result code to a shelf check, login or payment, and message 5
 * opens a confirmation dialog that shows the offline size. Messages 4 and 5 read gid, which only
 * the status check sets, so message 1 has to run first.
 */
package com.baidu.searchbox.story;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.ext.widget.dialog.BdDialog;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import app.ui.dialog.listener.DialogButtonClickAdapter;
import app.ui.dialog.listener.DialogViewClickAdapter;
import novel.skin.SkinColors;
import app.common.util.text.ChapterSourceStrings;
import app.novel.reader.PayDownloadCallback;
import app.novel.reader.FinishClickListener;
import app.novel.reader.util.NovelUtils;
import novel.shelf.sync.NovelOfflineSizeTask;
import app.net.callback.NovelActivityUtils;
import ad.feed.model.ChapterBuyState;
import app.novel.shelf3.ResultListener;
import app.novel.shelf3.ShelfTipManager;
import app.novel.shelf3.NovelBookInfo;
import app.novel.reader2.ReaderMenuManager;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.reader.OfflineConfirmListener;
import app.novel.toast.ToastUtil;
import novel.core.ui.widget.base.common.TabViewHolder.ViewRecycler.dialog.ChoiceItem;
import app.download.actionbar.ReaderActivityHelper;
import app.browser.model.ReaderHelper;
import app.download.parcel.DownloadOptions;
import app.download.parcel.ShareIntent;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Every step of the flow goes through handler. The public static accessors below give the handler
 * and callbacks access to the activity's state.
 */
public class PayDownloadCoreStoryActivity extends ReaderActivityHelper {
    /**
     * Only gates the verbose Log.v calls in the message handler.
     */
    public static final boolean DEBUG = NovelSkinUtils.skinEnabled;
    public ContentValues novelValues;
    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * constructs the activity. It holds the activity only through a weak reference.
     */
    public Handler handler = new ActivityMessageHandler(this);
    /**
     * Filled from "key_last_cid" during the status check. When it is non-empty, it becomes the
     * task's chapterId.
     */
    public String lastCid;
    /**
     * Stays null until checkNovelStatus reads it from novelValues. After a successful check it is
     * always positive.
     */
    public Long gid;
    public static boolean debugMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the inherited prerequisite check fails, the activity closes before reading any extras
        // or posting a message.
        if (!checkPrerequisites()) {
            finish();
            return;
        }

        Intent intent = getIntent();
        // May be null. checkNovelStatus then fails with message 2 instead of this method checking
        // it.
        this.novelValues = intent.getParcelableExtra("key_novel_values");
        // Callers can choose the first state through this extra. If it is absent, the default 1
        // starts the normal load-and-check path.
        int msgType = intent.getIntExtra("MSG_TYPE_KEY", 1);

        // The message is queued instead of handled directly, so the work runs after onCreate
        // returns, on the handler's looper.
        this.handler.sendEmptyMessage(msgType);
    }

    /**
     * Every early failure posts message 2, which closes the activity: missing extras, not logged
     * in, missing or non-positive gid, or a task that does not start. On success the
     * PayDownloadCallback reports back.
     */
    public static void checkNovelStatus(PayDownloadCoreStoryActivity activity) {
        if (activity.novelValues == null) {
            Message m = Message.obtain();
            // 没有初始数据直接走失败
            m.what = 2;
            activity.handler.sendMessage(m);
            return;
        }
        if (!NovelActivityUtils.isLoggedIn()) {
            // 没登录直接走失败
            Message m = Message.obtain();
            m.what = 2;
            activity.handler.sendMessage(m);
            return;
        }
        activity.gid = activity.novelValues.getAsLong("gid");
        // A gid of 0 fails here too, since the code 100 branch only queries the shelf when gid > 0.
        if (activity.gid == null || activity.gid.longValue() <= 0L) {
            // 没有gid走失败
            Message m = Message.obtain();
            m.what = 2;
            activity.handler.sendMessage(m);
            return;
        }
        activity.novelValues.getAsBoolean("key_exist_story");
        activity.lastCid = activity.novelValues.getAsString("key_last_cid");
        // Sizes the offline download for this gid. Its result reaches the activity through the
        // callback set below.
        NovelOfflineSizeTask task = new NovelOfflineSizeTask(activity.gid);
        // If lastCid is empty or null, chapterId is not assigned and the task keeps its own
        // default.
        if (!TextUtils.isEmpty(activity.lastCid)) {
            task.chapterId = activity.lastCid;
        }
        task.callback = new PayDownloadCallback(activity);
        // The result is the only signal that the task started. A false result is handled like the
        // early failures above, with message 2.
        if (task.execute()) {
            return;
        } else {
            Message m = Message.obtain();
            m.what = 2;
            activity.handler.sendMessage(m);
        }
    }

    @SuppressLint("PrivateResource")
    public final void showOfflineDialog(ChapterBuyState state) {
        // Skipped when the activity is already closing, because a dialog shown then would have no
        // live window.
        if (isFinishing()) {
            return;
        }
        String title = getString(R.string.story_offline);
        View view = createDialogView(getApplicationContext(), state);

        // The cancel button closes the activity, and the confirm button hands off to
        // OfflineConfirmListener. Both buttons use the same GC1 theme color.
        FinishClickListener finishListener = new FinishClickListener(this);
        OfflineConfirmListener connfirmListener = new OfflineConfirmListener(this);

        BdDialog.DialogBuilder builder = new BdDialog.DialogBuilder().setTitle(title);
        builder.customView = view;
        builder.addButton(new BdDialog.ButtonInfo("取消",
                                        ReaderHelper.getThemeColor("R.color.GC1"),
                                        new DialogButtonClickAdapter(finishListener)))

                        .addButton(new BdDialog.ButtonInfo("马上离线",
                                        ReaderHelper.getThemeColor("R.color.GC1"),
                                        new DialogViewClickAdapter(connfirmListener)))
                        .show();
    }

    @SuppressLint({"PrivateResource"})
    public final View createDialogView(Context context, ChapterBuyState state) {
        // Inflated with a null parent, so the view has no layout params until the dialog attaches
        // it.
        RelativeLayout container = (RelativeLayout) LayoutInflater.from(context).inflate(
                        R.layout.novel_download_dlg, null, false);

        TextView msg = (TextView) container.findViewById(R.id.msg);
        msg.setTextColor(SkinColors.getColor(R.color.GC4));

        TextView text1 = (TextView) container.findViewById(R.id.text1);
        text1.setTextColor(SkinColors.getColor(R.color.GC1));

        ArrayList<ChoiceItem> items = buildSizeItems(state);
        // buildSizeItems always returns exactly one item, so index 0 is always present. Its label
        // becomes the dialog's size line.
        text1.setText(items.get(0).label);

        return container;
    }

    /**
     * Builds a single-entry list whose label is a formatted size string. The price field is a
     * fixed 100 that does not depend on state.
     */
    public final ArrayList<ChoiceItem> buildSizeItems(ChapterBuyState state) {
        ArrayList<ChoiceItem> result = new ArrayList<ChoiceItem>();

        // The title template depends on whether the chapters are already purchased. Both templates
        // take the formatted size as their only argument.
        int id = state.isPurchase ? R.string.novel_offline_total_title
                        : R.string.novel_offline_pay_total_title;
        int titleID = id;
        String label = getString(titleID, new Object[]{parseSize(state.timestamp).toString()});
        int price = 100;
        ChoiceItem item = new ChoiceItem(label, price);

        result.add(item);

        return result;
    }

    /**
     * Treats the value as a byte count and picks the largest unit below it. For example, 1536
     * gives 1536/1024 = 1.5 and so "1.5KB", and 2621440 gives 2.5 and so "2.5MB".
     */
    private CharSequence parseSize(long timestamp) {
        // Zero or negative sizes show as "未知". Message 5 relies on this when it resets the size to
        // 0.
        if (timestamp <= 0L) {
            return "未知";
        }
        // Values from 1 to 1023 are formatted as plain bytes by ChapterSourceStrings.
        if (timestamp < 1024.0D) {
            return ChapterSourceStrings.formatSize(timestamp, "B");
        }
        if (timestamp < 1024.0D * 1024.0D) {
            float size = timestamp / 1024.0F;
            // The pattern "####.##" keeps at most two decimals and drops trailing zeros, so 1024
            // bytes becomes "1KB" and not "1.00KB".
            return new DecimalFormat("####.##").format(size) + "KB";
        }
        if (timestamp < 1024.0D * 1024.0D * 1024.0D) {
            float size = timestamp / (1024.0F * 1024.0F);
            return new DecimalFormat("####.##").format(size) + "MB";
        }

        // Every value of 1024^3 bytes or more is shown in GB. GB is the largest unit, so 2^40
        // bytes reads "1024GB".
        float size = timestamp / (1024.0F * 1024.0F * 1024.0F);
        DecimalFormat df = new DecimalFormat("####.##");
        return df.format(size) + "GB";
    }

    /**
     * Static bridge so the nested handler and outside callbacks can open the dialog.
     */
    public static void invokeShowOfflineDialog(PayDownloadCoreStoryActivity activity, ChapterBuyState state) {
        activity.showOfflineDialog(state);
    }

    public static ContentValues getNovelValues(PayDownloadCoreStoryActivity activity) {
        return activity.novelValues;
    }

    public static Handler getHandler(PayDownloadCoreStoryActivity activity) {
        return activity.handler;
    }

    public static Long getGid(PayDownloadCoreStoryActivity activity) {
        return activity.gid;
    }

    /**
     * Static, so it holds no implicit reference to the activity. Messages that arrive after the
     * activity is collected are dropped.
     */
    private static class ActivityMessageHandler extends Handler {
        public WeakReference<PayDownloadCoreStoryActivity> activityRef;

        public ActivityMessageHandler(PayDownloadCoreStoryActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (this.activityRef == null) {
                return;
            }

            // The activity may have been garbage-collected while messages were still queued. Those
            // messages are ignored.
            PayDownloadCoreStoryActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            ToastUtil toast;
            int what = msg.what;
            switch (what) {
                case 1:// 显示加载并检查小说状态
                    // The loading view stays on screen until a later message finishes the activity
                    // or shows a dialog over it.
                    activity.setContentView(new LoadingView(activity));
                    PayDownloadCoreStoryActivity.checkNovelStatus(activity);
                    return;
                case 3:// 网络错误提示
                    toast = ToastUtil.makeToast(activity, R.string.novel_net_error);
                    toast.setAutoDismiss(false);
                    return;
                case 2: {// 关闭页面并提示网络错误
                    // The toast is made after finish() and uses the finishing activity as its
                    // context. setAutoDismiss(false) is applied the same way as for message 3.
                    activity.finish();
                    toast = ToastUtil.makeToast(activity, R.string.novel_net_error);
                    toast.setAutoDismiss(false);
                }
                break;
                case 4:// 根据返回状态码处理
                {
                    // Message 4 expects a ChapterBuyState in obj. Codes other than 100, 200 and
                    // 101 reach the break without any action.
                    final ChapterBuyState state = (ChapterBuyState) msg.obj;
                    int code = state.state.value;
                    if (code == 100) {// 查询书架中的书籍信息
                        // Relies on gid having been set by checkNovelStatus. The shelf lookup is
                        // asynchronous, and its answer arrives in the listener below.
                        if (PayDownloadCoreStoryActivity.getGid(activity).longValue() > 0L) {
                            ShelfTipManager.getInstance().loadBookInfo(PayDownloadCoreStoryActivity.getGid(activity).longValue(), new ResultListener() {
                                @Override
                                public void onResult(NovelBookInfo result) {
                                    if (result != null) {
                                        // A selected book takes priority over one with progress
                                        // when choosing the guide tag. Either case replaces the
                                        // offline dialog with a guide and closes the screen.
                                        if ((result.selected) || (result.progress != null)) {
                                            if (result.selected) {
                                                ShelfTipManager.getInstance().setGuideTagAndContent("7daysfree", "");
                                            } else if (result.progress != null) {
                                                ShelfTipManager.getInstance().setGuideTagAndContent("membership", "");
                                            }
                                            // The guide starts before finish(), so it launches
                                            // from a live activity.
                                            ReaderMenuManager.startDisallowOfflineGuide(activity);
                                            activity.finish();
                                            return;
                                        }
                                    }
                                    if (PayDownloadCoreStoryActivity.DEBUG) {
                                        Log.v("PayDownload", "PayDownload onSuccess result status is normal.");
                                    }
                                    // The same state object is forwarded unchanged. Posting it
                                    // through the handler runs the dialog step on the handler's
                                    // looper, whatever thread delivered this result.
                                    Message msg = Message.obtain();
                                    msg.what = 5;
                                    msg.obj = state;
                                    PayDownloadCoreStoryActivity.getHandler(activity).sendMessage(msg);
                                }
                            });
                        }
                    } else if (code == 200) {
                        // 未登录
                        if(PayDownloadCoreStoryActivity.DEBUG) {
                            Log.v("PayDownload", "PayDownload handleResponse result status isn't login.");
                        }

                        DownloadOptions options = new DownloadOptions();
                        // Starts login with the "novel_download" source and returns. The activity
                        // stays open under the loading view.
                        ReaderLoginActivity.startLogin(activity, "novel_download");
                        ShareIntent intent = new ShareIntent("login", "native",
                                "novel_download");
                        return;
                    }
                    else if (code == 101) {// 未支付
                        if (PayDownloadCoreStoryActivity.DEBUG) {
                            Log.v("PayDownload", "PayDownload handleResponse result status isn't pay.");
                        }

                        // gid is read again from novelValues instead of the field. If novelValues
                        // is null, String.valueOf passes the text "null" as the id.
                        Long mGid = null;
                        if (PayDownloadCoreStoryActivity.getNovelValues(activity) != null) {
                            mGid = PayDownloadCoreStoryActivity.getNovelValues(activity).getAsLong("gid");
                        }
                        NovelUtils.showPayDialog(activity, R.string.offline_pay_dialog_toast_text, String.valueOf(mGid), "", "offline");
                        return;
                    }
                }
                break;
                case 5: {
                    ChapterBuyState state = (ChapterBuyState) msg.obj;
                    SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
                    // This runs before the dialog is shown. If a download for this gid is active,
                    // the result's size is reset to 0, so the label built from it reads
                    // "未知".
                    if (dao.isDownloadActive(dao.findByGid(PayDownloadCoreStoryActivity.getGid(activity))))
                        state.setTimestamp(0L);
                    // The dialog shows the size in state. After the check above, that size is 0
                    // when a download for this gid is already active.
                    invokeShowOfflineDialog(activity, state);
                }
                break;
            }
        }
    }
}
