package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf.NovelShelfUtils;
import app.novel.shelf.group.GroupRecommendClickListener;
import app.novel.shelf.group.ShelfGroupManager;
import app.novel.util.AdHelper;
import app.support.activity.BaseActivity2;

/**
 * 书架分组页（AdHelper.openShelfGroup 打开，带 group_id、group_name、from_group_edit 及书架列表的位置）：
 * 列出分组里的书，点书打开它；“添加书籍”进分组编辑页挑书架上的书放进来，“编辑”进分组编辑页把书移出，
 * 底部入口去书城找书。从编辑页回来时重新读分组。
 */
public class NovelShelfGroupActivity extends BaseActivity2 {
    public static final int REQUEST_EDIT = 101;

    public String groupId;
    public String groupName;
    public boolean fromGroupEdit;
    /** 打开本页时书架列表的位置，返回时带回，好让书架停在原处 */
    public int listPosition;
    public int listTop;

    public final List<NovelBookShelfItemInfo> items = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public TextView emptyView;

    /** 去书城的推荐页找书 */
    public static void openGroupRecommend(NovelShelfGroupActivity activity) {
        NovelHomeActivity.start(activity, "group_detail", NovelHomeActivity.Tab.RECOMMEND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("group_id");
        groupName = intent.getStringExtra("group_name");
        fromGroupEdit = intent.getBooleanExtra("from_group_edit", false);
        listPosition = intent.getIntExtra("list_current_position", 0);
        listTop = intent.getIntExtra("list_current_top", 0);
        float density = getResources().getDisplayMetrics().density;
        int barHeight = (int) (48 * density);
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.addView(newText(TextUtils.isEmpty(groupName) ? "" : groupName, padding),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        // pick books from the shelf into this group (the group edit page's first mode)
        TextView addView = newText(getString(R.string.novel_shelf_group_add_books), padding);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.startNovelShelfGroupEdit(NovelShelfGroupActivity.this, true, true, groupId, groupName);
            }
        });
        titleBar.addView(addView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView editView = newText(getString(R.string.novel_shelf_group_edit), padding);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.startNovelShelfGroupEdit(NovelShelfGroupActivity.this, false, true, groupId, groupName);
            }
        });
        titleBar.addView(editView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem(items.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        emptyView = newText(getString(R.string.novel_shelf_group_empty_desc), padding);
        root.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        TextView recommendView = newText(getString(R.string.novel_shelf_group_recommend_entry), padding);
        recommendView.setOnClickListener(new GroupRecommendClickListener(this));
        root.addView(recommendView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        setContentView(root);
        loadItems();
    }

    private TextView newText(String text, int padding) {
        TextView view = new TextView(this);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText(text);
        return view;
    }

    /** 读出分组里的书 */
    public void loadItems() {
        items.clear();
        List<NovelBookShelfItemInfo> groupItems = ShelfGroupManager.getInstance().getGroupItems(groupId);
        if (groupItems != null) {
            items.addAll(groupItems);
        }
        List<String> titles = new ArrayList<>();
        for (NovelBookShelfItemInfo item : items) {
            titles.add(item.mItemTitle);
        }
        adapter.clear();
        adapter.addAll(titles);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 按书的地址打开它 */
    public void openItem(NovelBookShelfItemInfo item) {
        if (item == null || TextUtils.isEmpty(item.mUrl)) {
            return;
        }
        NovelShelfUtils.openSchemeWithSource("group_detail", Uri.parse(item.mUrl));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT) {
            loadItems();
        }
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        result.putExtra("group_id", groupId);
        result.putExtra("from_group_edit", fromGroupEdit);
        result.putExtra("list_current_position", listPosition);
        result.putExtra("list_current_top", listTop);
        setResult(RESULT_OK, result);
        super.finish();
    }
}
