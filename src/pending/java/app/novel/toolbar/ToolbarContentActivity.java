/*
 * Routes every content view through wrapWithToolbar, which stacks the page content above the
 * toolbar view in a vertical LinearLayout, so subclasses can call setContentView as usual.
 * onCreate hides the toolbar right after the base setup. The activity also fixes the toolbar
 * style, maps title alignment modes and holds the footer slide helper.
 */
package app.novel.toolbar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import lib.core.view.slide.SlideTransitionHelper;
import app.download.actionbar.TitleAlignment;
import app.swipeback.ui.TitleAlignmentSource;

import com.example.novelaarmerge.R;

/**
 * Base activity whose content view is wrapped in a vertical layout with the toolbar below it.
 */
public abstract class ToolbarContentActivity extends NovelToolbarActivity implements ButtonClickCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A toolbar that exists starts hidden, because shouldShowToolbar is true only when a
        // toolbar view was built.
        if (shouldShowToolbar()) {
            setToolbarShown(false);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout's root layout params. The view then goes
        // through setContentView(View), so it is wrapped exactly once.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapWithToolbar(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The passed params apply to the wrapper, not to the original view, which always gets
        // MATCH_PARENT with weight 1.
        super.setContentView(wrapWithToolbar(view), params);
    }

    public void setTitleAlignment(TitleAlignment.Mode mode) {
        TitleAlignmentSource.TitleAlignmentMode result = TitleAlignmentSource.TitleAlignmentMode.TOP;
        int ordinal = mode.ordinal();
        // only the second constant selects hovering, every other value keeps the top alignment
        titleAlignmentMode = ordinal != 0 && ordinal == 1 ? TitleAlignmentSource.TitleAlignmentMode.HOVER : result;
    }

    public View getActionBarRootFrame() {
        return this.findViewById(R.id.actionbar_root_frame_layout);
    }

    public View getTitleBarContainer() {
        return findViewById(R.id.title_bar_container);
    }

    @Override
    public String getToolbarStyle() {
        return "light_na";
    }

    public void setFooterBar(SlideTransitionHelper footerBar) {
        // The new helper is attached only when one was already set; the first call just stores it.
        SlideTransitionHelper oldFooterBarView = backgroundHelper;
        backgroundHelper = footerBar;
        if (oldFooterBarView != null) {
            footerBar.attach();
        }
    }

    public View wrapWithToolbar(View view) {
        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the content take all the height left after the toolbar is measured at its
        // wrap-content height, which keeps the toolbar at the bottom.
        contentParams.weight = 1;
        wrapper.addView(view, contentParams);
        if (toolbarView != null) {
            LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // addView throws if toolbarView already has a parent, so the same toolbar view can be
            // wrapped again only after it is removed from the earlier wrapper.
            wrapper.addView(toolbarView, toolbarParams);
        }
        return wrapper;
    }

}
