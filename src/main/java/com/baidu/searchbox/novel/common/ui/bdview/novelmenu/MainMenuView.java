/*
 * Main menu that fills the base content area with a vertical container stacking a horizontal list,
 * a one-pixel divider and a second horizontal list. The divider and second list start GONE. items
 * holds rows of entries, and hasMultipleRows answers true only when there is more than one row.
 * applyTheme colors the divider for the theme and then lets the base class restyle the content
 * background and cancel button.
 */
package com.baidu.searchbox.novel.common.ui.bdview.novelmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.novel.reader.util.NovelUtils;

import com.example.novelaarmerge.R;

import java.util.List;

import novel.lib.ui.common.widget.view.menu.popup.MenuTheme;
import novel.lib.ui.common.widget.view.menu.popup.model.MenuBindParams;

public class MainMenuView extends BaseMenuView {

    public List<List<Object>> items;
    public View headerView;
    public View divider;
    public LinearLayout container;
    public RecyclerView firstList;
    public RecyclerView secondList;

    public MainMenuView(Context context) {
        this(context, null);
    }

    public MainMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The container and both lists receive the same attrs and defStyleAttr given to this menu.
        container = new LinearLayout(context, attrs, defStyleAttr);
        container.setOrientation(LinearLayout.VERTICAL);

        firstList = new RecyclerView(context, attrs, defStyleAttr);
        // Horizontal, not reversed, so entries run left to right in one scrolling row.
        firstList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(firstList, lp);

        divider = new View(context);
        divider.setVisibility(GONE);
        // A height of 1 pixel makes the divider a thin line, inset by the same margin on the left
        // and on the right.
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        lp.rightMargin = lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.main_menu_divider_margin);
        container.addView(divider, lp);

        secondList = new RecyclerView(context, attrs, defStyleAttr);
        secondList.setVisibility(GONE);
        secondList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(secondList, lp);
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Through the base setContentView the container goes to index 0 of the content layout,
        // above the cancel button.
        setContentView(container, lp);
    }

    private void setHeaderView(View headerView) {
        // Setting the same view again does nothing; a null only removes the current header.
        if (headerView == this.headerView) {
            return;
        }
        if (this.headerView != null) {
            container.removeView(this.headerView);
        }
        this.headerView = headerView;
        if (this.headerView != null) {
            try {
                // Index 0 places the header above the first list; if addView throws, for example
                // because the view already has a parent, the error is swallowed and the field
                // still points at the view.
                container.addView(this.headerView, 0);
            } catch (Exception ignored) {
            }
        }
    }
    @Override
    public boolean hasMultipleRows() {
        // A null list or a single row gives false; two rows give true.
        return items != null && items.size() > 1;
    }

    public void bindParams(MenuBindParams params) {
    }

    @Override
    public void applyTheme(MenuTheme theme) {
        int color;
        // Only DARK takes the night line color; every other theme takes the day color.
        if (MenuTheme.DARK.equals(theme)) {
            color = R.color.common_menu_split_line_night_dark;
        } else {
            color = R.color.common_menu_share_split_line_day;
        }
        divider.setBackgroundColor(NovelUtils.toBookInfo(color));
        // The divider is colored first, then the base class restyles the content background and
        // cancel button for the same theme.
        super.applyTheme(theme);
    }
}
