/*
 * Backs a list of alternative sources for a chapter. Each row shows a 1-based number, the source
 * and the chapter name in the three configured colors, and a tap reports the row's position to the
 * ChapterNavigator. getView inflates or reuses a row and bindView fills it, while one shared click
 * listener reads the position stored on the row. Colors are read only when a row is bound, so a
 * color change shows only on rows bound after it.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

public class ChangeSrcAdapter extends BaseAdapter {
    public BMenuView.ChapterNavigator listener;
    public LayoutInflater inflater;
    public ArrayList<SourceItem> items = new ArrayList<SourceItem>();

    public int nameColor;
    public int indexColor;
    public int sourceColor;

    /**
     * One listener is shared by every row, and it tells rows apart by the position tag that
     * bindView stores.
     */
    public final ItemClickListener clickListener = new ItemClickListener();

    public ChangeSrcAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static BMenuView.ChapterNavigator getListener(ChangeSrcAdapter adapter) {
        return adapter.listener;
    }

    /**
     * A null list is ignored and the current list is kept. The given list is used directly, not
     * copied.
     */
    public void setItems(ArrayList<SourceItem> items) {
        if (items != null) {
            this.items = items;
        }
    }

    public void setListener(BMenuView.ChapterNavigator listener) {
        this.listener = listener;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public void setIndexColor(int indexColor) {
        this.indexColor = indexColor;
    }

    public void setSourceColor(int sourceColor) {
        this.sourceColor = sourceColor;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only a freshly inflated row gets a ViewHolder as its tag. A recycled convertView already
     * carries the one it got when it was inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.bdreader_src_list_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.sourceView = (TextView) view.findViewById(R.id.chapter_src);
            holder.indexView = (TextView) view.findViewById(R.id.src_index);
            holder.nameView = (TextView) view.findViewById(R.id.chapter_name);
            view.setTag(holder);
        } else {
            view = convertView;
        }

        bindView(position, view);
        return view;
    }

    public final void bindView(int position, View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null)
            return;

        holder.indexView.setTextColor(indexColor);
        // Numbering is 1-based, so position 0 shows "1".
        holder.indexView.setText(String.valueOf(position + 1));

        holder.sourceView.setTextColor(sourceColor);
        holder.sourceView.setText(items.get(position).source);

        holder.nameView.setTextColor(nameColor);
        holder.nameView.setText(items.get(position).chapterName);

        view.setBackgroundResource(R.drawable.bdreader_chapter_list_item_selector);
        // The position is stored under its own key so the holder tag stays intact. Rebinding a
        // recycled row overwrites it with the new position.
        view.setTag(R.id.list_index,position);
        view.setOnClickListener(clickListener);
    }

    private final class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The listener is fetched at click time, so it reflects the latest setListener call.
            int position = (int) (v.getTag(R.id.list_index));
            BMenuView.ChapterNavigator listener = getListener(ChangeSrcAdapter.this);
            listener.onItemSelected(position);

        }
    }

    static class ViewHolder {
        public TextView indexView;
        public TextView sourceView;
        public TextView nameView;

        public ViewHolder() {}
    }

    public static class SourceItem {
        public String source;
        // chapter name
        public String chapterName;
    }
}
