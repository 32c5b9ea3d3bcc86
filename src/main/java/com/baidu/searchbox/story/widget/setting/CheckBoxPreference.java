package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.example.novelaarmerge.R;

/**
 * A {@link Preference} that provides checkbox widget
 * functionality.
 */
public class CheckBoxPreference extends TwoStatePreference {

    /**
     * Constructor that is called when inflating a CheckBoxPreference from XML.
     * This version uses the checkBoxPreferenceStyle attribute as its default
     * style.
     *
     * @param context The Context this is associated with.
     * @param attrs The attributes of the XML tag that is inflating the
     *        CheckBoxPreference.
     */
    public CheckBoxPreference(Context context, AttributeSet attrs) {
        // Defaults to the theme's checkBoxPreferenceStyle, so checkboxes inflated from XML pick up
        // themed styling.
        this(context, attrs, R.attr.checkBoxPreferenceStyle);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style.
     *
     * @param context The Context this is associated with.
     * @param attrs The attributes of the XML tag that is inflating the
     *        CheckBoxPreference.
     * @param defStyle The default style to apply to this preference. If 0, no
     *        style will be applied (beyond what is included in the theme). This
     *        may either be an attribute resource, whose value will be retrieved
     *        from the current theme, or an explicit style resource.
     */
    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Reads summaryOn, summaryOff and disableDependentsState from XML. disableDependentsState
        // defaults to false when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxPreference,
                defStyle, /* defStyleRes */0);

        setSummaryOn(a.getString(R.styleable.CheckBoxPreference_summaryOn));
        setSummaryOff(a.getString(R.styleable.CheckBoxPreference_summaryOff));
        setDisableDependentsState(a.getBoolean(
                R.styleable.CheckBoxPreference_disableDependentsState, false));

        // The TypedArray must be recycled once every attribute has been read.
        a.recycle();
        // This widget layout must provide a Checkable view with id checkbox for onBindView to show
        // the state.
        setWidgetLayoutResource(R.layout.bdreader_setting_preference_widget_checkbox);
    }

    /**
     * Constructor to create a CheckBoxPreference.
     *
     * @param context The Context this is associated with.
     */
    public CheckBoxPreference(Context context) {
        this(context, null);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        View checkboxView = view.findViewById(R.id.checkbox);
        // A missing or non-Checkable view is skipped silently, and the widget then shows no
        // checked state.
        if (checkboxView != null && checkboxView instanceof Checkable) {
            ((Checkable) checkboxView).setChecked(mChecked);
        }

        // The summary is rebound after the checkbox state is applied.
        bindSummaryView(view);
    }
}
