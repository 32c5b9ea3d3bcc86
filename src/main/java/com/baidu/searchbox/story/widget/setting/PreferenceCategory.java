/*
 * Represents a heading row in a preference list that cannot be selected and that groups the
 * preferences added under it. At bind time the row height is chosen from the withHeader and
 * headerHeight attributes and the title. Each child being added is checked: nested categories are
 * rejected, and children are disabled unless lockScreenKey and dependencyMet both hold.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.example.novelaarmerge.R;

/**
 * A {@link Preference Preference} that displays a
 * title as a divider.
 */
public class PreferenceCategory extends PreferenceGroup {
    /**
     * Used when the header has a title and no explicit height, so the row wraps its content.
     */
    public AbsListView.LayoutParams wrapLayoutParams;
    /**
     * Gives a title-less header a fixed height taken from the dimension resource.
     */
    public AbsListView.LayoutParams headerLayoutParams;
    public boolean withHeader;
    /**
     * -1 marks the height as unset. getDimension returns pixels.
     */
    public float headerHeight;
    public PreferenceCategory(Context context, AttributeSet attrs) {
        // Passes R.attr.withHeader as the default style attribute.
        this(context, attrs, R.attr.withHeader);
    }

    public PreferenceCategory(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        wrapLayoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        withHeader = true;
        headerHeight = -1.0f;
        setLayoutResource(R.layout.bdreader_setting_preference_category);
        setSelectable(false);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PreferenceCategory, defStyle, 0);
        // Defaults are assigned just above so the XML attributes override them only when they are
        // present.
        withHeader = a.getBoolean(R.styleable.PreferenceCategory_withHeader,
                withHeader);
        headerHeight = a.getDimension(
                R.styleable.PreferenceCategory_headerHeight, headerHeight);
        int defaultHeight = context.getResources().getDimensionPixelSize(
                R.dimen.bdreader_dimens_6_97dp);
        headerLayoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight);
        a.recycle();
    }

    public PreferenceCategory(Context context) {
        this(context, null);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void onBindView(View view) {
        // Choice order: no header gives a 1-pixel row, then an explicit height, then the title
        // decides. For example, with withHeader true, the height unset and an empty title, the row
        // takes headerLayoutParams. A title such as "Display" gets wrap-content instead.
        if (!withHeader) {
            view.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else if (headerHeight != -1.0f) {
            view.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int)headerHeight));
        } else {
            if (TextUtils.isEmpty(getTitle())){
                view.setLayoutParams(headerLayoutParams);
            } else {
                view.setLayoutParams(wrapLayoutParams);
            }
        }
        // The layout params are set before the superclass binds the row.
        super.onBindView(view);
    }

    @Override
    public boolean shouldDisableDependents() {
        // A category never disables its dependents.
        return false;
    }

    @Override
    public boolean onPrepareAddPreference(Preference preference) {
        if (preference instanceof PreferenceCategory) {
            throw new IllegalArgumentException(
                    "Cannot add a PreferenceCategory directly to a PreferenceCategory");
        }
        // The child is disabled unless both flags are true. Adding always goes ahead, because the
        // method returns true.
        if (!(lockScreenKey && dependencyMet)) {
            preference.setEnabled(false);
        }

        return true;
    }
}
