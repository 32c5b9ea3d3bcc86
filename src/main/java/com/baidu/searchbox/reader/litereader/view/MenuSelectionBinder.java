package com.baidu.searchbox.reader.litereader.view;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.reader.litereader.adapter.MenuSelectionListener;
import app.reader.litereader.adapter.ReaderMenuListener;

/**
 * 轻阅读页给目录菜单装上多选结果监听（{@link ReaderMenuListener}）：选中项记在阅读页上，
 * 菜单不在根层时再交给书的数据；和分类标签选择监听（{@link MenuSelectionListener}）：分类记在阅读页上并存下。
 */
public class MenuSelectionBinder {
    public final LiteReaderActivity activity;

    public MenuSelectionBinder(LiteReaderActivity activity) {
        this.activity = activity;
    }

    public void attach(NADefaultMenuView menuView) {
        menuView.itemsSelectedListener = new ReaderMenuListener(this);
        menuView.menuSelectListener = new MenuSelectionListener(this);
    }
}
