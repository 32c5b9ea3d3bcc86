/*
 * Binds the row through the parent checkbox preference, then gives the row's checkbox the reader's
 * selector drawable. If the checkbox is missing it is skipped, and any exception raised while
 * swapping the drawable is printed instead of thrown.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.searchbox.story.widget.setting.CheckBoxPreference;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

public class NovelCheckBoxPreference extends CheckBoxPreference {
    public NovelCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindView(View view) {
        // The parent bind runs first, so the drawable set below is the last one applied to the
        // checkbox.
        super.onBindView(view);
        try {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            if (checkBox != null) {
                checkBox.setButtonDrawable(NovelUtils.getDrawable(R.drawable.novel_reader_set_preference_checkbox_selector));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
