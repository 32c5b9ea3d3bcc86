/*
 * Handles taps on group rows of the chapter catalogue's expandable list. When the adapter has a
 * count listener, a group with no children is reported to it as a section click, and the reader
 * activity's current chapter id is copied onto the adapter. Every tap is then passed to the
 * adapter's own group-click handling. Returning true marks the event consumed, so
 * ExpandableListView does not expand or collapse the group by itself.
 */
package app.reader.chapterlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.baidu.searchbox.reader.litereader.view.litemenu.CatalogGroupCallback;

import app.cache2.TextSection;
import app.reader.litereader.adapter.LiteMenuActionListener;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final ChapterListAdapter2 adapter;

    public GroupClickListener(ChapterListAdapter2 adapter) {
        this.adapter = adapter;
    }


    @Override
    public boolean onGroupClick(
            ExpandableListView listView,
            View clickedView,
            int groupPosition, long id) {

        if (ChapterListAdapter2.getCountListener(this.adapter) != null) {
            // Only childless groups are reported as sections; groups with children skip the
            // callback but still refresh the chapter id below.
            if (ChapterListAdapter2.getChildCountOf(this.adapter, groupPosition) <= 0) {
                TextSection directory = this.adapter.getGroup(groupPosition);
                if (directory != null) {
                    ((CatalogGroupCallback) ChapterListAdapter2.getCountListener(this.adapter)).onSectionClick(directory);
                }
            }
            // The count listener is cast to CatalogGroupCallback, so any other type throws
            // ClassCastException here.
            NADefaultMenuView.MenuActionListener itemClickListener = ((CatalogGroupCallback) ChapterListAdapter2
                    .getCountListener(adapter)).menuView.menuActionListener;
            String text = null;
            if (itemClickListener != null) {
                // The menu action listener is cast to LiteMenuActionListener to reach its
                // activity, so any other listener type throws ClassCastException.
                text = LiteReaderActivity.getCurrentChapterId(((LiteMenuActionListener) itemClickListener).activity);
            }
            // A null or empty id leaves the adapter's stored chapter id as it was.
            if (!TextUtils.isEmpty(text)) {
                ChapterListAdapter2.setCurrentChapterId(this.adapter, text);
            }
        }
        ChapterListAdapter2.handleGroupClick(this.adapter, listView, clickedView, groupPosition, id);

        return true;
    }

}
