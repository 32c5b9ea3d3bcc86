package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import ad.feed.model.BeanTypeInfo;
import app.net.callback.ResultCallback;
import app.novel.reader.util.NovelUtils;
import novel.shelf.sync.UserNameTask;

/**
 * 发表书评前先取一个用户名：输入后交给小说服务（action "username"），服务返回 errcode 0
 * 时名字可用，存下来；从阅读器评论入口（"key_from" 为 1）来的，接着打开这本书（"gid"）的
 * 评论页。名字被占用或不合规时提示服务给的原因。
 */
public class NovelInputUserNameActivity extends Activity {
    public static final int FROM_READER_COMMENT = 1;

    public EditText nameView;
    public Button confirmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        BdActionBar titleBar = new BdActionBar(this);
        titleBar.setTitle("设置昵称");
        titleBar.setLeftZoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleBar);
        nameView = new EditText(this);
        nameView.setHint("请输入昵称");
        nameView.setSingleLine(true);
        root.addView(nameView);
        confirmView = new Button(this);
        confirmView.setText("确定");
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitName();
            }
        });
        root.addView(confirmView);
        setContentView(root);
    }

    public final void submitName() {
        final String name = nameView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            NovelUtils.showToast("昵称不能为空");
            return;
        }
        confirmView.setEnabled(false);
        UserNameTask task = new UserNameTask();
        task.userName = name;
        task.callback = new ResultCallback<BeanTypeInfo>() {
            @Override
            public void onSuccess(BeanTypeInfo result) {
                confirmView.setEnabled(true);
                if (result != null && result.getCount() == 0) {
                    onNameSaved(TextUtils.isEmpty(result.getName()) ? name : result.getName());
                } else {
                    NovelUtils.showToast(result != null && !TextUtils.isEmpty(result.getName())
                            ? result.getName() : "昵称不可用，请换一个");
                }
            }

            @Override
            public void onFailure() {
                confirmView.setEnabled(true);
                NovelUtils.showToast(getString(R.string.novel_net_error));
            }
        };
        if (!task.execute()) {
            confirmView.setEnabled(true);
            NovelUtils.showToast(getString(R.string.novel_net_error));
        }
    }

    public final void onNameSaved(String name) {
        NovelUtils.saveUserName(this, name);
        if (getIntent().getIntExtra("key_from", 0) == FROM_READER_COMMENT) {
            Intent intent = new Intent(this, DiscoveryNovelCommentActivity.class);
            intent.putExtra("gid", getIntent().getLongExtra("gid", -1));
            startActivity(intent);
        }
        finish();
    }
}
