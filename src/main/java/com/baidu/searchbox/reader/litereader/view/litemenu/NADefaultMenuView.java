package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.reader.chapterlist.ChapterListAdapter3;
import app.reader.chapterlist.ImageSizeRunnable;
import app.reader.chapterlist.MenuAddViewAnimationListener;
import app.reader.chapterlist.MenuCloseListener;
import app.reader.chapterlist.ProgressUpdater;
import app.reader.chapterlist.ScrollToSelectionRunnable;

/**
 * 轻阅读页的目录菜单：头部（书封方块、标题、开关、关闭），阅读进度条，章节列表（可正序/倒序），
 * 列表滚到底时加载更多的底部提示，以及列表旁的快速滚动条。
 */
public class NADefaultMenuView extends NABaseMenuView {

    /** 菜单动作回调（轻阅读页持有）。 */
    public interface MenuActionCallback {
    }

    /** 菜单回调（轻阅读页持有）。 */
    public interface LiteMenuCallback {
    }

    /** 菜单按钮点击。 */
    public interface ButtonClickCallback {
        void onMenuItemClick(int viewId);
    }

    /** 分类标签选择。 */
    public interface OnMenuSelectListener {
        void onSelected(List<String> tagList);
    }

    /** 多项选择。 */
    public interface OnItemsSelectedListener {
        void onItemsSelected(List<String> selected);
    }

    /** 进度条拖动结束，给出进度。 */
    public interface OnProgressChangeListener {
        void onProgressSelected(int respInt);
    }

    /** 目录项选择（实现方按位置跳章）。 */
    public interface OnItemSelectListener {
    }

    /** 目录子项回调。 */
    public interface ItemCallback {
    }

    /** 目录分组动作。 */
    public interface MenuActionListener {
    }

    public final Context hostContext;
    public final FrameLayout menuContainer;
    public final LinearLayout contentPanel;
    public final LinearLayout headerView;
    public final FrameLayout listContainer;
    public final ListView listView;
    public final ChapterListAdapter3 adapter;
    public final SeekBar progressBar;
    public final ImageView squareIcon;
    public final ImageView switchButton;
    public final TextView titleView;
    public final View sizeAnchorView;
    public final NovelListFastSrollBar scrollBar;
    public final List<String> items = new ArrayList<>();
    public View footerView;
    public boolean footerEnabled;
    public boolean loading;
    /** 分组目录列表最近报来的分组数（CatalogGroupCallback.onCountChanged）。 */
    public int groupCount;
    public boolean ascending = true;
    public int selectedPosition;
    public long lastToastTime;

    public OnItemSelectListener itemSelectListener;
    public ItemCallback itemCallback;
    public MenuActionListener menuActionListener;
    public ButtonClickCallback buttonClickCallback;
    public OnMenuSelectListener menuSelectListener;
    public OnItemsSelectedListener itemsSelectedListener;
    public OnProgressChangeListener progressListener;

    public NADefaultMenuView(Context context) {
        super(context);
        hostContext = context;
        menuContainer = new FrameLayout(context);
        contentPanel = new LinearLayout(context);
        contentPanel.setOrientation(LinearLayout.VERTICAL);
        contentPanel.setBackgroundColor(Color.WHITE);

        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        squareIcon = new ImageView(context);
        squareIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerView.addView(squareIcon);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(16);
        headerView.addView(titleView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sizeAnchorView = titleView;
        switchButton = new ImageView(context);
        headerView.addView(switchButton);
        TextView closeView = new TextView(context);
        closeView.setText("关闭");
        closeView.setOnClickListener(new MenuCloseListener(this));
        headerView.addView(closeView);

        progressBar = new SeekBar(context);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    progressListener.onProgressSelected(seekBar.getProgress());
                }
            }
        });

        listContainer = new FrameLayout(context);
        listContainer.addView(headerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        listView = new ListView(context);
        adapter = new ChapterListAdapter3(context, items);
        listView.setAdapter(adapter);
        listContainer.addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollBar = new NovelListFastSrollBar(context);
        listContainer.addView(scrollBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        contentPanel.addView(progressBar);
        contentPanel.addView(listContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(menuContainer);
        post(new ImageSizeRunnable(this));
    }

    /** 换上目录标题；倒序时列表从最后一章排起。 */
    public void setItems(List<String> chapters, int selected) {
        items.clear();
        if (chapters != null) {
            items.addAll(chapters);
        }
        if (!ascending) {
            adapter.reverseItems();
        }
        selectedPosition = selected;
        adapter.notifyDataSetChanged();
        listView.post(new ScrollToSelectionRunnable(this));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** 切换正序/倒序。 */
    public void toggleOrder() {
        ascending = !ascending;
        adapter.reverseItems();
    }

    public void setProgress(int progress) {
        post(new ProgressUpdater(this, progress));
    }

    /** 阅读进度：第 current 页，共 max 页。 */
    public void updateProgress(int current, int max) {
        if (max > 0) {
            progressBar.setMax(max);
        }
        setProgress(current);
    }

    @Override
    public void onShowAnimationStart() {
        if (contentPanel.getParent() == null) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(ANIM_DURATION);
            fade.setAnimationListener(new MenuAddViewAnimationListener(this));
            menuContainer.startAnimation(fade);
        }
    }

    @Override
    public void refreshMenu() {
        if (contentPanel.getParent() == null) {
            menuContainer.addView(contentPanel, 0);
        }
        if (headerView.getParent() == null) {
            listContainer.addView(headerView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearMenu() {
        if (contentPanel.getParent() != null) {
            menuContainer.removeView(contentPanel);
        }
    }

    public static Context getContext(NADefaultMenuView view) {
        return view.hostContext;
    }

    public static Context getHostContext(NADefaultMenuView view) {
        return view.hostContext;
    }

    public static View getSizeAnchorView(NADefaultMenuView view) {
        return view.sizeAnchorView;
    }

    public static ImageView getSquareIcon(NADefaultMenuView view) {
        return view.squareIcon;
    }

    public static ImageView getSwitchButton(NADefaultMenuView view) {
        return view.switchButton;
    }

    public static ViewGroup getMenuContainer(NADefaultMenuView view) {
        return view.menuContainer;
    }

    public static View getContentPanel(NADefaultMenuView view) {
        return view.contentPanel;
    }

    public static ViewGroup getListContainer(NADefaultMenuView view) {
        return view.listContainer;
    }

    public static View getHeaderView(NADefaultMenuView view) {
        return view.headerView;
    }

    public static SeekBar getProgressBar(NADefaultMenuView view) {
        return view.progressBar;
    }

    public static ListView getListView(NADefaultMenuView view) {
        return view.listView;
    }

    public static ChapterListAdapter3 getAdapter(NADefaultMenuView view) {
        return view.adapter;
    }

    public static List<String> getItems(NADefaultMenuView view) {
        return view.items;
    }

    public static int getItemCount(NADefaultMenuView view) {
        return view.items.size();
    }

    public static int getSelectedPosition(NADefaultMenuView view) {
        return view.selectedPosition;
    }

    public static void scrollToPosition(NADefaultMenuView view, int position) {
        view.listView.setSelection(position);
    }

    public static boolean isAscending(NADefaultMenuView view) {
        return view.ascending;
    }

    public static boolean isReversed(NADefaultMenuView view) {
        return !view.ascending;
    }

    public static boolean isLoading(NADefaultMenuView view) {
        return view.loading;
    }

    public static void setLoading(NADefaultMenuView view, boolean loading) {
        view.loading = loading;
    }

    public static View getFooterView(NADefaultMenuView view) {
        return view.footerView;
    }

    public static void setFooterView(NADefaultMenuView view, View footer) {
        view.footerView = footer;
    }

    public static void setFooterEnabled(NADefaultMenuView view, boolean enabled) {
        view.footerEnabled = enabled;
    }

    /** 列表底部“正在加载”的提示。 */
    public static View createFooterView(NADefaultMenuView view) {
        TextView footer = new TextView(view.hostContext);
        footer.setText("正在加载…");
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.parseColor("#999999"));
        footer.setPadding(0, 24, 0, 24);
        view.footerEnabled = true;
        return footer;
    }

    public static long getLastToastTime(NADefaultMenuView view) {
        return view.lastToastTime;
    }

    public static void setLastToastTime(NADefaultMenuView view, long time) {
        view.lastToastTime = time;
    }

    /** 列表滚动时移动快速滚动条（位置取可见行在目录中的比例）。 */
    public static void updateScrollIndicator(NADefaultMenuView view, AbsListView list, int first,
            int visible, int currentIndex, int topOffset) {
        view.scrollBar.onListScrolled(list, first, visible, list.getCount());
    }
}
