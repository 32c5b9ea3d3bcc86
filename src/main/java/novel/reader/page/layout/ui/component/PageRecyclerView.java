package novel.reader.page.layout.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list the reader shows its pages in while it reads in scroll mode. While one is attached to a
 * window the reader is in scroll mode ({@link #isScrollMode}); the page widget skips its page-mode
 * only work (such as the sold-out voice notice) then.
 */
public class PageRecyclerView extends RecyclerView {
    public static volatile boolean isScrollMode;

    public PageRecyclerView(Context context) {
        super(context);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isScrollMode = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        isScrollMode = false;
        super.onDetachedFromWindow();
    }
}
