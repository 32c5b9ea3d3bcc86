package com.hz.wzsdk.core.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.core.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 核心模块 Fragment 基类：加载 getLayoutId 的布局，依次调用 initView、initListener、initData，
 * 首次可见时调用 onFirstLoadRemoteData，并提供加载中/空/错误视图、Handler 消息和 EventBus 事件。
 */
public abstract class BaseCoreFragment extends SupportFragment {

    protected Context mContext;

    protected View rootView;

    protected ViewPager mViewPager;

    protected List<Fragment> mFragments = new ArrayList<>();

    private boolean firstVisible = true;

    private View loadingView;
    private View emptyView;
    private View errorView;

    /**
     * The presenters of the {@link Inject} fields, attached to this page.
     */
    private final List<BasePresenter<?>> injectedPresenters = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            onHandler(msg);
        }
    };

    /**
     * The {@link Inject} presenters are there from construction on, so a parent page may ask a
     * page for data before that page is shown.
     */
    public BaseCoreFragment() {
        injectPresenters();
    }

    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * Click hook for pages that listen to their own views (View.OnClickListener); the base handles
     * no view, so a page's override calls super and then handles its ids.
     */
    public void onClick(View v) {
    }

    /**
     * 设置监听
     */
    protected void initListener() {
    }

    /**
     * 第一次可见时加载网络数据
     */
    protected void onFirstLoadRemoteData() {
    }

    /**
     * 每次可见时回调，isFirstVisible 为 true 表示第一次可见
     */
    public void onSupportVisible(boolean isFirstVisible) {
    }

    /**
     * Handler 消息回调
     */
    protected void onHandler(Message msg) {
    }

    /**
     * EventBus 事件，子类覆写处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initListener();
        initData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        boolean first = firstVisible;
        firstVisible = false;
        onSupportVisible(first);
        if (first) {
            onFirstLoadRemoteData();
        }
    }

    /**
     * Fills each {@link Inject} presenter field of this page (and its base classes) with a new
     * presenter attached to this page as its view.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void injectPresenters() {
        for (Class<?> cls = getClass(); cls != null && cls != BaseCoreFragment.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Inject.class) || !BasePresenter.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    BasePresenter presenter = (BasePresenter) field.getType().getDeclaredConstructor().newInstance();
                    presenter.attachView(this);
                    field.set(this, presenter);
                    injectedPresenters.add(presenter);
                } catch (Exception e) {
                    throw new IllegalStateException("can not inject " + field, e);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        for (BasePresenter<?> presenter : injectedPresenters) {
            presenter.detachView();
        }
        injectedPresenters.clear();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public <T extends View> T findViewById(@IdRes int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * 作为其他 Fragment 的子页面（如首页 Tab）时为基础模式，不显示返回按钮
     */
    protected boolean isBasic() {
        return getParentFragment() != null;
    }

    protected void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    protected void sendEmptyMessageDelayed(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    protected void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * 在 container 中显示加载中，container 为 null 时使用根布局
     */
    public void showLoading(ViewGroup container) {
        if (loadingView == null) {
            loadingView = new ProgressBar(mContext);
        }
        showStateView(loadingView, container);
    }

    public void hideLoading() {
        hideLoading(null);
    }

    public void hideLoading(ViewGroup container) {
        removeStateView(loadingView);
    }

    public void showEmptyView() {
        showEmptyView(null);
    }

    public void showEmptyView(ViewGroup container) {
        if (emptyView == null) {
            emptyView = buildTipView(R.string.hzwz_text_empty_data);
        }
        ((TextView) emptyView).setText(R.string.hzwz_text_empty_data);
        showStateView(emptyView, container);
    }

    /**
     * 在 container 中显示带指定文字的空视图，container 为 null 时使用根布局
     */
    public void showEmptyView(String text, ViewGroup container) {
        if (emptyView == null) {
            emptyView = buildTipView(R.string.hzwz_text_empty_data);
        }
        ((TextView) emptyView).setText(text);
        showStateView(emptyView, container);
    }

    public void hideEmptyView() {
        hideEmptyView(null);
    }

    public void hideEmptyView(ViewGroup container) {
        removeStateView(emptyView);
    }

    public void showErrorView() {
        showErrorView(false);
    }

    /**
     * 显示加载失败视图，clickRetry 为 true 时点击重新调用 onFirstLoadRemoteData
     */
    public void showErrorView(boolean clickRetry) {
        if (errorView == null) {
            errorView = buildTipView(R.string.hzwz_text_load_error);
        }
        if (clickRetry) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideErrorView();
                    onFirstLoadRemoteData();
                }
            });
        } else {
            errorView.setOnClickListener(null);
        }
        showStateView(errorView, null);
    }

    /**
     * 在 container 中显示加载失败视图（不可点击重试），container 为 null 时使用根布局
     */
    public void showErrorView(ViewGroup container) {
        if (errorView == null) {
            errorView = buildTipView(R.string.hzwz_text_load_error);
        }
        errorView.setOnClickListener(null);
        showStateView(errorView, container);
    }

    public void hideErrorView() {
        removeStateView(errorView);
    }

    public void hideErrorView(ViewGroup container) {
        removeStateView(errorView);
    }

    private View buildTipView(int textRes) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText(textRes);
        return textView;
    }

    private void showStateView(View stateView, ViewGroup container) {
        ViewGroup parent = container;
        if (parent == null && rootView instanceof ViewGroup) {
            parent = (ViewGroup) rootView;
        }
        if (parent == null || stateView == null) {
            return;
        }
        if (stateView.getParent() == parent) {
            return;
        }
        removeStateView(stateView);
        ViewGroup.LayoutParams params;
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            params = rlp;
        } else if (parent instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        parent.addView(stateView, params);
    }

    private void removeStateView(View stateView) {
        if (stateView != null && stateView.getParent() instanceof ViewGroup) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
        }
    }
}
