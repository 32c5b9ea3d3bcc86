/*
 * Refreshes a chapter list adapter by swapping its chapter list contents for those of a
 * ChapterDirectory, then calling notifyDataSetChanged.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ChapterListAdapter;

import java.util.ArrayList;

import app.cache2.ChapterDirectory;

// 拷贝章节数据到adapter中以刷新视图
public class ChapterListRefreshTask implements Runnable {
    public final ChapterListAdapter adapter;
    public final ChapterDirectory chapterData;

    public ChapterListRefreshTask(ChapterListAdapter adapter, ChapterDirectory chapterData) {
        this.adapter = adapter;
        this.chapterData = chapterData;
    }

    @Override
    public void run() {
        if (ChapterListAdapter.getChapters(adapter) == null) {
            ChapterListAdapter.setChapters(adapter, new ArrayList<>());
        }

        // The list is cleared in place rather than replaced. A null directory or null chapters
        // therefore leaves the adapter with an empty list, not stale entries.
        ChapterListAdapter.getChapters(adapter).clear();
        if (chapterData != null && chapterData.chapters != null) {
            ChapterListAdapter.getChapters(adapter).addAll(chapterData.chapters);
        }

        adapter.notifyDataSetChanged();
    }
}
