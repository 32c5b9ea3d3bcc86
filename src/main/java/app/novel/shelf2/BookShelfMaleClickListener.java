/*
 * Click listener that sends every click to the tab's event handler with the MALE category,
 * whichever view was clicked.
 */
package app.novel.shelf2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.home.tab.TabCategory;

/**
 * Click listener for the male category
 */
public class BookShelfMaleClickListener implements View.OnClickListener {
    public final NovelBookShelfTab tab;

    public BookShelfMaleClickListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        NovelBookShelfTab.handleEvent(tab, TabCategory.MALE);
    }
}
