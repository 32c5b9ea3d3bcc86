package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.reader.callback.ReaderHost;
import app.reader.menu.ChapterMenuThemeTask;
import app.reader.menu2.BookmarkMenuFragment;
import app.reader.menu2.ChapterMenuFragment;
import app.reader.ui.ReaderController;
import tab.TabConfig;

/**
 * 目录/书签菜单：上面两个标签（目录、书签）和退出阅读，下面是当前标签的面板（ChapterMenuFragment、
 * BookmarkMenuFragment）。菜单记下画它时的主题，阅读主题变了由面板要求 refresh 重新着色。
 */
public class ChangeChapterMenuView extends BMenuView {

    public ChapterMenuFragment chapterPanel;
    public BookmarkMenuFragment sourcePanel;
    public TabConfig chapterTab;
    public TabConfig bookmarkTab;
    public TextView exitView;
    public FrameLayout panelContainer;
    public int currentTab;
    public boolean panelsAdded;
    public View.OnClickListener exitListener;
    /** 上次着色时的主题；还没着色时为 null。 */
    public ReaderThemeMode themeMode;

    public ChangeChapterMenuView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);

        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setGravity(Gravity.CENTER_VERTICAL);
        chapterTab = tab(context, 0, "目录", tabs);
        bookmarkTab = tab(context, 1, "书签", tabs);
        exitView = new TextView(context);
        exitView.setText("退出阅读");
        exitView.setPadding(24, 20, 24, 20);
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitListener != null) {
                    exitListener.onClick(v);
                }
            }
        });
        tabs.addView(exitView);
        panel.addView(tabs);

        panelContainer = new FrameLayout(context);
        panelContainer.setId(View.generateViewId());
        panel.addView(panelContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        chapterPanel = new ChapterMenuFragment();
        chapterPanel.menuView = this;
        chapterPanel.tabConfig = chapterTab;
        sourcePanel = new BookmarkMenuFragment();
        sourcePanel.chapterMenuView = this;
        sourcePanel.chapterMenuHolder = bookmarkTab;
        return panel;
    }

    private TabConfig tab(Context context, final int index, String title, LinearLayout tabs) {
        TabConfig config = new TabConfig(index, title, context);
        TextView view = new TextView(context);
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 20, 24, 20);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        config.titleView = view;
        tabs.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return config;
    }

    /** 切到第 index 个标签：0 目录，1 书签。面板挂在阅读页的 Activity 上。 */
    public void selectTab(int index) {
        currentTab = index;
        Context context = getContext();
        if (context instanceof FragmentActivity && panelContainer != null) {
            Fragment shown = index == 0 ? chapterPanel : sourcePanel;
            Fragment hidden = index == 0 ? sourcePanel : chapterPanel;
            androidx.fragment.app.FragmentTransaction transaction =
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            if (!panelsAdded) {
                transaction.add(panelContainer.getId(), chapterPanel);
                transaction.add(panelContainer.getId(), sourcePanel);
                panelsAdded = true;
            }
            transaction.hide(hidden).show(shown).commitAllowingStateLoss();
        }
        colorTabs();
    }

    private void colorTabs() {
        TabConfig[] configs = {chapterTab, bookmarkTab};
        for (TabConfig config : configs) {
            if (config != null && config.titleView != null) {
                config.titleView.setTextColor(getResources().getColor(
                        config.index == currentTab ? config.selectedColor : config.normalColor));
            }
        }
        if (exitView != null) {
            exitView.setTextColor(getThemeMode() == ReaderThemeMode.Night ? Color.parseColor("#666666")
                    : Color.parseColor("#333333"));
        }
    }

    public void setExitListener(View.OnClickListener listener) {
        this.exitListener = listener;
    }

    /** 菜单着色用的主题：上次着色时阅读页的主题，还没着色时看夜间模式。 */
    @Override
    public ReaderThemeMode getThemeMode() {
        return themeMode != null ? themeMode : super.getThemeMode();
    }

    /** 显示或刷新时按阅读页当前主题重新着色，再让两个面板跟着换主题。 */
    @Override
    public void refreshOnShow() {
        ReaderController controller = (ReaderController) ReaderHost.instance;
        if (controller != null && controller.getThemeName() != null) {
            themeMode = "defaultDark".equals(controller.getThemeName()) ? ReaderThemeMode.Night : ReaderThemeMode.Day;
        }
        container.setBackgroundColor(getThemeMode() == ReaderThemeMode.Night ? Color.parseColor("#191919") : Color.parseColor("#F5F5F5"));
        if (!panelsAdded) {
            selectTab(currentTab);
        } else {
            colorTabs();
        }
        post(new ChapterMenuThemeTask(this));
    }

    public static ChapterMenuFragment getChapterPanel(ChangeChapterMenuView view) {
        return view.chapterPanel;
    }

    public static BookmarkMenuFragment getSourcePanel(ChangeChapterMenuView view) {
        return view.sourcePanel;
    }
}
