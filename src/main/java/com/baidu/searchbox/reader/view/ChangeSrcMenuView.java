package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.reader.menu.ChangeSrcClickListener;
import app.reader.menu.ChangeSrcClickListener2;
import app.reader.menu.CopyLinkLongClickListener;

/**
 * 换源菜单：当前章节名、当前来源链接（长按复制）、“目录”入口、可选来源列表（加载中时显示提示），
 * 以及关闭按钮。选中一个来源交给章节选择回调（ChangeSrcAdapter 的 listener）。
 */
public class ChangeSrcMenuView extends BMenuView {

    public TextView chapterView;
    public TextView sourceView;
    public TextView catalogView;
    public TextView closeView;
    public TextView loadingView;
    public ListView listView;
    public ChangeSrcAdapter adapter;
    public View.OnClickListener clickListener;
    public String sourceText = "";

    public ChangeSrcMenuView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#F5F5F5"));

        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        chapterView = text(context, "", 16, "#333333");
        head.addView(chapterView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        catalogView = text(context, "目录", 14, "#666666");
        catalogView.setOnClickListener(new ChangeSrcClickListener(this));
        head.addView(catalogView);
        closeView = text(context, "关闭", 14, "#666666");
        closeView.setOnClickListener(new ChangeSrcClickListener2(this));
        head.addView(closeView);
        panel.addView(head);

        sourceView = text(context, "", 12, "#999999");
        sourceView.setOnLongClickListener(new CopyLinkLongClickListener(this, context));
        panel.addView(sourceView);

        loadingView = text(context, "正在查找可用来源…", 14, "#999999");
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setVisibility(GONE);
        panel.addView(loadingView);

        listView = new ListView(context);
        adapter = new ChangeSrcAdapter(context);
        listView.setAdapter(adapter);
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return panel;
    }

    private static TextView text(Context context, String text, int size, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.parseColor(color));
        view.setPadding(24, 20, 24, 20);
        return view;
    }

    /** 选中来源时的回调。 */
    public void setChapterItemSelectListener(ChapterNavigator listener) {
        adapter.setListener(listener);
    }

    /** “目录”入口的点击。 */
    public void setCatalogListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setCurrentChapter(String name) {
        chapterView.setText(name);
    }

    /** 查找来源期间：清空列表，显示加载提示。 */
    public void showLoading() {
        adapter.setItems(new ArrayList<ChangeSrcAdapter.SourceItem>());
        adapter.notifyDataSetChanged();
        loadingView.setText("正在查找可用来源…");
        loadingView.setVisibility(VISIBLE);
        show();
    }

    /** 换上找到的来源；没有来源时提示。 */
    public void setItems(ArrayList items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        if (items == null || items.isEmpty()) {
            loadingView.setText("暂无其他来源");
            loadingView.setVisibility(VISIBLE);
        } else {
            loadingView.setVisibility(GONE);
        }
    }

    public void clear() {
        sourceText = "";
        sourceView.setText("");
        adapter.setItems(new ArrayList<ChangeSrcAdapter.SourceItem>());
        adapter.notifyDataSetChanged();
    }

    /** 标出当前来源（链接文字）。 */
    public void select(String text) {
        sourceText = text == null ? "" : text;
        sourceView.setText(sourceText);
    }

    /** 关闭按钮。 */
    public void handleClick() {
        dismiss();
    }

    public static View.OnClickListener getClickListener(ChangeSrcMenuView view) {
        return view.clickListener;
    }

    public static String getSourceText(ChangeSrcMenuView view) {
        return view.sourceText;
    }
}
