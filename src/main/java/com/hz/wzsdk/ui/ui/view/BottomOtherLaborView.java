/*
 * A bottom panel that shows apps in a four-column grid, lets the user pick exactly one, and on the
 * get button launches that app's operation through QuickManager. The launch is followed by a
 * fast-cash stat report that passes the selected app's id, and the listener is told to dismiss
 * only inside that report's callback. setApps preselects the first app, and an item tap moves the
 * single check mark and the selectedApp field together.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BottomOtherLaborView extends LinearLayout {

    private TextView disinclineView;
    private TextView getButton;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private FastAppAdapter adapter;
    private OneKeyEarnManager.PopAction listener;
    /**
     * Null until setApps gets a non-empty list or an item is tapped; while null, the get button
     * does nothing.
     */
    private OneKeyApp selectedApp;

    public BottomOtherLaborView(Context context) {
        this(context, null);
    }

    public BottomOtherLaborView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_other_labor, this);
        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        getButton = findViewById(R.id.btn_get);
        disinclineView = findViewById(R.id.tv_disincline);

        adapter = new FastAppAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        getButton.setSelected(true);
        setListeners();
    }

    private void setListeners() {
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
                if (selectedApp != null) {
                    // The launch starts before the stat report and does not wait for it or depend
                    // on its result.
                    QuickManager.INSTANCE.startWithAndroid(getContext(), selectedApp.getFuncOpt(), selectedApp.getFuncParam());
                    EarnTaskRepository.getInstance().fetchFastCashActStat(OneKeyEarnManager.PopKey.ONE_KEY_OTHER_LABOR.getKey(), selectedApp.getAppId(), 1, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean) {
                            if (listener != null) {
                                // Dismissal waits for the stat callback, so the panel stays open
                                // until the report answers.
                                listener.onDismiss();
                            }
                            return null;
                        }
                    });
                }
            }
        });

        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<OneKeyApp>() {
            @Override
            public void onItemClick(View view, OneKeyApp oneKeyApp, int position) {
                // Clearing every checked flag before setting one keeps exactly one item checked;
                // notifyDataSetChanged redraws all cells so the old check mark disappears.
                for (OneKeyApp item : adapter.getData()) {
                    item.setChecked(false);
                }
                oneKeyApp.setChecked(true);
                selectedApp = oneKeyApp;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setListener(OneKeyEarnManager.PopAction listener) {
        this.listener = listener;
    }

    /**
     * 设置数据
     */
    public void setApps(List<OneKeyApp> oneKeyAppModel) {
        // A null or empty list leaves both the grid and selectedApp as they were.
        if (oneKeyAppModel != null && !oneKeyAppModel.isEmpty()) {
            // The first app is checked and selected up front so the get button works without a
            // tap; this sets the flag on the caller's own objects.
            oneKeyAppModel.get(0).setChecked(true);
            selectedApp = oneKeyAppModel.get(0);
            adapter.replaceAll(oneKeyAppModel);
        }
    }


}
