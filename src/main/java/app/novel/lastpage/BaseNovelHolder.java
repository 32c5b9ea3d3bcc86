/*
 * Shared state and helpers for the view holders of the last-page sections. Subclasses set
 * container and bound in their own bindViews, then call canBind before writing data into their
 * views. Callers assign context and timeText.
 */
package app.novel.lastpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

public abstract class BaseNovelHolder {

    /* 是否已绑定控件 */
    public boolean bound = false;
    public ViewGroup container;
    public Context context;
    public String timeText;

    /**
     * True only when views are bound, the data parsed successfully and the container still has a
     * Context. Holders check this before touching any view field.
     */
    public boolean canBind(BaseNovelData data) {
        if (!bound) {
            return false;
        }
        if (data == null || !data.parsed) {
            return false;
        }
        if (container == null || container.getContext() == null) {
            return false;
        }
        return true;
    }

    /**
     * Adds a full-width, one-pixel line to parent. Needs container to be set, because its context
     * supplies both the view and the color.
     */
    public void addDivider(ViewGroup parent) {
        View divider = new View(container.getContext());
        divider.setBackgroundColor(container.getContext().getResources().getColor(R.color.novel_template_content_line_light));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        parent.addView(divider, params);
    }

    public long parseTimeMillis() {
        if (TextUtils.isEmpty(timeText)) {
            return 0;
        }
        // Any non-positive parse result becomes 0, so callers read 0 as "no usable value".
        return NovelUtils.parseTime(timeText) > 0 ? NovelUtils.parseTime(timeText) : 0;
    }


}
