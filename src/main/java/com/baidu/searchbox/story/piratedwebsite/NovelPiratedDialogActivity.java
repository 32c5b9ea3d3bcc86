package com.baidu.searchbox.story.piratedwebsite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.io.Serializable;

import app.novel.piratedbridge.DismissFinishListener;
import app.novel.piratedbridge.PiratedCloseListener;
import app.novel.piratedbridge.PiratedNovelBridge;
import app.novel.piratedbridge.PiratedReadClickListener;
import app.novel.piratedbridge.ShelfAddClickListener;
import app.reader.bridge.BookInfo;
import sdk.sdk.reader.view.db.shelf.flow.impl.BookShelfHelper;

/**
 * 转码阅读的浮层弹窗：透明的宿主界面，按 intent 的 dialog_type 弹出对应的弹窗。
 * 0：退出转码阅读（盗版站点）；1：退出前加入书架；2：书架关注确认（由页面 JS 发起）。
 * 弹窗按钮由 app.novel.piratedbridge 里的监听器处理，弹窗消失时结束本界面。
 */
public class NovelPiratedDialogActivity extends Activity {

    public static final int DIALOG_TYPE_PIRATED = 0;
    public static final int DIALOG_TYPE_ADD_SHELF = 1;
    public static final int DIALOG_TYPE_FOLLOW = 2;

    /** 弹窗正在显示时为 true，关闭按钮把它清掉。 */
    public static volatile boolean dialogShowing;

    /** 为 true 时，转码回调出错会结束正在显示的弹窗界面。 */
    public static volatile boolean finishOnError = true;

    public Dialog dialog;
    public int dialogType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        dialogType = intent.getIntExtra("dialog_type", DIALOG_TYPE_PIRATED);
        PiratedNovelBridge.getInstance().setActivity(this);
        showDialog(intent);
    }

    public void showDialog(Intent intent) {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.novel_pirated_dialog);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View root = dialog.findViewById(R.id.novel_pirated_dialog_root);
        if (root != null && intent.getBooleanExtra("is_night_mode", false)) {
            root.setBackgroundColor(Color.parseColor("#303030"));
        }
        TextView title = (TextView) dialog.findViewById(R.id.novel_pirated_dialog_title);
        TextView message = (TextView) dialog.findViewById(R.id.novel_pirated_dialog_message);
        TextView negative = (TextView) dialog.findViewById(R.id.novel_pirated_dialog_negative);
        TextView positive = (TextView) dialog.findViewById(R.id.novel_pirated_dialog_positive);
        title.setText(R.string.novel_pirated_dialog_title);

        switch (dialogType) {
            case DIALOG_TYPE_ADD_SHELF:
                message.setText(R.string.novel_pirated_dialog_shelf_msg);
                positive.setText(R.string.novel_pirated_dialog_shelf_yes);
                positive.setOnClickListener(new ShelfAddClickListener(this, getBookInfo(this)));
                negative.setText(R.string.novel_pirated_dialog_shelf_no);
                negative.setOnClickListener(new PiratedCloseListener(this, DIALOG_TYPE_PIRATED));
                break;
            case DIALOG_TYPE_FOLLOW:
                String bookName = intent.getStringExtra("book_name");
                message.setText(getString(R.string.novel_pirated_dialog_unfollow_msg,
                        bookName == null ? "" : bookName));
                positive.setText(R.string.novel_pirated_dialog_unfollow_yes);
                positive.setOnClickListener(new PiratedReadClickListener(this));
                negative.setText(R.string.novel_pirated_dialog_cancel);
                negative.setOnClickListener(new CancelClickListener(this));
                break;
            case DIALOG_TYPE_PIRATED:
            default:
                message.setText(R.string.novel_pirated_dialog_leave_msg);
                positive.setText(R.string.novel_pirated_dialog_leave_yes);
                positive.setOnClickListener(new PiratedCloseListener(this, DIALOG_TYPE_PIRATED));
                negative.setText(R.string.novel_pirated_dialog_stay);
                negative.setOnClickListener(new PiratedCloseListener(this, DIALOG_TYPE_ADD_SHELF));
                break;
        }
        dialog.setOnDismissListener(new DismissFinishListener(this));
        dialog.show();
        dialogShowing = true;
    }

    /** 关闭弹窗；弹窗消失时（DismissFinishListener）结束本界面。 */
    public void dismissDialog() {
        dialogShowing = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        dialogShowing = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /** 打开弹窗时的网页地址（intent 的 current_url），没有时为空串。 */
    public static String getBookUrl(NovelPiratedDialogActivity activity) {
        if (activity == null || activity.getIntent() == null) {
            return "";
        }
        String url = activity.getIntent().getStringExtra("current_url");
        return url == null ? "" : url;
    }

    /** intent 里 book_info_bundle 带来的书信息，没有时为 null。 */
    public static BookInfo getBookInfo(NovelPiratedDialogActivity activity) {
        if (activity == null || activity.getIntent() == null) {
            return null;
        }
        Bundle bundle = activity.getIntent().getBundleExtra("book_info_bundle");
        if (bundle == null) {
            return null;
        }
        Serializable info = bundle.getSerializable("book_info");
        return info instanceof BookInfo ? (BookInfo) info : null;
    }

    /**
     * 书的 gid：页面 JS 发起的关注确认把它以数字（或数字串）放进 intent；取不到时为 0。
     */
    public static long getGid(NovelPiratedDialogActivity activity) {
        if (activity == null || activity.getIntent() == null || activity.getIntent().getExtras() == null) {
            return 0L;
        }
        Object value = activity.getIntent().getExtras().get("");
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String && !TextUtils.isEmpty((String) value)) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * 把书加入书架后关闭弹窗并结束转码阅读；书的信息为空时只关闭弹窗。
     */
    public static void addToShelf(NovelPiratedDialogActivity activity, BookInfo bookInfo) {
        if (activity == null) {
            return;
        }
        if (bookInfo != null) {
            BookShelfHelper.addToShelf(bookInfo, 1);
            PiratedNovelBridge.getInstance().scheduleFinish(true, getBookUrl(activity));
        }
        activity.dismissDialog();
    }

    /** 取消按钮：只关闭弹窗。 */
    public static class CancelClickListener implements View.OnClickListener {
        public final NovelPiratedDialogActivity activity;

        public CancelClickListener(NovelPiratedDialogActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.dismissDialog();
        }
    }
}
