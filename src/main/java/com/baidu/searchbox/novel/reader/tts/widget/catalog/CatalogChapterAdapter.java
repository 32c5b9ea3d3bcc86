/*
 * Supplies chapter rows for a list-style widget from a list of StatEvent chapters, which can be
 * shown in reverse order. getItem and getView turn the on-screen position into a list index when
 * the order is descending, and bindView works only with that list index. Each row shows the
 * chapter's category text (shortened if long) and a status or free label chosen from the chapter's
 * status and the two label flags. Only the row whose list index equals selectedIndex gets the
 * highlight color and, when the voice player allows it, a playing voice animation. A click
 * listener built with the adapter and the list index is attached to each row.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.reader.bridge.StatEvent;
import app.reader.playback.VoicePlayerPresenter;
import app.tts.menu.catalog.ChapterCallback;
import app.tts.menu.catalog.ChapterClickListener;

import java.util.List;

public class CatalogChapterAdapter extends BaseAdapter {

    public Context context;

    public LayoutInflater inflater;

    /**
     * Stored by reference; while null, getCount returns 0 and getItem returns null.
     */
    public List<StatEvent> chapters;

    public ChapterCallback callback;

    /**
     * Compared in bindView with the list index, not the on-screen position, so in descending order
     * it still names the same chapter.
     */
    public int selectedIndex = 0;
    // 要显示的章节列表的顺序，true：升序；false：降序
    public boolean ascending = true;
    /**
     * When true, every chapter with status other than 2 or 3 shows the label, with free or
     * limited-free text, overriding the showVoiceIcon result.
     */
    public boolean showFreeLabel = false;
    /**
     * When set, the label is shown only for chapters whose freeFlag is "1", and its text is set to
     * the free text.
     */
    public boolean showVoiceIcon = false;

    public CatalogChapterAdapter(Context context) {
        this.context = context;
        // The inflater is fetched once here and reused for every row inflated in getView.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Gives the stored callback to a caller holding the adapter; it is null until setCallback
     * runs.
     */
    public static ChapterCallback getCallback(CatalogChapterAdapter adapter) {
        return adapter.callback;
    }

    public void setCallback(ChapterCallback callback) {
        this.callback = callback;
    }

    /**
     * Only swaps the reference and notifies no observers, so rows on screen change only after a
     * data-set change notification.
     */
    public void setChapters(List<StatEvent> chapters) {
        this.chapters = chapters;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public void setShowVoiceIcon(boolean show) {
        showVoiceIcon = show;
    }

    public void setShowFreeLabel(boolean show) {
        showFreeLabel = show;
    }

    public void setSelectedIndex(int position) {
        this.selectedIndex = position;
    }

    @Override
    public int getCount() {
        return (this.chapters == null) ? 0 : this.chapters.size();
    }

    @Override
    public Object getItem(int position) {
        if (this.chapters == null)
            return null;

        // Mirrors the position for descending order, e.g. with 5 chapters display position 0 maps
        // to index 4 and position 4 maps to index 0.
        if (!this.ascending)
            position = this.chapters.size() - position - 1;

        return this.chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the on-screen position, not the mirrored list index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder is created only when a row is inflated; recycled rows keep their holder in
        // the view tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.novel_tts_chapter_list_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.chapterName = (TextView) convertView
                    .findViewById(R.id.chapter_name);
            holder.freeLabel = (TextView) convertView
                    .findViewById(R.id.chapter_free);
            holder.voiceAnim = (CatalogItemLottieView) convertView.findViewById(R.id.image_voice_anim);
            convertView.setTag(holder);
        }

        // Same mapping as getItem; chapters is non-null here because a null list gives a count of
        // 0.
        if (!this.ascending)
            position = this.chapters.size() - position - 1;

        bindView(position, convertView);

        return convertView;
    }

    /**
     * position must already be a list index; it is used for lookup, for the click listener and for
     * the selection check.
     */
    public final void bindView(int position, View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        StatEvent chapter = this.chapters.get(position);
        String categoryText = chapter.category;
        // Empty or null text becomes ""; longer than 19 characters keeps the first 19, trimmed,
        // plus "...", e.g. 25 characters gives 19 plus the ellipsis.
        if (TextUtils.isEmpty(categoryText))
            categoryText = "";
        else if (categoryText.length() > 19)
            categoryText = categoryText.substring(0, 19).trim() + "...";
        holder.chapterName.setText(categoryText);

        Resources resources = context.getResources();
        int chapterStatusColor = NovelUtils.getColor(R.color.GC5);
        int chapterNameColor = NovelUtils.getColor(R.color.GC1);
        int selectorColor = NovelUtils.getColor(R.color.NC1);
        // Status 2 or 3 greys the name and label and always shows the "已下架" label, whatever the
        // flags say.
        if (chapter.status == 2 || chapter.status == 3) {
            holder.chapterName.setTextColor(chapterStatusColor);
            holder.freeLabel.setTextColor(chapterStatusColor);
            holder.freeLabel.setText("已下架");
            holder.freeLabel.setVisibility(View.VISIBLE);
        } else {
            holder.chapterName.setTextColor(chapterNameColor);
            holder.freeLabel.setTextColor(selectorColor);
            if (showVoiceIcon && chapter.free) {
                holder.freeLabel.setText(context.getString(R.string.novel_chapter_free));
                holder.freeLabel.setVisibility(View.VISIBLE);
            } else {
                holder.freeLabel.setVisibility(View.GONE);
            }
            // Runs after the showVoiceIcon check, so its visibility and text replace what that
            // branch set.
            if (showFreeLabel) {
                holder.freeLabel.setVisibility(View.VISIBLE);
                String freeText = chapter.free ? context
                        .getString(R.string.novel_chapter_free) : context
                        .getString(R.string.novel_chapter_limit_free);
                holder.freeLabel.setText(freeText);
            }
        }
        view.setOnClickListener(new ChapterClickListener(this, position));

        // On a recycled row every property set below must be set again, so both branches set
        // visibility, animation state and name color.
        if (this.selectedIndex == position) {
            holder.voiceAnim.setVisibility(View.VISIBLE);
            if (VoicePlayerPresenter.getInstance().canShowMenu()) {
                // The night-mode flag is passed as 1 for night and 0 for day.
                holder.voiceAnim.onPageSelected(ServiceRegistry.isNightMode() ? 1 : 0);
            } else {
                holder.voiceAnim.setVisibility(View.GONE);
                holder.voiceAnim.onPageChanged(ServiceRegistry.isNightMode() ? 1 : 0);
            }
            holder.chapterName.setTextColor(selectorColor);
        } else {
            holder.voiceAnim.setVisibility(View.GONE);
            int currentMode = ServiceRegistry.isNightMode() ? 1 : 0;
            holder.voiceAnim.onPageChanged(currentMode);
            // Restores the normal or greyed color in case this recycled row was highlighted
            // before.
            holder.chapterName.setTextColor(chapter.status == 2 || chapter.status == 3 ?
                    chapterStatusColor : chapterNameColor);
        }

        // The background drawable is loaded again and set on every bind.
        view.setBackground(resources.getDrawable(R.drawable.novel_tts_chapter_list_item_selector));
    }

    static class ViewHolder {
        public TextView chapterName;
        public TextView freeLabel;
        public CatalogItemLottieView voiceAnim;
    }
}
