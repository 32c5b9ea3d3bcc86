package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * 开/关两态的设置项：点一下切换，状态按 key 存成 boolean；开、关各可有自己的摘要；
 * 可设定在开（或关）时让依赖它的设置项不可用。
 */
public abstract class TwoStatePreference extends Preference {

    public boolean mChecked;
    public boolean checkedSet;
    public CharSequence summaryOn;
    public CharSequence summaryOff;
    /** 为 true 时“开”让依赖项不可用，否则“关”让它们不可用。 */
    public boolean disableDependentsState;

    public TwoStatePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick() {
        boolean newValue = !isChecked();
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        boolean changed = mChecked != checked;
        if (changed || !checkedSet) {
            mChecked = checked;
            checkedSet = true;
            persistBoolean(checked);
            if (changed) {
                notifyDependencyChanged(shouldDisableDependents());
                notifyChanged();
            }
        }
    }

    public void setSummaryOn(CharSequence summary) {
        summaryOn = summary;
        if (isChecked()) {
            notifyChanged();
        }
    }

    public void setSummaryOff(CharSequence summary) {
        summaryOff = summary;
        if (!isChecked()) {
            notifyChanged();
        }
    }

    public void setDisableDependentsState(boolean disableDependentsState) {
        this.disableDependentsState = disableDependentsState;
    }

    @Override
    public boolean shouldDisableDependents() {
        boolean shouldDisable = disableDependentsState ? mChecked : !mChecked;
        return shouldDisable || super.shouldDisableDependents();
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getBoolean(index, false);
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        setChecked(restoreValue ? getPersistedBoolean(mChecked) : (Boolean) defaultValue);
    }

    /** 摘要按当前状态取开或关的那一句，都没有时用普通摘要。 */
    @Override
    public void bindSummaryView(View view) {
        TextView summaryView = (TextView) view.findViewById(R.id.summary);
        if (summaryView == null) {
            return;
        }
        CharSequence summary = null;
        if (mChecked && !TextUtils.isEmpty(summaryOn)) {
            summary = summaryOn;
        } else if (!mChecked && !TextUtils.isEmpty(summaryOff)) {
            summary = summaryOff;
        }
        if (summary == null) {
            summary = getSummary();
        }
        if (!TextUtils.isEmpty(summary)) {
            summaryView.setText(summary);
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.GONE);
        }
    }
}
