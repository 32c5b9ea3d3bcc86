package com.yj.zbsdk.core.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the task SDK's screens: sets onBindLayout() as the content, then initView(),
 * initData() and initListener().
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int onBindLayout();

    public void initView() {
    }

    public abstract void initData();

    /** Sets the screen's listeners; a screen that does so in initView has nothing here. */
    public void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onBindLayout());
        initView();
        initData();
        initListener();
    }
}
