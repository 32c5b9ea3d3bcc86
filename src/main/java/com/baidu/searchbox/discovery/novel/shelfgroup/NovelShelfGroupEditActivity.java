package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf.group.GroupEditCheckListener;
import app.novel.shelf.group.GroupEditClickListener;
import app.novel.shelf.group.GroupEditDoneListener;
import app.novel.shelf.group.GroupEditToggleListener;
import app.novel.shelf.group.SelectAllClickListener;
import app.novel.shelf.group.ShelfGroupConfirmClickListener;
import app.novel.shelf.group.ShelfGroupEditUpdateListener;
import app.novel.shelf.group.ShelfGroupManager;
import app.novel.shelf3.ShelfTipManager;
import app.support.activity.BaseActivity2;

/**
 * 书架分组的编辑页（AdHelper.startNovelShelfGroupEdit 打开，带 from、group_id、group_name）。
 * from 为 0（点分组进来）时是模式1：从书架上挑书放进这个分组；否则是模式2：编辑分组里已有的书，
 * 可以把选中的书移出分组。完成时把分组id和选中的数量作为结果（102）带回。
 */
public class NovelShelfGroupEditActivity extends BaseActivity2 {

    public int editMode;
    public String groupId;
    public String groupName;
    public TextView selectAllView;
    public TextView toggleView;
    public TextView checkView;
    public ListView listContainer;
    public final List<NovelBookShelfItemInfo> items = new ArrayList<>();
    /** 选中的书的gid */
    public final List<Long> selectedItems = new ArrayList<>();
    public BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editMode = getIntent().getIntExtra("from", 1) == 0 ? 1 : 2;
        groupId = getIntent().getStringExtra("group_id");
        groupName = getIntent().getStringExtra("group_name");
        float density = getResources().getDisplayMetrics().density;
        int barHeight = (int) (48 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView doneView = newText(getString(R.string.novel_shelf_edit_close));
        doneView.setOnClickListener(new GroupEditDoneListener(this));
        titleBar.addView(doneView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar.addView(newText(TextUtils.isEmpty(groupName) ? "" : groupName),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        selectAllView = newText(getString(R.string.novel_shelf_edit_select_all));
        selectAllView.setOnClickListener(new SelectAllClickListener(this));
        titleBar.addView(selectAllView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        loadItems();
        adapter = new GroupBookAdapter();
        listContainer = new ListView(this);
        listContainer.setAdapter(adapter);
        root.addView(listContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bottomBar = new LinearLayout(this);
        toggleView = newText(getString(R.string.novel_shelf_group_edit_invert));
        toggleView.setOnClickListener(new GroupEditToggleListener(this));
        bottomBar.addView(toggleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        checkView = newText(getString(editMode == 2 ? R.string.novel_shelf_group_edit_remove : R.string.novel_shelf_group_edit_add));
        checkView.setOnClickListener(new GroupEditCheckListener(this));
        bottomBar.addView(checkView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        setContentView(root);
        updateState();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ShelfGroupEditUpdateListener(this, barHeight));
        animator.start();
    }

    private TextView newText(String text) {
        TextView view = new TextView(this);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    /** 模式1列出书架上不在这个分组里的书，模式2列出分组里的书 */
    public void loadItems() {
        items.clear();
        List<NovelBookShelfItemInfo> groupItems = ShelfGroupManager.getInstance().getGroupItems(groupId);
        if (editMode == 2) {
            if (groupItems != null) {
                items.addAll(groupItems);
            }
            return;
        }
        Set<Long> inGroup = new HashSet<>();
        if (groupItems != null) {
            for (NovelBookShelfItemInfo item : groupItems) {
                inGroup.add(item.mGid);
            }
        }
        for (NovelBookShelfItemInfo item : ShelfTipManager.getInstance().getSortedShelfItems(this)) {
            if (!inGroup.contains(item.mGid)) {
                items.add(item);
            }
        }
    }

    public class GroupBookAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).mGid;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : newText("");
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
            NovelBookShelfItemInfo item = items.get(position);
            boolean selected = selectedItems.contains(item.mGid);
            view.setText(item.mItemTitle);
            view.setTag(item.mGid);
            view.setSelected(selected);
            view.setBackgroundColor(selected ? 0x1A000000 : 0);
            view.setOnClickListener(new GroupEditClickListener(NovelShelfGroupEditActivity.this));
            return view;
        }
    }

    /** 全选时按钮显示“取消全选”，没选书时底部按钮不能点 */
    public void updateState() {
        boolean allSelected = !items.isEmpty() && selectedItems.size() == items.size();
        selectAllView.setSelected(allSelected);
        selectAllView.setText(allSelected ? R.string.novel_shelf_edit_select_none : R.string.novel_shelf_edit_select_all);
        checkView.setEnabled(!selectedItems.isEmpty());
        adapter.notifyDataSetChanged();
    }

    public List<String> selectedBookIds() {
        List<String> ids = new ArrayList<>();
        for (Long gid : selectedItems) {
            ids.add(String.valueOf(gid));
        }
        return ids;
    }

    public static int getEditMode(NovelShelfGroupEditActivity activity) {
        return activity.editMode;
    }

    public static String getGroupId(NovelShelfGroupEditActivity activity) {
        return activity.groupId;
    }

    public static List<Long> getSelectedItems(NovelShelfGroupEditActivity activity) {
        return activity.selectedItems;
    }

    public static TextView getSelectAllView(NovelShelfGroupEditActivity activity) {
        return activity.selectAllView;
    }

    public static ViewGroup getListContainer(NovelShelfGroupEditActivity activity) {
        return activity.listContainer;
    }

    /** 点一本书：选中或取消 */
    public static void handleItemClick(NovelShelfGroupEditActivity activity, View v) {
        if (!(v.getTag() instanceof Long)) {
            return;
        }
        Long gid = (Long) v.getTag();
        if (!activity.selectedItems.remove(gid)) {
            activity.selectedItems.add(gid);
        }
        activity.updateState();
    }

    public static void onSelectAllChanged(NovelShelfGroupEditActivity activity, boolean isSelected) {
        activity.selectedItems.clear();
        if (isSelected) {
            for (NovelBookShelfItemInfo item : activity.items) {
                activity.selectedItems.add(item.mGid);
            }
        }
        activity.updateState();
    }

    /** 反选 */
    public static void handleToggle(NovelShelfGroupEditActivity activity) {
        List<Long> inverted = new ArrayList<>();
        for (NovelBookShelfItemInfo item : activity.items) {
            if (!activity.selectedItems.contains(item.mGid)) {
                inverted.add(item.mGid);
            }
        }
        activity.selectedItems.clear();
        activity.selectedItems.addAll(inverted);
        activity.updateState();
    }

    /** 模式1把选中的书放进分组并带回结果；模式2先确认再把选中的书移出分组 */
    public static void handleCheck(NovelShelfGroupEditActivity activity) {
        if (activity.selectedItems.isEmpty()) {
            return;
        }
        if (activity.editMode == 2) {
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.novel_shelf_group_edit_remove_confirm, activity.selectedItems.size()))
                    .setPositiveButton(R.string.novel_shelf_group_edit_remove, new ShelfGroupConfirmClickListener(activity))
                    .setNegativeButton(R.string.novel_shelf_edit_cancel, null)
                    .show();
            return;
        }
        ShelfGroupManager.getInstance().moveBooksToGroups(activity.groupId, activity.selectedBookIds());
        new GroupEditDoneListener(activity).onClick(activity.checkView);
    }

    /** 把选中的书移出分组，刷新列表 */
    public static void confirmDelete(NovelShelfGroupEditActivity activity) {
        ShelfGroupManager.getInstance().removeFromGroup(activity.groupId, activity.selectedBookIds());
        activity.selectedItems.clear();
        activity.loadItems();
        activity.updateState();
    }
}
