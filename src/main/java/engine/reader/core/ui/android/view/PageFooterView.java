package engine.reader.core.ui.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * The footer bar the reader shows under its page. Only one shows at a time: footerVisible says
 * whether it is on screen, and hideFooter hides it from anywhere (the last-page request hides a
 * visible footer instead of opening the last page).
 */
public class PageFooterView extends FrameLayout {

    public static boolean footerVisible;

    /** The footer shown last; weak, so a closed reader page is not kept. */
    public static WeakReference<PageFooterView> shownFooter;

    public PageFooterView(Context context) {
        super(context);
    }

    public PageFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void hideFooter() {
        footerVisible = false;
        PageFooterView footer = shownFooter != null ? shownFooter.get() : null;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        shownFooter = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shownFooter != null && shownFooter.get() == this) {
            footerVisible = false;
            shownFooter = null;
        }
    }
}
