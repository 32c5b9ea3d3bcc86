/*
 * Shows a vertical list of promoted products under a tip line, with two links that open a fuller
 * list. The constructor inflates the layout into this view, binds its children, puts a
 * PromoteListAdapter on a RecyclerView and then wires the click handlers; callers supply rows
 * through updateList. Tapping a row branches on the product type: type 0 opens a product detail
 * page by app id, and any other type opens the row's function option and reports a play record.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.task;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.PromoteListAdapter;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;

import java.util.List;

/**
 * 任务推广视图
 */
public class TaskPromoteView extends LinearLayout {

    private TextView tvMore;
    private ShapeTextView tvLookMore;
    private RecyclerView recyclerView;

    /**
     * Created in initViews from the view's context cast to Activity, so this view must be built
     * with an Activity context.
     */
    private PromoteListAdapter adapter;

    public TaskPromoteView(Context context) {
        this(context, null);
    }

    public TaskPromoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the findViewById calls in initViews can find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_task_promote, this);
        initViews();
    }

    private void initViews() {
        tvMore = findViewById(R.id.tv_more);
        tvTips = findViewById(R.id.tv_tips);
        recyclerView = findViewById(R.id.recycler);
        tvLookMore = findViewById(R.id.tv_look_more);


        // The HTML font tag shows the "做任务" phrase in red inside the tip.
        tvTips.setText(Html.fromHtml("以下产品中，点击<font color=\"#FF304E\">“做任务”</font>可赚钱，做的越多，收益越高"));

        adapter = new PromoteListAdapter((Activity) getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list moves with its scrolling parent instead of taking
        // the scroll itself.
        recyclerView.setNestedScrollingEnabled(false);

        // Must run after the adapter is created, because initListeners registers the item listener
        // on it.
        initListeners();
    }

    private TextView tvTips;

    private void initListeners() {
        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PromoteBean>() {
            @Override
            public void onItemClick(View view, PromoteBean promote, int position) {
                // Type 0 opens PRODUCT_DETAIL with the app id as text, so an id of 42 is passed as
                // "42".
                if (promote.getProductType() == 0) {
                    QuickManager.INSTANCE.startWithAndroid(TaskPromoteView.this.getContext(), "PRODUCT_DETAIL", String.valueOf(promote.getAppId()));
                } else {
                    QuickManager.INSTANCE.startWithAndroid(TaskPromoteView.this.getContext(), promote.getFuncOpt());
                    // Only the function-option branch reports a play record, built from the row's
                    // option, icon and name.
                    DataApi.getInstance().reportPlayInfo(1, "", 0, "", promote.getFuncOpt(), promote.getFuncIcon(), promote.getFuncName());
                }

            }
        });

        // This link and tvLookMore open the same LOOK_AROUND_MORE_LIST route with "2", and both
        // ignore fast repeat taps.
        tvMore.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "LOOK_AROUND_MORE_LIST", "2");
            }
        });
        tvLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "LOOK_AROUND_MORE_LIST", "2");
            }
        });
    }

    public void updateList(List<PromoteBean> list) {
        // Replaces every current row with the given list rather than appending to it.
        adapter.replaceAll(list);
    }

}
