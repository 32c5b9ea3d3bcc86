/*
 * Base type for one tab of the novel home screen. It keeps the tab's context, its position index
 * and two flags, attached and selected, and it leaves building the view to subclasses. Selecting a
 * tab or calling onAttach sets attached, and onDetach clears it. Most lifecycle hooks here either
 * do nothing or only log in debug builds, so each subclass overrides the ones it needs.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.sdk.base.common.config.NovelRuntime;

public abstract class NovelTab {
    /**
     * Logging in every hook follows the runtime's debug switch.
     */
    public static final boolean DEBUG = NovelRuntime.DEBUG;

    public int index;

    public Context context;
    //tag if attach method was called
    public boolean attached = false;
    /**
     * Set by onTabSelected and cleared by onTabUnselected; unlike attached, it is left unchanged
     * by onDetach.
     */
    public boolean selected;

    public void onNightModeChanged(boolean isNightMode) {
        if (DEBUG) {
            Log.d("NovelTab", getClass().getSimpleName() + " onNightModeChanged ");
        }
    }

    public void onDestroy() {
        if (DEBUG) {
            Log.d("NovelTab", getClass().getSimpleName() + " onDestroy ");
        }
    }

    public void onTabSelected() {
        if (DEBUG) {
            Log.d("NovelTab", getClass().getSimpleName() + " onTabSelected ");
        }
        // Selecting also marks the tab attached, so a tab that is selected without an onAttach
        // call still reports isAttached as true.
        attached = true;
        selected = true;
    }

    public void onTabUnselected() {
        selected = false;
        if (DEBUG) {
            Log.d("NovelTab", getClass().getSimpleName() + " onTabUnSelected ");
        }
    }

    public NovelTab(Context context) {
        this.context = context;
    }

    /**
     * Each subclass builds and returns the tab's root view here.
     */
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public Context getContext() {
        return context;
    }

    public void onAttach(Activity activity) {
        // Replaces the context from the constructor with this activity; getActivity falls back on
        // it when no activity field was set.
        context = activity;
        attached = true;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * Loads the tab's content again. Does nothing here; web tabs reload their page.
     */
    public void onReload() {
    }

    public void loadData() {
    }

    /**
     * attached tag is set by {@link NovelTab#onAttach(Activity)} or when the tab is selected,
     * and cleared by {@link NovelTab#onDetach()}
     */
    public boolean isAttached() {
        return attached;
    }

    /**
     * attached set to false
     */
    public void onDetach() {
        attached = false;
    }

    /** 承载这个频道的页面，由翻页适配器在建视图前设好 */
    public Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** 翻页适配器设好的页面；没有时是 onAttach 传入的页面（context） */
    public Activity getActivity() {
        // Falls back to context only when it is an Activity; otherwise it returns the field, which
        // may be null.
        if (activity == null && context instanceof Activity) {
            return (Activity) context;
        }
        return activity;
    }
}
