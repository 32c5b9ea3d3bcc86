package com.yj.zbsdk.module.zb;

import android.widget.TextView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.base.BaseActivity;

/** The user's own tasks, opened from the task hall. */
public class ZB_MyTaskActivity extends BaseActivity {

    @Override
    public int onBindLayout() {
        return R.layout.zb_activity_aso_task_home;
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.zb_my_task);
        ((TextView) findViewById(R.id.tv_my_task)).setText(R.string.zb_browsing_history);
        findViewById(R.id.ll_user).setVisibility(android.view.View.GONE);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, ZB_MyOrderReceivingFragment1.create(""))
                    .commitNow();
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_my_task).setOnClickListener(v ->
                startActivity(new android.content.Intent(this, ZB_BrowsingHistoryActivity.class)));
    }
}
