/*
 * A bottom panel that lists app sign-in tasks in a four-column grid, keeps one of them selected,
 * and passes user actions to a PopAction listener set from outside. setTasks preselects the first
 * task, and a tap on a grid item moves the selection to that item. The get button opens the
 * selected app's detail screen, reports the choice, and dismisses the panel through the listener
 * from the report callback. The close and decline clicks only call the listener, and every
 * listener call is skipped while no listener is set.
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
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.ui.adapter.onekeyearn.FastOtherAppAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BottomOtherSignView extends LinearLayout {

    private RecyclerView recyclerView;

    private ImageView closeButton;

    private TextView getButton;

    private OneKeyEarnManager.PopAction listener;
    private TextView disinclineView;
    /**
     * The task the get button acts on: null until setTasks receives a non-empty list or an item is
     * tapped.
     */
    private AppSignTaskListBean.AppSignTaskBean selectedTask;

    private FastOtherAppAdapter adapter;

    public BottomOtherSignView(Context context) {
        this(context, null);
    }

    public BottomOtherSignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_other_sign, this);
        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        getButton = findViewById(R.id.btn_get);
        disinclineView = findViewById(R.id.tv_disincline);

        adapter = new FastOtherAppAdapter();
        // Four columns, so for example six tasks fill one full row and two cells of a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        getButton.setSelected(true);
        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickClose();
                }
            }
        });
        disinclineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showAd();
                }
            }
        });
        getButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no task selected, tapping the button does nothing, not even a dismiss.
                if (selectedTask != null) {
                    //跳转应用
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(selectedTask.getAppId()));
                    // Report the chosen app for this pop, then notify the listener
                    EarnTaskRepository.getInstance().fetchFastCashActStat(OneKeyEarnManager.PopKey.ONE_KEY_OTHER_SIGN.getKey(), selectedTask.getAppId(), 1, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean ret) {
                            if (listener != null) {
                                listener.onDismiss();
                            }
                            // Function1 must return Unit, so null is returned. The ret flag is not
                            // checked, so the dismiss does not depend on what the report returns.
                            return null;
                        }
                    });
                }
            }
        });
        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<AppSignTaskListBean.AppSignTaskBean>(){
            @Override
            public void onItemClick(View itemView, AppSignTaskListBean.AppSignTaskBean appTask, int pos) {
                // Clearing every flag before marking the tapped item keeps a single checked item.
                // The full refresh redraws both the old and the new selection.
                for (AppSignTaskListBean.AppSignTaskBean bean : adapter.getData()) {
                    bean.setChecked(false);
                }
                appTask.setChecked(true);
                selectedTask = appTask;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setListener(OneKeyEarnManager.PopAction listener) {
        this.listener = listener;
    }

    public void setTasks(List<AppSignTaskListBean.AppSignTaskBean> tasks) {
        // A null or empty list returns early and leaves the current grid contents and selection
        // unchanged.
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        // The flag is set before replaceAll so the adapter draws the first item as checked.
        tasks.get(0).setChecked(true);
        selectedTask = tasks.get(0);
        adapter.replaceAll(tasks);
    }
}
