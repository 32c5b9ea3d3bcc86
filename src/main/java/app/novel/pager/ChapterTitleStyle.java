/*
 * Keeps the text and position of a chapter title, along with resource IDs for its background
 * colour, text colour and text size, which applyDefaultStyle fills with fixed values.
 */
package app.novel.pager;

import android.content.Context;

import com.example.novelaarmerge.R;

public class ChapterTitleStyle {
    public int backgroundColorRes;
    public CharSequence text;
    public int textColorRes;
    public int textSize;
    public int position;

    public ChapterTitleStyle(int i, CharSequence charSequence, Context context) {
        this.text = charSequence;
        this.position = i;
        applyDefaultStyle();
    }

    public final void applyDefaultStyle() {
        this.backgroundColorRes = R.color.novel_color_1f1f1f;
        this.textColorRes = R.color.novel_color_ff824a;
        // This is a dimension resource ID, not a pixel size, so it must be resolved through
        // resources before use.
        this.textSize = R.dimen.bdreader_interface_chapter_title_text_size;
    }
}
