/*
 * Base activity for themed reader content pages. It builds a transparent footer, puts a spacer
 * view as tall as the status bar above the title bar, and recolors that spacer with GC9 when the
 * switch changes. Only addOverlayView assigns overlayView here, so onSwitchChanged recolors
 * nothing until addOverlayView has run.
 */
package app.novel.reader.ui.view.theme;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import com.example.novelaarmerge.R;

import app.download.actionbar.FooterBar;
import app.download.actionbar.ReaderOptionsBuilder;
import app.novel.toolbar.ToolbarContentActivity;
import app.novel.reader.util.DisplayUtils;
import app.novel.reader.util.NovelUtils;

public abstract class ThemeContentActivity extends ToolbarContentActivity {

    /**
     * Null until addOverlayView finds a title bar container inside a ViewGroup; each such call
     * adds a new spacer and replaces this reference.
     */
    public View overlayView;

    public void setupFooter() {
        FooterBar bar = new FooterBar(this);
        ReaderOptionsBuilder builder = new ReaderOptionsBuilder();
        builder.backgroundColor = NovelUtils.getColor(android.R.color.transparent);
        builder.autoScroll = false;
        builder.showBorder = false;
        builder.nightMode = true;
        // The same builder is reused, so the option set applied here and the one refreshed below
        // differ only in nightMode.
        bar.applyOptions(builder.build());

        builder.nightMode = false;
        bar.refreshOptions(builder.build());

        addFooter(bar);
    }


    @Override
    public void onSwitchChanged(boolean switchOn) {
        // The parent handles the switch first; the spacer is recolored afterwards.
        super.onSwitchChanged(switchOn);
        View view = overlayView;
        if (view != null) {
            view.setBackgroundColor(NovelUtils.getColor(R.color.GC9));
        }
    }

    /**
     * 标题栏下移状态栏高度，并在其上方插入同高的占位 view
     */
    public void addOverlayView() {
        View container = getTitleBarContainer();
        if (container != null) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            // Existing margin params are edited in place, other params are wrapped so they gain a
            // top margin, and missing params default to full width and wrapped height.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                if (layoutParams != null) {
                    params = new ViewGroup.MarginLayoutParams(layoutParams);
                } else {
                    params = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            // The top margin pushes the title bar down by exactly one status bar height, which
            // leaves room for the spacer.
            params.topMargin = DisplayUtils.getStatusBarHeight();
            container.setLayoutParams(params);

            ViewParent parent = container.getParent();
            if (parent instanceof ViewGroup) {
                overlayView = new View(this);
                ViewPager.LayoutParams layoutParams2 = new ViewPager.LayoutParams();
                // Width and height are set directly, giving a full-width spacer one status bar
                // tall.
                layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams2.height = DisplayUtils.getStatusBarHeight();
                ViewGroup vp = (ViewGroup) parent;
                // Inserting at the container's own index puts the spacer directly before it. For
                // example, a container at index 0 moves to index 1 and the spacer takes index 0.
                int index = vp.indexOfChild(container);
                vp.addView(overlayView, index, layoutParams2);
            }
        }
    }
}
