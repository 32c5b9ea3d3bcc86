/*
 * A vertical LinearLayout wrapping one horizontal container of choice views, with a list of
 * PreferenceSpec items matched to those views by their order value. On each measure pass it
 * spreads the container's children evenly: the first child has no left margin, and every later
 * child gets a left margin equal to the spare width divided among the gaps. setSelectedPosition
 * marks one child selected and deselects the rest, then tells the matching item's presenter which
 * index was chosen and resets every other item's presenter.
 */
package com.baidu.searchbox.story.widget.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.preference.adapter.PreferenceSpec;

public class SingleChoiceView extends LinearLayout {
    public ArrayList<PreferenceSpec> items;
    public PreferenceSpec selectedItem;
    public LinearLayout container;
    public LayoutParams containerParams;
    public Resources resources;
    public int itemWidth;

    public SingleChoiceView(Context context) {
        super(context);
        items = new ArrayList<PreferenceSpec>();
        init();
    }

    public SingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new ArrayList<PreferenceSpec>();
        init();
    }

    @SuppressLint({ "NewApi" })
    @TargetApi(11)
    public SingleChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        items = new ArrayList<PreferenceSpec>();
        init();
    }

    /**
     * Spare width divided among the gaps; e.g. width 720, itemWidth 160 and 3 children give (720 -
     * 480) / 2 = 120. It is only called for child indexes of 1 or more, so there are always at
     * least two children and at least one gap.
     */
    private int computeItemSpacing() {
        int i = this.container.getChildCount();
        return (getMeasuredWidth() - this.itemWidth * i) / (i - 1);
    }

    // Centers three items of itemWidth within the view width.
    private int computeStartMargin() {
        return (getWidth() - this.itemWidth * 3) / 2;
    }

    /**
     * Linear search returning the first item whose order equals the argument, or null if none
     * does.
     */
    public final PreferenceSpec findItem(int order) {
        for (int j = 0; j < this.items.size(); ++j) {
            if (this.items.get(j).order == order)
                return this.items.get(j);
        }
        return null;
    }

    public final void init() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.resources = getResources();
        this.itemWidth = this.resources.getDimensionPixelSize(R.dimen.novel_dimens_80dp);
        this.resources.getDimensionPixelSize(R.dimen.bdreader_dimens_28dp);
        // Must run before addView, which needs both container and containerParams to exist.
        createContainer();
        addView(this.container, this.containerParams);
    }

    public LinearLayout getContainer() {
        return container;
    }

    public final void createContainer() {
        // The null check makes repeated calls harmless; the focus flags set here apply to the
        // outer view, not to the container.
        if (container == null) {
            container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setBackgroundColor(resources.getColor(R.color.novel_color_f5f5f5));
            setFocusable(true);
            setFocusableInTouchMode(true);
            containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(containerParams);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Margins are written after this view's own measurement, on the children's existing
        // LayoutParams.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0;; ++i) {
            if (i >= container.getChildCount())
                return;
            if (i == 0) {
                ((LinearLayout.LayoutParams) container.getChildAt(i).getLayoutParams()).leftMargin = 0;
                continue;
            }
            if (i == container.getChildCount() - 1) {
                ((LinearLayout.LayoutParams) container.getChildAt(i).getLayoutParams()).leftMargin = computeItemSpacing();
                ((LinearLayout.LayoutParams) container.getChildAt(i).getLayoutParams()).rightMargin = 0;
                continue;
            }
            ((LinearLayout.LayoutParams) container.getChildAt(i).getLayoutParams()).leftMargin = computeItemSpacing();
        }
    }

    /**
     * index is used both as the child position in the container and as the order value looked up
     * in items.
     */
    public void setSelectedPosition(int index) {
        if (index < 0) {
            return;
        }
        container.getChildAt(index).setSelected(true);
        if (index >= 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                if (i != index) {
                    container.getChildAt(i).setSelected(false);
                }
            }
            invalidate();
        }
        if (findItem(index) != null ) {
            selectedItem = findItem(index);
            int count = items.size();
            // Presenters are updated only when the selected item has one; items without a
            // presenter are skipped in the reset loop.
            if (selectedItem.presenter != null) {
                selectedItem.presenter.selectIndex(index);
                for (int i = 0; i < count; i++) {
                    if (items.get(i).order != index && items.get(i).presenter != null ) {
                        items.get(i).presenter.reset();
                    }
                }
            }
        }
    }
}
