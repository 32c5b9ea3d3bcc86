package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import ad.feed.model.CommentData;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.CommentLoadCallback;
import app.novel.reader2.CommentSendSuccessRunnable;
import app.novel.reader2.HideProgressRunnable;
import app.novel.reader2.WriteCommentClickListener2;

/**
 * 写书评页：输入框和"发表"按钮；发表时显示加载圈并把评论发给小说服务，成功后以
 * RESULT_OK 带回新评论（"KEY_COMMENT_CONTENT"）并关闭，失败时提示原因。
 * 书的 gid 由打开它的页面以 "gid" 传入（long 或字符串）。
 */
public class DiscoveryNovelWriteCommentActivity extends Activity {
    public String gid;
    public EditText inputView;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getExtras() != null ? getIntent().getExtras().get("gid") : null;
        gid = extra == null ? "" : String.valueOf(extra);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        BdActionBar titleBar = new BdActionBar(this);
        titleBar.titleView.setText(R.string.novel_comment);
        titleBar.setLeftZoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView submitView = new TextView(this);
        submitView.setText("发表");
        submitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submitView.setGravity(Gravity.CENTER);
        submitView.setOnClickListener(new WriteCommentClickListener2(this));
        titleBar.addView(submitView);
        root.addView(titleBar);

        FrameLayout content = new FrameLayout(this);
        inputView = new EditText(this);
        inputView.setGravity(Gravity.TOP | Gravity.START);
        inputView.setHint("写下你对这本书的看法");
        content.addView(inputView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        content.addView(loadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    public static View getLoadingView(DiscoveryNovelWriteCommentActivity activity) {
        return activity.loadingView;
    }

    /** 发表框里的评论：空的不发，提示一下；否则显示加载圈并发出请求。 */
    public static void submitComment(DiscoveryNovelWriteCommentActivity activity) {
        String text = activity.inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showError(activity, "评论内容不能为空");
            return;
        }
        activity.loadingView.setVisibility(View.VISIBLE);
        NovelCommentRequest request = new NovelCommentRequest(activity.gid, text);
        request.callback = new CommentLoadCallback(activity, NovelUtils.getUserName(activity));
        if (!request.execute()) {
            showError(activity, activity.getString(R.string.novel_net_error));
        }
    }

    public static void showError(DiscoveryNovelWriteCommentActivity activity, String text) {
        activity.runOnUiThread(new HideProgressRunnable(activity, text));
    }

    public static void onCommentLoaded(DiscoveryNovelWriteCommentActivity activity, CommentData comment) {
        activity.runOnUiThread(new CommentSendSuccessRunnable(activity, comment));
    }
}
