package com.yj.zbsdk.module.aso;

import android.widget.TextView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.core.base.BaseActivity;
import com.yj.zbsdk.module.aso.fragment.ASO_TaskHomeListFragment;

/** The task hall: the host app's title over the list of tasks. */
public class ASO_TaskHomeActivity extends BaseActivity {

    @Override
    public int onBindLayout() {
        return R.layout.zb_activity_aso_task_home;
    }

    @Override
    public void initData() {
        String title = SDKManager.get().getAppTitle();
        ((TextView) findViewById(R.id.tv_title)).setText(title == null ? getString(R.string.zb_task_hall) : title);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, ASO_TaskHomeListFragment.newInstance())
                    .commitNow();
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_my_task).setOnClickListener(v ->
                startActivity(new android.content.Intent(this, com.yj.zbsdk.module.zb.ZB_MyTaskActivity.class)));
        findViewById(R.id.tv_my_attention).setOnClickListener(v ->
                startActivity(new android.content.Intent(this, com.yj.zbsdk.module.zb.ZB_MyAttentionActivity.class)));
        findViewById(R.id.tv_my_fans).setOnClickListener(v ->
                startActivity(new android.content.Intent(this, com.yj.zbsdk.module.zb.ZB_MyFansActivity.class)));
    }
}
