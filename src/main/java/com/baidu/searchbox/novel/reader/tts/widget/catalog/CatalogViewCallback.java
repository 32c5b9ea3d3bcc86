package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.view.View;

import app.tts.menu.catalog.ChapterCallback;

/**
 * Told which catalog row was tapped; index is the chapter's list index, whatever the display
 * order.
 */
public interface CatalogViewCallback extends ChapterCallback {
    void onItemClick(View view, int index);
}
