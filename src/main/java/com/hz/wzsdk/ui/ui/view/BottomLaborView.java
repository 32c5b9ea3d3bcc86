/*
 * Shows a four-column grid of labor apps that tracks one selected app, and turns the confirm tap
 * into a launch plus a report. setApps checks the first app and makes it the selection, and item
 * taps move the check. Unlike BottomAppView, confirm launches with the selected app's own function
 * option and parameter instead of a fixed route. It then reports the app id under the
 * ONE_KEY_LABOR key. The listener is asked to dismiss only from the report callback, and close and
 * decline taps reach it only when it is set.
 */
package com.hz.wzsdk.ui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.earn.task.EarnTaskRepository;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyApp;
import com.hz.wzsdk.ui.ui.adapter.onekeyearn.FastAppAdapter;

import java.util.List;

/**
 * 底部劳务列表视图
 * 用于展示一键赚的劳务应用列表
 */
public class BottomLaborView extends LinearLayout {

    private ImageView closeButton;
    private RecyclerView recyclerView;
    private TextView confirmButton;
    private TextView disinclineText;

    private FastAppAdapter adapter;
    /**
     * Null until setApps receives a non-empty list, and while it is null the confirm button does
     * nothing.
     */
    private OneKeyApp selectedApp; // 当前选中的应用

    private OneKeyEarnManager.PopAction listener;

    public BottomLaborView(Context context) {
        this(context, null);
    }

    public BottomLaborView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the ids looked up in initViews must exist in
        // layout_bottom_labor.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_labor, this);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        confirmButton = findViewById(R.id.btn_get);
        disinclineText = findViewById(R.id.tv_disincline);

        adapter = new FastAppAdapter();
        // Four cells per row, so for example six apps are laid out as rows of 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        
        // Set once at setup and never cleared, whether or not an app is chosen.
        confirmButton.setSelected(true);
        setClickListeners();
    }

    /**
     * 设置点击事件
     */
    private void setClickListeners() {
        closeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickClose();
            }
        });

        disinclineText.setOnClickListener(v -> {
            if (listener != null) {
                listener.showAd();
            }
        });

        confirmButton.setOnClickListener(v -> {
            if (selectedApp != null) {
                // Both the route and its argument come from the selected item, so each labor app
                // decides where the launch goes.
                QuickManager.INSTANCE.startWithAndroid(getContext(),selectedApp.getFuncOpt(),selectedApp.getFuncParam());
                // Reports the same selected app id, and dismissal happens only inside this
                // callback, not right after the launch.
                EarnTaskRepository.getInstance().fetchFastCashActStat(
                                OneKeyEarnManager.PopKey.ONE_KEY_LABOR.getKey(), selectedApp.getAppId(), 1, (b) -> {
                                    if (listener != null) {
                                        listener.onDismiss();
                                    }
                                    return null;
                                }
                        );
            }
        });
        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<OneKeyApp>() {
            @Override
            public void onItemClick(View view, OneKeyApp action, int position) {
                // Every item is cleared first so that only the tapped app stays checked, even if
                // the incoming list had several items already checked.
                for (OneKeyApp app : adapter.getData()) {
                    app.setChecked(false);
                }
                action.setChecked(true);
                selectedApp = action; // 更新 selectedApp
                // A full refresh is needed because both the previously checked cell and the new
                // one change and their positions are not tracked.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置弹窗操作监听
     */
    public void setListener(OneKeyEarnManager.PopAction listener) {
        this.listener = listener;
    }

    /**
     * 设置应用列表数据
     */
    public void setApps(List<OneKeyApp> apps) {
        // Null or empty input returns early and keeps the previous items and selection.
        if (apps == null || apps.isEmpty()) {
            return;
        }
        // Changes the caller's first item so it is drawn checked and matches the default
        // selection.
        apps.get(0).setChecked(true);
        selectedApp = apps.get(0); // 设置 selectedApp
        adapter.replaceAll(apps);
    }
}
