package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.shelf.group.ShelfGroup2;
import app.novel.shelf.group.ShelfGroupManager;
import app.novel.util.AdHelper;
import app.support.activity.BaseActivity2;

/**
 * 选择书架分组（AdHelper.openGroupSelect 打开，不带参数）：列出当前用户的分组，点一个打开该分组页。
 * 回到本页时重新读分组。
 */
public class NovelShelfGroupSelectActivity extends BaseActivity2 {

    public final List<ShelfGroup2> groups = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        int barHeight = (int) (48 * density);
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(newText(getString(R.string.novel_shelf_group_select_title), padding),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openGroup(groups.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        emptyView = newText(getString(R.string.novel_shelf_group_select_empty), padding);
        root.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGroups();
    }

    private TextView newText(String text, int padding) {
        TextView view = new TextView(this);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText(text);
        return view;
    }

    /** 读出当前用户的分组（按分组管理的顺序） */
    public void loadGroups() {
        groups.clear();
        List<ShelfGroup2> sorted = ShelfGroupManager.getInstance().getSortedGroups();
        if (sorted != null) {
            groups.addAll(sorted);
        }
        List<String> names = new ArrayList<>();
        for (ShelfGroup2 group : groups) {
            names.add(group.name);
        }
        adapter.clear();
        adapter.addAll(names);
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 打开选中的分组页 */
    public void openGroup(ShelfGroup2 group) {
        if (group == null) {
            return;
        }
        AdHelper.openShelfGroup(this, group.gid, group.name, false, 0, 0);
    }
}
