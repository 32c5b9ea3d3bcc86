/*
 * Shows a settings row where one option is picked from several laid side by side. The constructor
 * reads the labels and values from XML attributes and opens the app's preference file. The chosen
 * index is stored there under the preference key plus a suffix, apart from the string value that
 * setValue persists through the parent. Each bind rebuilds the option views and marks the option
 * matching the stored index, falling back to selectedIndex when nothing is stored.
 */
package com.baidu.searchbox.novel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.example.novelaarmerge.R;

import app.ui.pref.SingleChoicePresenter;
import app.preference.adapter.PreferenceManager2;
import app.preference.adapter.PreferenceSpec;

public class NovelSingleChoicePreference extends Preference {
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public SharedPreferences.Editor editor;
    public String persistKey;
    public int selectedIndex = 0;
    public String selectedValue;
    public SharedPreferences sharedPreferences;

    public NovelSingleChoicePreference(Context context) {
        this(context, null);
    }

    @SuppressLint({"PrivateResource"})
    public NovelSingleChoicePreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.singleChoicePreferenceStyle);
    }

    @SuppressLint({"PrivateResource"})
    public NovelSingleChoicePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleChoicePreference);
        this.entries = a.getTextArray(R.styleable.SingleChoicePreference_entries);
        this.entryValues = a.getTextArray(R.styleable.SingleChoicePreference_entryValues);
        // The key is read after super(), so the suffix is added to whatever key the attributes
        // set. A preference without a key gets "null_single_suffix".
        this.persistKey = getKey() + "_single_suffix";
        a.recycle();
        // Mode 0 opens the file in private mode.
        this.sharedPreferences = context.getSharedPreferences(PreferenceManager2.getPreferencesName(context), 0);
        setLayoutResource(R.layout.novel_single_choice_preference);
    }

    // Lets the item click listener reach the change listener of the preference.
    public static boolean callChangeListener(NovelSingleChoicePreference preference, Object newValue) {
        return preference.callChangeListener(newValue);
    }

    public void setValue(String value) {
        this.selectedValue = value;
        persistString(this.selectedValue);
    }

    public String getValue() {
        return this.selectedValue;
    }

    public void setValueIndex(int index) {
        if (this.entryValues != null) {
            // An index outside entryValues throws ArrayIndexOutOfBoundsException; when no values
            // are set, the call does nothing.
            setValue(this.entryValues[index].toString());
        }
    }

    @Override
    public boolean shouldDisableDependents() {
        return false;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setEntries(CharSequence[] entries) {
        this.entries = entries;
    }

    @Override
    @SuppressLint({"PrivateResource"})
    public void onBindView(View view) {
        setTitleColor(R.color.GC1);
        super.onBindView(view);
        NovelSingleChoiceView myView = (NovelSingleChoiceView) view.findViewById(R.id.my_choice_view);
        // A recycled row still holds the options of its last bind: they are built again.
        myView.getContainer().removeAllViews();
        myView.items.clear();
        // itemWidth holds a dimension resource id, not pixels. Two options use the 163.5dp width
        // each, three use 106.5dp, and any other count keeps 80dp.
        int itemWidth = R.dimen.novel_dimens_80dp;
        if (this.entries.length == 0) {
            return;
        }
        if (this.entries.length == 2) {
            itemWidth = R.dimen.novel_dimens_163_5dp;
        } else if (this.entries.length == 3) {
            itemWidth = R.dimen.novel_dimens_106_5dp;
        }
        for (int i = 0; i < this.entries.length; i++) {
            PreferenceSpec spec;
            // The stored index is read again for each option, and only the option at that position
            // is marked selected, so a stored index out of range marks none.
            if (getPersistedIndex() == i) {
                spec = new PreferenceSpec(i, this.entries[i].toString(), true, new SingleChoicePresenter(this));
            } else {
                spec = new PreferenceSpec(i, this.entries[i].toString(), false, new SingleChoicePresenter(this));
            }
            myView.addItem(spec, itemWidth);
        }
    }

    public int findIndexOfValue(String value) {
        if (!(value == null || this.entryValues == null)) {
            // The scan runs from the end, so the last of any duplicate values wins; a null value
            // or missing values give -1.
            for (int i = this.entryValues.length - 1; i >= 0; i--) {
                if (this.entryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public CharSequence[] getEntries() {
        return this.entries;
    }

    public int getPersistedIndex() {
        // selectedIndex is only the default here. Once an index has been stored, setSelectedIndex
        // no longer changes which option the bound row marks.
        return this.sharedPreferences.getInt(this.persistKey, getSelectedIndex());
    }

    public void setPersistedIndex(int index) {
        // Negative indexes, such as -1 from findIndexOfValue, are ignored and the stored index
        // stays as it was.
        if (index >= 0) {
            this.editor = this.sharedPreferences.edit();
            this.editor.putInt(this.persistKey, index);
            this.editor.apply();
        }
    }
}
