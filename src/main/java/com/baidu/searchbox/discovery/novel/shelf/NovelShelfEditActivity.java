package com.baidu.searchbox.discovery.novel.shelf;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.os.Bundle;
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
import app.novel.shelf3.BatchDeleteListener;
import app.novel.shelf3.CloseClickListener;
import app.novel.shelf3.SelectAllClickListener;
import app.novel.shelf3.ShelfDeleteClickListener;
import app.novel.shelf3.ShelfDismissListener;
import app.novel.shelf3.ShelfSlideListener;
import app.novel.shelf3.ShelfTipManager;
import app.searchbox.download.SearchBoxDownloadDao;
import app.support.activity.BaseActivity2;

/**
 * 书架编辑页：顶部是关闭、标题和全选，中间是书架上的书（点一下选中/取消），底部是删除。
 * 书从书架的数据（ShelfTipManager）里读，打开时滚到书架上第一本可见的书（first_visible_view_pos）。
 * 删除选中的书：数据库里标记删除，书架的缓存和列表一起去掉。
 */
public class NovelShelfEditActivity extends BaseActivity2 {

    public LinearLayout titleBar;
    public TextView selectAllView;
    public ListView shelfContainer;
    public LinearLayout bottomBar;
    public TextView deleteView;
    public EditAdapter adapter;
    public int titleBarHeight;
    public int bottomBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        titleBarHeight = (int) (48 * density);
        bottomBarHeight = (int) (52 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView closeView = newBarText(getString(R.string.novel_shelf_edit_close));
        closeView.setOnClickListener(new CloseClickListener(this));
        titleBar.addView(closeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView titleView = newBarText(getString(R.string.novel_shelf_pop_menu_edit));
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        selectAllView = newBarText(getString(R.string.novel_shelf_edit_select_all));
        selectAllView.setOnClickListener(new SelectAllClickListener(this));
        titleBar.addView(selectAllView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight));

        adapter = new EditAdapter();
        adapter.items.addAll(loadItems());
        // 长按书架上的书打开时，那本书先选中（default_select_gid）
        long selectGid = getIntent() != null ? getIntent().getLongExtra("default_select_gid", -1L) : -1L;
        for (NovelBookShelfItemInfo item : adapter.items) {
            item.isSelected = selectGid > 0 && item.mGid == selectGid;
        }
        shelfContainer = new ListView(this);
        shelfContainer.setAdapter(adapter);
        root.addView(shelfContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        bottomBar = new LinearLayout(this);
        bottomBar.setGravity(Gravity.CENTER);
        deleteView = newBarText("");
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        bottomBar.addView(deleteView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomBarHeight));
        setContentView(root);

        int firstPos = getIntent() != null ? getIntent().getIntExtra("first_visible_view_pos", 0) : 0;
        if (firstPos > 0 && firstPos < adapter.getCount()) {
            shelfContainer.setSelection(firstPos);
        }
        updateEditState(this);

        // 进入时标题栏、底栏和书单从屏幕外滑进来
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ShelfSlideListener(this, bottomBarHeight));
        animator.start();
    }

    private TextView newBarText(String text) {
        TextView view = new TextView(this);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    /** 书架上的书：书架已加载时用它的列表，否则从数据库读 */
    public List<NovelBookShelfItemInfo> loadItems() {
        ShelfTipManager manager = ShelfTipManager.getInstance();
        if (manager.adapterWrapper != null && manager.adapterWrapper.getItems() != null) {
            return new ArrayList<>(manager.adapterWrapper.getItems());
        }
        return manager.getSortedShelfItems(this);
    }

    /** 删除前确认 */
    public void showDeleteDialog() {
        if (adapter.getSelectedCount() == 0) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.novel_shelf_edit_delete_confirm, adapter.getSelectedCount()))
                .setPositiveButton(R.string.novel_shelf_edit_delete, new ShelfDeleteClickListener(this))
                .setNegativeButton(R.string.novel_shelf_edit_cancel, null)
                .setOnDismissListener(new ShelfDismissListener(this))
                .show();
    }

    /** 书单的适配器：每行一本书，点击切换选中 */
    public class EditAdapter extends BaseAdapter {
        public final List<NovelBookShelfItemInfo> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public NovelBookShelfItemInfo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).mGid;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : newBarText("");
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setMinHeight(titleBarHeight);
            final NovelBookShelfItemInfo item = items.get(position);
            view.setText(item.mItemTitle);
            view.setSelected(item.isSelected);
            view.setBackgroundColor(item.isSelected ? 0x1A000000 : 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isSelected = !item.isSelected;
                    notifyDataSetChanged();
                    updateEditState(NovelShelfEditActivity.this);
                }
            });
            return view;
        }

        public int getSelectedCount() {
            int count = 0;
            for (NovelBookShelfItemInfo item : items) {
                if (item.isSelected) {
                    count++;
                }
            }
            return count;
        }

        public List<NovelBookShelfItemInfo> getSelectedItems() {
            List<NovelBookShelfItemInfo> selected = new ArrayList<>();
            for (NovelBookShelfItemInfo item : items) {
                if (item.isSelected) {
                    selected.add(item);
                }
            }
            return selected;
        }

        public void setAllSelected(boolean selected) {
            for (NovelBookShelfItemInfo item : items) {
                item.isSelected = selected;
            }
        }

        public void clearSelection() {
            setAllSelected(false);
        }
    }

    public static EditAdapter getAdapter(NovelShelfEditActivity activity) {
        return activity.adapter;
    }

    public static TextView getSelectAllView(NovelShelfEditActivity activity) {
        return activity.selectAllView;
    }

    public static ViewGroup getShelfContainer(NovelShelfEditActivity activity) {
        return activity.shelfContainer;
    }

    public static View getTitleBar(NovelShelfEditActivity activity) {
        return activity.titleBar;
    }

    public static int getTitleBarHeight(NovelShelfEditActivity activity) {
        return activity.titleBarHeight;
    }

    public static View getBottomBar(NovelShelfEditActivity activity) {
        return activity.bottomBar;
    }

    public static int getBottomBarHeight(NovelShelfEditActivity activity) {
        return activity.bottomBarHeight;
    }

    /** 全选/全不选 */
    public static void setAllSelected(NovelShelfEditActivity activity, boolean selected) {
        activity.adapter.setAllSelected(selected);
        activity.adapter.notifyDataSetChanged();
        updateEditState(activity);
    }

    /** 删掉选中的书：数据库里标记删除，书架的缓存和本页的书单里去掉 */
    public static void performDelete(NovelShelfEditActivity activity) {
        List<NovelBookShelfItemInfo> selected = activity.adapter.getSelectedItems();
        if (selected.isEmpty()) {
            return;
        }
        List<Long> gids = new ArrayList<>();
        Set<Long> gidSet = new HashSet<>();
        for (NovelBookShelfItemInfo item : selected) {
            gids.add(item.mGid);
            gidSet.add(item.mGid);
        }
        SearchBoxDownloadDao.getInstance().markBooksDeleted(gids, true, false);
        ShelfTipManager.getInstance().removeShelfItems(gidSet);
        activity.adapter.items.removeAll(selected);
    }

    /** 删掉选中的书并刷新本页 */
    public static void deleteSelectedBooks(NovelShelfEditActivity activity) {
        performDelete(activity);
        activity.adapter.clearSelection();
        activity.adapter.notifyDataSetChanged();
        updateEditState(activity);
    }

    /** 按选中的数量更新全选和删除按钮；书都删完了就关闭编辑页 */
    public static void updateEditState(NovelShelfEditActivity activity) {
        int count = activity.adapter.getSelectedCount();
        int total = activity.adapter.getCount();
        boolean allSelected = total > 0 && count == total;
        activity.selectAllView.setSelected(allSelected);
        activity.selectAllView.setText(allSelected ? R.string.novel_shelf_edit_select_none : R.string.novel_shelf_edit_select_all);
        activity.deleteView.setEnabled(count > 0);
        activity.deleteView.setText(count > 0 ? activity.getString(R.string.novel_shelf_edit_delete_count, count)
                : activity.getString(R.string.novel_shelf_edit_delete));
        if (total == 0) {
            activity.finish();
        }
    }
}
