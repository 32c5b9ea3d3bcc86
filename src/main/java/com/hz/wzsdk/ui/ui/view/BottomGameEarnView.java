/*
 * Shows a vertical list of game sub-tasks in a pop-up panel and turns the confirm tap into opening
 * a game detail page plus a report. Unlike the app panels it has no selection. Confirm always uses
 * index 0 of the adapter's current data and reports under the ONE_KEY_GAME_EARN key with id 0.
 * Close and decline taps go to the listener, and the listener is asked to dismiss only when the
 * report callback runs. While no listener is set, these taps have no effect.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.earn.task.EarnTaskRepository;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeySubTask;
import com.hz.wzsdk.ui.ui.adapter.onekeyearn.FastGameTaskAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 游戏赚取视图
 */
public class BottomGameEarnView extends LinearLayout {

    private ImageView closeButton;
    private RecyclerView recyclerView;
    private TextView confirmButton;
    private TextView disinclineText;

    private FastGameTaskAdapter adapter;
    private WeakReference<Activity> activityRef;

    private OneKeyEarnManager.PopAction listener;

    public BottomGameEarnView(Context context) {
        this(context, null);
    }

    public BottomGameEarnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the ids looked up in initViews must exist in
        // layout_bottom_game_earn.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_game_earn, this);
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

        adapter = new FastGameTaskAdapter();
        // A single vertical column, in normal order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        
        // Set once at setup and never cleared, whatever tasks are shown.
        confirmButton.setSelected(true);
        bindListeners();
    }

    /**
     * 设置监听器
     */
    private void bindListeners() {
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
            // Stops a tap made before setTasks supplied data, which would otherwise fail on
            // get(0).
            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                return;
            }
            // Routes by the first task's xad id only, and the other tasks in the list play no part
            // in this button.
            QuickManager.INSTANCE.startWithAndroid(getContext(),"GAME_GAME_DETAILS", adapter.getData().get(0).getXadId());

            // 上报
            EarnTaskRepository.getInstance().fetchFastCashActStat(
                            OneKeyEarnManager.PopKey.ONE_KEY_GAME_EARN.getKey(), 0, 1, (b) -> {
                                // Dismissal waits for the report callback, whose argument is
                                // ignored, and null is returned as the callback's result.
                                if (listener != null) {
                                    listener.onDismiss();
                                }
                                return null;
                            }
                    );
        });
    }

    /**
     * 设置游戏任务列表
     */
    public void setTasks(List<OneKeySubTask> data) {
        // Null or empty input keeps the tasks shown before, so confirm still launches the old
        // first task.
        if (data == null || data.isEmpty()) {
            return;
        }
        adapter.replaceAll(data);
    }

    /**
     * 设置Activity引用
     */
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * 设置监听器
     */
    public void setListener(OneKeyEarnManager.PopAction listener) {
        this.listener = listener;
    }
}
