package com.baidu.searchbox.reader.litereader.view.litemenu;

import app.cache2.TextSection;
import app.novel.piratedbridge.PiratedNovelBridge;
import app.reader.chapterlist.MenuCallback;

/**
 * 目录菜单交给分组目录列表（ChapterListAdapter2）的回调：列表报来分组数；点到还没有章节的分组时，
 * 按分组的目录地址（name）向网页书源要这一组的章节，回来的章节由 updateCatalogGroupChildInfo 填进分组。
 */
public class CatalogGroupCallback implements MenuCallback {
    public final NADefaultMenuView menuView;

    public CatalogGroupCallback(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onCountChanged(int count) {
        menuView.groupCount = count;
    }

    public void onSectionClick(TextSection section) {
        if (section != null && section.name != null && section.name.length() > 0) {
            PiratedNovelBridge.getInstance().handleAction("getMenu", section.name, null);
        }
    }
}
