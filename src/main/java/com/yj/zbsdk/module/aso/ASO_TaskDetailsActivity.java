package com.yj.zbsdk.module.aso;

import android.widget.TextView;
import android.widget.Toast;

import com.yj.zbsdk.R;
import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.core.base.BaseActivity;
import com.yj.zbsdk.data.aso_home.AsoTaskInfoData;

/** A task's details from the task server: what to do and for how much; the user can take it. */
public class ASO_TaskDetailsActivity extends BaseActivity {

    public static final String EXTRA_ID = "task_id";
    public static final String EXTRA_ORDER = "task_order";

    private String taskId;
    /** The task's state for this user: 0 open, 1 taken, 2 handed in for audit. */
    private int status;

    @Override
    public int onBindLayout() {
        return R.layout.zb_activity_aso_task_details;
    }

    @Override
    public void initData() {
        taskId = getIntent().getStringExtra(EXTRA_ID);
        SDKManager.get().getAsoTaskDetails(taskId, this::show);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_more_comment).setOnClickListener(v -> startActivity(
                new android.content.Intent(this, com.yj.zbsdk.module.zb.ZB_MoreCvaluationActivity.class)
                        .putExtra("MOBILE_VALUE", taskId)));
        findViewById(R.id.btn_apply).setOnClickListener(v -> {
            if (status == 1) {
                commit();
                return;
            }
            // an app store task is checked by how long its app was used: that needs usage access
            if (!com.yj.zbsdk.core.utils.AppUtils.hasUsagePermission(this)) {
                startActivity(new android.content.Intent(this, ASO_PermissionsTipsActivity.class));
                return;
            }
            apply();
        });
    }

    /** A taken task is handed in for audit; the commit screen says when the audit is due. */
    private void commit() {
        SDKManager.get().commitAsoTask(taskId, auditTime -> {
            if (auditTime == null) {
                Toast.makeText(this, R.string.zb_task_commit_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            com.yj.zbsdk.module.zb.ZB_CommitSuccessActivity.to(this, auditTime);
            SDKManager.get().getAsoTaskDetails(taskId, this::show);
        });
    }

    private void apply() {
        SDKManager.get().applyAsoTask(taskId, task -> {
            if (task == null) {
                Toast.makeText(this, R.string.zb_task_apply_failed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.zb_task_applied, Toast.LENGTH_SHORT).show();
                show(task);
            }
        });
    }

    /** Keeps the task in the browsing history ("myHistory"), newest first, at most 20. */
    private void remember(AsoTaskInfoData task) {
        app.appeal.CachePresenter.Cache cache = new app.appeal.CachePresenter().getCache();
        org.json.JSONArray old = cache.getAsJSONArray("myHistory");
        org.json.JSONArray history = new org.json.JSONArray();
        try {
            history.put(new org.json.JSONObject(new com.google.gson.Gson().toJson(task)));
            for (int i = 0; old != null && i < old.length() && history.length() < 20; i++) {
                if (!task.getId().equals(old.getJSONObject(i).optString("id"))) {
                    history.put(old.getJSONObject(i));
                }
            }
        } catch (org.json.JSONException e) {
            return;
        }
        cache.put("myHistory", history);
    }

    private void show(AsoTaskInfoData task) {
        if (isFinishing()) {
            return;
        }
        if (task == null) {
            Toast.makeText(this, R.string.zb_task_load_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        remember(task);
        ((TextView) findViewById(R.id.tv_title)).setText(task.getTitle());
        ((TextView) findViewById(R.id.tv_task_price)).setText("+" + task.getPrice() + (task.getIs_coin() == 1 ? "金币" : "元"));
        ((TextView) findViewById(R.id.tv_task_desc)).setText(task.getDesc());
        ((TextView) findViewById(R.id.tv_task_steps)).setText(task.getSteps());
        ((TextView) findViewById(R.id.tv_task_remain)).setText(getString(R.string.zb_task_remain, task.getRemain_num()));
        status = task.getStatus();
        TextView apply = findViewById(R.id.btn_apply);
        apply.setEnabled(status != 2);
        apply.setText(status == 0 ? R.string.zb_task_apply : status == 1 ? R.string.zb_task_commit : R.string.zb_task_auditing);
    }
}
