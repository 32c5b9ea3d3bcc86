package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.preference.adapter.PreferenceManager2;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;

/**
 * 阅读器设置页的一项设置：值按 key 存在 {@link PreferenceManager} 的 SharedPreferences 里，
 * 行视图上绑定标题和摘要，值或状态变了通知列表（变更监听）和依赖它的设置项。
 * 属性（key、标题、摘要、顺序、布局、依赖、默认值等）从 XML 的 R.styleable.Preference 读。
 */
public class Preference implements Comparable<Preference> {

    /** 没有指定顺序时的值，所在的组按加入的先后给它编号。 */
    public static final int DEFAULT_ORDER = Integer.MAX_VALUE;

    public Context context;
    public PreferenceManager preferenceManager;
    public long id;
    /** 存值用的 key。 */
    public String appOutSceneDialogEndAdKey;
    /** 标题。 */
    public CharSequence accountLoginDeviceKey;
    public CharSequence summary;
    /** 所依赖的设置项的 key。 */
    public String noInterstitialAdKey;
    /** 本项自己是否可用（依赖是否满足另记在 dependencyMet）。 */
    public boolean lockScreenKey = true;
    public boolean dependencyMet = true;
    public boolean selectable = true;
    public boolean persistent = true;
    public boolean hidden;
    public Object defaultValue;
    public int order = DEFAULT_ORDER;
    public Intent intent;
    public String fragment;
    public Bundle extras;
    public int layoutResource = R.layout.bdreader_setting_preference;
    public int widgetLayoutResource;
    public int titleColorRes;
    public int itemBackgroundRes;
    public int paddingRes;
    public int indentLevel;
    /** 依赖本项的设置项。 */
    public List<Preference> dependents;
    /** 子类的保存/恢复状态是否调到了这里（由 dispatch*InstanceState 检查）。 */
    public boolean superCalled;
    /** 最近一次绑定的行视图。 */
    public View preferenceView;
    public AdSetupParams onChangeListener;

    public Preference(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference, defStyle, 0);
        appOutSceneDialogEndAdKey = a.getString(R.styleable.Preference_android_key);
        accountLoginDeviceKey = a.getText(R.styleable.Preference_android_title);
        summary = a.getText(R.styleable.Preference_android_summary);
        order = a.getInt(R.styleable.Preference_android_order, order);
        fragment = a.getString(R.styleable.Preference_android_fragment);
        layoutResource = a.getResourceId(R.styleable.Preference_android_layout, layoutResource);
        widgetLayoutResource = a.getResourceId(R.styleable.Preference_android_widgetLayout, widgetLayoutResource);
        lockScreenKey = a.getBoolean(R.styleable.Preference_android_enabled, true);
        selectable = a.getBoolean(R.styleable.Preference_android_selectable, true);
        persistent = a.getBoolean(R.styleable.Preference_android_persistent, persistent);
        noInterstitialAdKey = a.getString(R.styleable.Preference_android_dependency);
        hidden = a.getBoolean(R.styleable.Preference_hidden, false);
        if (a.hasValue(R.styleable.Preference_android_defaultValue)) {
            defaultValue = onGetDefaultValue(a, R.styleable.Preference_android_defaultValue);
        }
        a.recycle();
    }

    /** 从 XML 读默认值，子类按自己的值类型读。 */
    public Object onGetDefaultValue(TypedArray a, int index) {
        return null;
    }

    /** 挂到管理器时给出初始值：已存过就从存储恢复，否则用默认值。 */
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
    }

    public Context getContext() {
        return context;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    /** 挂到管理器：取一个行 id，并给出初始值。 */
    public void setManager(PreferenceManager manager) {
        preferenceManager = manager;
        if (manager != null) {
            id = manager.getNextId();
            dispatchSetInitialValue();
        }
    }

    public void attachToPreferenceManager(PreferenceManager2 manager) {
        setManager(manager);
    }

    public void dispatchSetInitialValue() {
        if (!shouldPersist() || !getSharedPreferences().contains(appOutSceneDialogEndAdKey)) {
            if (defaultValue != null) {
                onSetInitialValue(false, defaultValue);
            }
        } else {
            onSetInitialValue(true, null);
        }
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return appOutSceneDialogEndAdKey;
    }

    public boolean hasKey() {
        return !TextUtils.isEmpty(appOutSceneDialogEndAdKey);
    }

    public CharSequence getTitle() {
        return accountLoginDeviceKey;
    }

    public CharSequence getSummary() {
        return summary;
    }

    public void setSummary(CharSequence summary) {
        if (!TextUtils.equals(this.summary, summary)) {
            this.summary = summary;
            notifyChanged();
        }
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        if (this.order != order) {
            this.order = order;
            notifyHierarchyChanged();
        }
    }

    /** 列表按它区分行的样式（与类名、key 一起组成行类型）。 */
    public int getSortOrder() {
        return order;
    }

    public boolean isHidden() {
        return hidden;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getFragment() {
        return fragment;
    }

    public Bundle getExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    public void setLayoutResource(int layoutResId) {
        layoutResource = layoutResId;
    }

    public void setWidgetLayoutResource(int widgetLayoutResId) {
        widgetLayoutResource = widgetLayoutResId;
    }

    /** 标题文字颜色（颜色资源），绑定时套用。 */
    public void setTitleColor(int colorRes) {
        titleColorRes = colorRes;
    }

    /** 行背景（drawable 或颜色资源），绑定时套用。 */
    public void setItemBackground(int backgroundRes) {
        itemBackgroundRes = backgroundRes;
    }

    /** 行左右留白（dimen 资源），绑定时套用。 */
    public void setPaddingRes(int dimenRes) {
        paddingRes = dimenRes;
    }

    /** 缩进级数：每级再多留一份行留白。 */
    public void setIndentLevel(int level) {
        indentLevel = level;
    }

    public boolean isNightMode() {
        return ServiceRegistry.isNightMode();
    }

    public boolean isEnabled() {
        return lockScreenKey && dependencyMet;
    }

    public void setEnabled(boolean enabled) {
        if (lockScreenKey != enabled) {
            lockScreenKey = enabled;
            notifyDependencyChanged(shouldDisableDependents());
            notifyChanged();
        }
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        if (this.selectable != selectable) {
            this.selectable = selectable;
            notifyChanged();
        }
    }

    /** 列表里这一行能否点。 */
    public boolean isItemEnabled() {
        return isEnabled() && isSelectable();
    }

    public boolean isPersistent() {
        return persistent;
    }

    /* ---------- 行视图 ---------- */

    public View getView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = onCreateView(parent);
        }
        onBindView(convertView);
        return convertView;
    }

    public View onCreateView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(layoutResource, parent, false);
        ViewGroup widgetFrame = (ViewGroup) layout.findViewById(R.id.widget_frame);
        if (widgetFrame != null) {
            if (widgetLayoutResource != 0) {
                inflater.inflate(widgetLayoutResource, widgetFrame);
            } else {
                widgetFrame.setVisibility(View.GONE);
            }
        }
        return layout;
    }

    /** 把标题、摘要、背景、留白和可用状态绑到行视图上。 */
    public void onBindView(View view) {
        preferenceView = view;
        TextView titleView = (TextView) view.findViewById(R.id.title);
        if (titleView != null) {
            CharSequence title = getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (titleColorRes != 0) {
                titleView.setTextColor(context.getResources().getColor(titleColorRes));
            }
        }
        bindSummaryView(view);
        if (itemBackgroundRes != 0) {
            view.setBackgroundResource(itemBackgroundRes);
        }
        if (paddingRes != 0) {
            int padding = context.getResources().getDimensionPixelSize(paddingRes);
            view.setPadding(padding * (1 + indentLevel), view.getPaddingTop(), padding, view.getPaddingBottom());
        }
        setEnabledStateOnViews(view, isEnabled());
    }

    /** 摘要：有就显示，没有就收起。 */
    public void bindSummaryView(View view) {
        TextView summaryView = (TextView) view.findViewById(R.id.summary);
        if (summaryView != null) {
            CharSequence summary = getSummary();
            if (!TextUtils.isEmpty(summary)) {
                summaryView.setText(summary);
                summaryView.setVisibility(View.VISIBLE);
            } else {
                summaryView.setVisibility(View.GONE);
            }
        }
    }

    private void setEnabledStateOnViews(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                setEnabledStateOnViews(group.getChildAt(i), enabled);
            }
        }
    }

    /* ---------- 点击 ---------- */

    /** 本项被点：子类在这里切换值或弹出对话框。 */
    public void onClick() {
    }

    /** 列表里这一行被点：可用时先交给 onClick，带跳转意图的再打开它。 */
    public void onClick(PreferenceScreen preferenceScreen) {
        if (!isEnabled()) {
            return;
        }
        onClick();
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /* ---------- 变更通知 ---------- */

    public void setOnChangeListener(AdSetupParams listener) {
        onChangeListener = listener;
    }

    /** 新值要存之前问一声变更监听；这里没有谁登记监听来拦，新值一律照存。 */
    public boolean callChangeListener(Object newValue) {
        return true;
    }

    /** 本项的显示变了：列表重绘这一行。 */
    public void notifyChanged() {
        if (onChangeListener != null) {
            onChangeListener.notifyDataSetChanged();
        }
    }

    /** 项的增删或顺序变了：列表重排。 */
    public void notifyHierarchyChanged() {
        if (onChangeListener != null) {
            onChangeListener.tickCount();
        }
    }

    /* ---------- 依赖 ---------- */

    public Preference findPreferenceByKey(String key) {
        if (TextUtils.isEmpty(key) || preferenceManager == null) {
            return null;
        }
        return preferenceManager.findPreference(key);
    }

    /** 挂进设置树：登记到所依赖的设置项，并随即取它的状态。 */
    public void onAttachedToHierarchy() {
        if (TextUtils.isEmpty(noInterstitialAdKey)) {
            return;
        }
        Preference preference = findPreferenceByKey(noInterstitialAdKey);
        if (preference == null) {
            throw new IllegalStateException("Dependency \"" + noInterstitialAdKey
                    + "\" not found for preference \"" + appOutSceneDialogEndAdKey
                    + "\" (title: \"" + accountLoginDeviceKey + "\"");
        }
        if (preference.dependents == null) {
            preference.dependents = new ArrayList<Preference>();
        }
        preference.dependents.add(this);
        onDependencyChanged(preference, preference.shouldDisableDependents());
    }

    /** 所在的界面显示出来时调用，需要时子类（如设置屏）在这里展开自己。 */
    public void onAttachedToActivity() {
    }

    /** 所在的界面要销毁：还开着的窗口在这里关掉。 */
    public void onDetached() {
    }

    /** 从设置树移除前：不再依赖别的设置项。 */
    public void onPrepareForRemoval() {
        if (noInterstitialAdKey != null) {
            Preference preference = findPreferenceByKey(noInterstitialAdKey);
            if (preference != null && preference.dependents != null) {
                preference.dependents.remove(this);
            }
        }
    }

    public void notifyDependencyChanged(boolean disableDependents) {
        if (dependents == null) {
            return;
        }
        for (int i = 0; i < dependents.size(); i++) {
            dependents.get(i).onDependencyChanged(this, disableDependents);
        }
    }

    public void onDependencyChanged(Preference dependency, boolean disableDependent) {
        if (dependencyMet == disableDependent) {
            dependencyMet = !disableDependent;
            notifyDependencyChanged(shouldDisableDependents());
            notifyChanged();
        }
    }

    public boolean shouldDisableDependents() {
        return !isEnabled();
    }

    /* ---------- 存取 ---------- */

    public SharedPreferences getSharedPreferences() {
        return preferenceManager == null ? null : preferenceManager.getSharedPreferences();
    }

    public boolean shouldPersist() {
        return preferenceManager != null && persistent && hasKey();
    }

    public boolean persistString(String value) {
        if (!shouldPersist()) {
            return false;
        }
        if (TextUtils.equals(value, getPersistedString(null))) {
            return true;
        }
        getSharedPreferences().edit().putString(appOutSceneDialogEndAdKey, value).apply();
        return true;
    }

    public String getPersistedString(String defaultReturnValue) {
        if (!shouldPersist()) {
            return defaultReturnValue;
        }
        return getSharedPreferences().getString(appOutSceneDialogEndAdKey, defaultReturnValue);
    }

    public boolean persistBoolean(boolean value) {
        if (!shouldPersist()) {
            return false;
        }
        if (value == getPersistedBoolean(!value)) {
            return true;
        }
        getSharedPreferences().edit().putBoolean(appOutSceneDialogEndAdKey, value).apply();
        return true;
    }

    public boolean getPersistedBoolean(boolean defaultReturnValue) {
        if (!shouldPersist()) {
            return defaultReturnValue;
        }
        return getSharedPreferences().getBoolean(appOutSceneDialogEndAdKey, defaultReturnValue);
    }

    /* ---------- 保存/恢复界面状态 ---------- */

    public void dispatchSaveInstanceState(Bundle container) {
        if (hasKey()) {
            superCalled = false;
            Parcelable state = onSaveInstanceState();
            if (!superCalled) {
                throw new IllegalStateException("Derived class did not call super.onSaveInstanceState()");
            }
            if (state != null) {
                container.putParcelable(appOutSceneDialogEndAdKey, state);
            }
        }
    }

    public void dispatchRestoreInstanceState(Bundle container) {
        if (hasKey()) {
            Parcelable state = container.getParcelable(appOutSceneDialogEndAdKey);
            if (state != null) {
                superCalled = false;
                onRestoreInstanceState(state);
                if (!superCalled) {
                    throw new IllegalStateException("Derived class did not call super.onRestoreInstanceState()");
                }
            }
        }
    }

    /** 本类自己不存界面状态（值在 SharedPreferences 里）。 */
    public Parcelable onSaveInstanceState() {
        superCalled = true;
        return BaseSavedState.EMPTY_STATE;
    }

    public void onRestoreInstanceState(Parcelable state) {
        superCalled = true;
    }

    @Override
    public int compareTo(Preference another) {
        if (order != another.order) {
            return order < another.order ? -1 : 1;
        }
        CharSequence title = accountLoginDeviceKey;
        CharSequence otherTitle = another.accountLoginDeviceKey;
        if (title == otherTitle) {
            return 0;
        } else if (title == null) {
            return 1;
        } else if (otherTitle == null) {
            return -1;
        }
        return title.toString().compareToIgnoreCase(otherTitle.toString());
    }

    /** 变更监听（设置列表的适配器）：一行变了就重绘，项的增删或顺序变了就重排。 */
    public interface AdSetupParams {
        void notifyDataSetChanged();

        void tickCount();
    }

    /** 设置项保存界面状态的基类。 */
    public static class BaseSavedState extends AbsSavedState {
        public BaseSavedState(Parcel source) {
            super(source);
        }

        public BaseSavedState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.Creator<BaseSavedState> CREATOR = new Parcelable.Creator<BaseSavedState>() {
            @Override
            public BaseSavedState createFromParcel(Parcel in) {
                return new BaseSavedState(in);
            }

            @Override
            public BaseSavedState[] newArray(int size) {
                return new BaseSavedState[size];
            }
        };
    }

    /** 子类（设置屏、时间设置项等）在它上面加自己的字段。 */
    public static class SavedState extends BaseSavedState {
        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
