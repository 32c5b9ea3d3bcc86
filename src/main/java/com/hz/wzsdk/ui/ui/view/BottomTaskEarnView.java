/*
 * A bottom panel that shows apps in a four-column grid where only one can be picked at a time. The
 * first app is picked by default. The close and decline links forward their taps to the PopAction
 * listener. The get button opens the task details for the picked app, records a stat and then
 * dismisses through the listener.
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
import com.hz.wzsdk.ui.ui.adapter.onekeyearn.FastTaskAdapter;

import java.util.List;

/**
 * desc 底部赚钱任务
 */
public class BottomTaskEarnView extends LinearLayout {

    private TextView tvDisincline;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private TextView btnGet;
    private FastTaskAdapter adapter;

    private OneKeyEarnManager.PopAction listener;

    /**
     * Stays null until setData gets a non-empty list or an item is tapped; while it is null, the
     * get button does nothing.
     */
    private OneKeyApp selectedApp;

    public BottomTaskEarnView(Context context) {
        this(context, null);
    }

    public BottomTaskEarnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_task_earn, this);
        // Must follow the inflate, because initView looks up the children that the inflate adds.
        initView();
    }

    private void setListeners() {
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickClose();
            }
        });
        tvDisincline.setOnClickListener(v -> {
            if (listener != null) {
                listener.showAd();
            }
        });
        // The details page opens at once, but onDismiss runs only from inside the stat callback,
        // so the panel stays up until that callback fires.
        btnGet.setOnClickListener(v -> {
            if (selectedApp != null) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", String.valueOf(selectedApp.getAppId()));
                EarnTaskRepository.getInstance().fetchFastCashActStat(OneKeyEarnManager.PopKey.ONE_KEY_TASK_EARN.getKey(), selectedApp.getAppId(), 1, show -> {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                    return null;
                });
            }
        });
        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<OneKeyApp>() {
            @Override
            public void onItemClick(View view, OneKeyApp data, int position) {
                // Clears every check before setting the tapped one, so exactly one item stays
                // checked; notifyDataSetChanged then redraws all rows to show the move.
                for (OneKeyApp datum : adapter.getData()) {
                    datum.setChecked(false);
                }
                data.setChecked(true);
                selectedApp = data;
                adapter.notifyDataSetChanged();

            }
        });
    }


    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        btnGet = findViewById(R.id.btn_get);
        tvDisincline = findViewById(R.id.tv_disincline);
        adapter = new FastTaskAdapter();
        // Four items per row: for example, six apps fill one full row and a second row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        // The selected state is set once here, and nothing in this view clears it.
        btnGet.setSelected(true);
        //点击事件
        setListeners();
    }


    public void setListener(OneKeyEarnManager.PopAction listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored, which keeps the previous items and selection. Otherwise the
     * first item is checked before replaceAll, so the first bind already shows it picked. This
     * changes the caller's own object.
     */
    public void setData(List<OneKeyApp> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        data.get(0).setChecked(true);
        selectedApp = data.get(0);
        adapter.replaceAll(data);
    }
}
