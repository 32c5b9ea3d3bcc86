package com.yj.zbsdk.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the task SDK's pages: inflates onBindLayout(), then initView() and initListener(); a
 * lazy page loads its data (initData()) the first time it is shown, any other page right away.
 */
public abstract class BaseFragment extends Fragment {

    private boolean dataLoaded;

    public abstract int onBindLayout();

    /** Looks up and sets up the page's views; a page that does so in initData has nothing here. */
    public void initView() {
    }

    public abstract void initData();

    /** Sets the page's listeners; a page that does so in initData has nothing here. */
    public void initListener() {
    }

    public boolean isLazyLoad() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(onBindLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataLoaded = false;
        initView();
        initListener();
        if (!isLazyLoad()) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onVisible();
        }
    }

    /** The page has come into view; a lazy page loads its data the first time. */
    public void onVisible() {
        if (isLazyLoad()) {
            loadData();
        }
    }

    private void loadData() {
        if (!dataLoaded) {
            dataLoaded = true;
            initData();
        }
    }
}
