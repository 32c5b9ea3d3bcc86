package org.geometerplus.fbreader.bookmark;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.bookmark.BookmarkStore;
import app.bookmark.Note;
import app.bookmark.PageList;
import app.reader.callback.ReaderHost;
import app.reader.ui.ReaderController;

/**
 * The bookmark menu's list: the open book's bookmarks, newest first (row p shows stored entry
 * size - p - 1, as the menu's click listener reads it back), each row the bookmark's title over
 * its excerpt. The menu sets the row selector and the colours for day and night.
 */
public class BookMarkAdapter extends BaseAdapter {
    private final Context context;
    private int itemSelector;
    private int highlightColor = Color.parseColor("#FF824A");
    private int textColor = Color.parseColor("#1F1F1F");
    private int subTextColor = Color.parseColor("#858585");

    public BookMarkAdapter(Context context) {
        this.context = context;
    }

    public void setItemSelector(int drawableRes) {
        this.itemSelector = drawableRes;
    }

    public void setHighlightColor(int color) {
        this.highlightColor = color;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setSubTextColor(int color) {
        this.subTextColor = color;
    }

    private static List<Note> entries() {
        ReaderController controller = (ReaderController) ReaderHost.instance;
        BookmarkStore store = controller == null ? null : controller.bookmarks;
        PageList data = store == null ? null : store.getData();
        return data == null ? null : data.entries;
    }

    @Override
    public int getCount() {
        List<Note> entries = entries();
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Note getItem(int position) {
        List<Note> entries = entries();
        if (entries == null || position < 0 || position >= entries.size()) {
            return null;
        }
        return entries.get(entries.size() - position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        if (itemSelector != 0) {
            row.setBackgroundResource(itemSelector);
        }
        TextView title = (TextView) row.findViewById(android.R.id.text1);
        TextView excerpt = (TextView) row.findViewById(android.R.id.text2);
        Note note = getItem(position);
        title.setText(note == null ? "" : note.getTitle());
        // A pressed row shows its title in the highlight colour.
        title.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{highlightColor, textColor}));
        excerpt.setText(note == null ? "" : note.getDescription());
        excerpt.setTextColor(subTextColor);
        return row;
    }
}
