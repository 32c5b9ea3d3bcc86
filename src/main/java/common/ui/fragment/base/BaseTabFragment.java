package common.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import core.sdk.base.common.config.NovelRuntime;

/**
 * 首页/阅读器菜单里各个Tab页面的基类：layoutId不为0时由它加载布局，
 * 提供宿主Activity、应用Context，以及Tab销毁、恢复时的回调。
 */
public abstract class BaseTabFragment extends Fragment {

    /** 子类没有自己的视图时加载的布局 */
    public int layoutId;

    /** 子类在各个生命周期回调里置为true，表示该步骤已处理 */
    public boolean needsUpdate;

    /** 同上，书架Tab使用的名字 */
    public boolean lifecycleCalled;

    public Activity getHostActivity() {
        return getActivity();
    }

    public Context getAppContext() {
        Activity activity = getActivity();
        return activity != null ? activity.getApplicationContext() : NovelRuntime.getAppContext();
    }

    /** Fragment是否已经加到宿主Activity上 */
    public boolean isAttached() {
        return isAdded() && getActivity() != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        onTabResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onDestroyTabs();
        onTabDestroy();
    }

    /** Tab恢复显示时调用，子类刷新自己的Tab */
    public void onTabResume() {
        lifecycleCalled = true;
    }

    /** 页面销毁时调用，子类在这里销毁所有的tab，释放内存 */
    public void onDestroyTabs() {
        needsUpdate = true;
    }

    /** 同onDestroyTabs，书架Tab使用的名字 */
    public void onTabDestroy() {
        lifecycleCalled = true;
    }
}
