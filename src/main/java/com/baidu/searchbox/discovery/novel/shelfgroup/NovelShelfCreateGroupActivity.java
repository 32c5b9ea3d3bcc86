package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.offline.HttpResponseHelper;
import app.novel.shelf.group.CreateGroupFocusTask;
import app.novel.shelf.group.ShelfGroupManager;
import app.novel.toast.ToastUtil;
import app.support.activity.BaseActivity2;

/**
 * 新建书架分组的页面（AdHelper.openGroupCreate 打开，带 is_create_group 与 from）：输入分组名，
 * 点完成时建组；同名分组已存在时提示而不建。建成后把分组名和 from 作为结果带回。
 */
public class NovelShelfCreateGroupActivity extends BaseActivity2 {

    /** 输入框的持有者 */
    public static class InputHolder {
        public final EditText editText;

        public InputHolder(EditText editText) {
            this.editText = editText;
        }

        public EditText getEditText() {
            return editText;
        }
    }

    /** 1：正在输入新分组名（弹出键盘）；0：不在输入 */
    public int editMode;
    /** 打开本页的入口 */
    public int from;
    public InputHolder inputHolder;
    public TextView doneView;

    public static int getEditMode(NovelShelfCreateGroupActivity activity) {
        return activity.editMode;
    }

    public static InputHolder getInputHolder(NovelShelfCreateGroupActivity activity) {
        return activity.inputHolder;
    }

    /** 弹键盘用的 Context：本页 */
    public static Context fromAction(NovelShelfCreateGroupActivity activity) {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        editMode = intent != null && intent.getBooleanExtra("is_create_group", false) ? 1 : 0;
        from = intent == null ? 0 : intent.getIntExtra("from", 0);
        float density = getResources().getDisplayMetrics().density;
        int barHeight = (int) (48 * density);
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = newText(getString(R.string.novel_shelf_edit_cancel), padding);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar.addView(newText(getString(R.string.novel_shelf_group_create_title), padding),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        doneView = newText(getString(R.string.novel_shelf_edit_close), padding);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroup();
            }
        });
        titleBar.addView(doneView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setHint(R.string.novel_shelf_group_create_hint);
        editText.setPadding(padding, padding, padding, padding);
        inputHolder = new InputHolder(editText);
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private TextView newText(String text, int padding) {
        TextView view = new TextView(this);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the keyboard comes up once the window has focus
        getWindow().getDecorView().post(new CreateGroupFocusTask(this));
    }

    /** 用输入的名字建组；名字为空时提示输入，同名已存在时提示。 */
    public void createGroup() {
        String name = inputHolder.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.makeText(this, R.string.novel_shelf_group_create_hint).show(false);
            return;
        }
        if (!ShelfGroupManager.getInstance().createGroup(name, null, null)) {
            ToastUtil.makeText(this, R.string.novel_shelf_group_name_exists).show(false);
            return;
        }
        Intent result = new Intent();
        result.putExtra("group_name", name);
        result.putExtra("from", from);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void finish() {
        editMode = 0;
        HttpResponseHelper.hideInputMethod(getCurrentFocus());
        super.finish();
    }
}
