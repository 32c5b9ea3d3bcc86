/*
 * Binds a list of ChapterInfo records to list rows for a chapter catalog, showing each chapter's
 * shortened title, a free or removed label and a paid-record label. getView reuses or inflates a
 * row, maps the display position to a data index according to the reversed flag, and passes that
 * index to bindView, which styles the row and stores the index on it. Row clicks go through one
 * shared listener that forwards to whichever outer listener is current. The setters only store
 * values, so changes appear the next time rows are bound.
 */
package com.baidu.searchbox.discovery.novel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.reader.util.NovelUtils;
import app.novel.reader.catalog.model.ChapterInfo;
import novel.sdk.core.skin.res.color.SkinColorUtils;

public class DetailChapterAdapter extends BaseAdapter {

    public Context context;

    public LayoutInflater inflater;

    /**
     * One instance is attached to every bound row, so the outer listener can be replaced at any
     * time without rebinding.
     */
    public final ChapterClickListener clickForwarder = new ChapterClickListener();

    /**
     * Compared with the data index in bindView, not the display position, so the same chapter
     * stays marked when the order flips.
     */
    public int selectedPosition = 0;

    public List<ChapterInfo> chapters = new ArrayList<ChapterInfo>();

    // 为 true 时按原顺序显示，为 false 时倒序显示
    public boolean reversed = true;

    public View.OnClickListener itemClickListener;

    /**
     * When true, this overrides showFreeTag for chapters that are not removed: the label is always
     * shown, reading either free or limit-free.
     */
    public boolean showFreeStatus = false;

    public boolean showFreeTag = false;

    public DetailChapterAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Keeps the given list by reference, without copying it or notifying the view. It must not be
     * null, because getCount calls size() on it.
     */
    public void setChapters(List<ChapterInfo> chapters) {
        this.chapters = chapters;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setShowFreeTag(boolean show) {
        showFreeTag = show;
    }

    public void setShowFreeStatus(boolean show) {
        showFreeStatus = show;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        // Uses the same mapping as getView. With reversed true, position 0 gives chapter 0; with
        // false and 10 chapters, position 0 gives chapter 9.
        return chapters.get(reversed ? position : getCount() - position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Returns the display position, not the data index that getItem uses.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = convertView;
        if (result == null) {
            result = inflater.inflate(R.layout.novel_chapter_list_item, parent, false);
            ChapterViewHolder holder = new ChapterViewHolder();
            holder.nameView = (TextView) result.findViewById(R.id.chapter_name);
            holder.freeView = (TextView) result.findViewById(R.id.chapter_free);
            holder.offlineView = (TextView) result.findViewById(R.id.chapter_offline);
            // The offline label starts hidden; bindView updates its text and colour but never its
            // visibility.
            holder.offlineView.setVisibility(View.GONE);
            result.setTag(holder);
        }
        bindView(reversed ? position : getCount() - position - 1, result);
        return result;
    }

    @SuppressLint("PrivateResource")
    public final void bindView(int index, View view) {
        // Expects a row built by getView, whose tag holds a ChapterViewHolder. The index is the
        // data index, already mapped from the display position.
        ChapterViewHolder holder = (ChapterViewHolder) view.getTag();
        ChapterInfo info = chapters.get(index);
        // 标题最多19个字符，超出的用省略号代替
        String title = info.getChapterName();
        if (TextUtils.isEmpty(title)) {
            title = "";
        } else if (title.length() > 19) {
            // For example, a 25-character title keeps its first 19 characters, trimmed at both
            // ends, plus three dots, so at most 22 characters are shown.
            title = title.substring(0, 19).trim() + "...";
        }
        holder.nameView.setText(title);

        Resources resources = this.context.getResources();

        final int darkGrey = SkinColorUtils.getColor(R.color.GC5);
        final int lightGrey = SkinColorUtils.getColor(R.color.GC1);
        final int red = SkinColorUtils.getColor(R.color.NC1);

        // 状态 2、3 表示章节已下架
        if (info.getStatus() == 2
                || info.getStatus() == 3) {
            // The name colour set in this branch is replaced later by the selection check below.
            holder.nameView.setTextColor(darkGrey);
            holder.freeView.setTextColor(darkGrey);
            holder.freeView.setText("已下架");
            holder.freeView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(lightGrey);
            holder.freeView.setTextColor(red);
            if(showFreeTag && info.isFree()){
                holder.freeView.setText(context.getString(R.string.novel_chapter_free));
                holder.freeView.setVisibility(View.VISIBLE);
            }else{
                holder.freeView.setVisibility(View.GONE);
            }
            // Runs after the free-tag step, so with showFreeStatus true the label is visible even
            // when showFreeTag is false; a chapter that is not free then reads as limit-free.
            if(showFreeStatus){
                holder.freeView.setVisibility(View.VISIBLE);
                holder.freeView.setText(info.isFree()?context.getString(R.string.novel_chapter_free):context.getString(R.string.novel_chapter_limit_free));
            }
        }

        // The label text depends only on NovelUtils.checkRecordPayInfo for this chapter.
        if(NovelUtils.checkRecordPayInfo(info)){
            holder.offlineView.setText(R.string.novel_chapter_offline);
        }else{
            holder.offlineView.setText(R.string.novel_chapter_unoffline);
        }

        // 记录数据下标，供点击回调使用
        view.setTag(R.id.direct_index_tag, Integer.valueOf(index));
        // The shared listener is set again on each bind, so a reused row forwards clicks together
        // with its current index tag.
        view.setOnClickListener(clickForwarder);

        // The selected chapter is red even when it is removed. Otherwise removed chapters (status
        // 2 or 3) are dark grey and all others light grey.
        int textColor = lightGrey;
        if(index == selectedPosition) {
            textColor = red;
        } else if(info.getStatus() == 2
                || info.getStatus() == 3) {
            textColor = darkGrey;
        }
        holder.nameView.setTextColor(textColor);
        holder.offlineView.setTextColor(darkGrey);
        view.setBackground(resources.getDrawable(R.drawable.novel_chapter_list_item_selector));
    }

    /**
     * Like the other setters, this does not refresh the list; the index mapping changes on the
     * next bind.
     */
    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    private class ChapterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Reads the listener at click time, so one set after binding is still used, and a
            // click with no listener does nothing.
            if (itemClickListener != null) {
                itemClickListener.onClick(view);
            }
        }
    }

    /**
     * Stored in each row's tag, so findViewById runs only once per inflated row.
     */
    static class ChapterViewHolder {
        public TextView nameView;
        public TextView freeView;
        public TextView offlineView;
    }
}
