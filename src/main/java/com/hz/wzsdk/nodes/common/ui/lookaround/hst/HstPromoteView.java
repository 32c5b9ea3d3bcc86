/*
 * Compound view that inflates a promotion layout, fills a grid of promoted apps and hosts a tabbed
 * task list below it. Each tab position is passed to PromoteTaskListFragment.newInstance, and the
 * fragment later sends it to HstTaskPresenter as the sort type, so positions 0 to 3 select four
 * server-side orderings. The tab and item listeners are wired once in the constructor. The task
 * area stays empty until setFragment supplies the host fragment, whose child fragment manager owns
 * every list placed in frame_task.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.common.widget.tablayout.listener.OnTabSelectListener;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.PromoteAppAdapter;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;

import java.util.List;

public class HstPromoteView extends LinearLayout {
    private TextView tipsText;
    private CustomGridView appGridView;
    private SlidingTabLayout tabLayout;
    private TextView tvMore;
    private ShapeTextView lookMoreView;
    private Fragment parentFragment;
    private PromoteAppAdapter appAdapter;
    /**
     * Order matters: the index in this array is the position the tab listener receives and passes
     * on as the list type.
     */
    String[] tabTitles = {"全部","人气","最新","价格"};

    public HstPromoteView(Context context) {
        this(context, null);
    }

    /**
     * Inflating into this view must come before initViews, since every findViewById there looks up
     * children of the inflated layout.
     */
    public HstPromoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_hst_promote, this);
        initViews();
    }

    private void initViews() {
        tipsText = findViewById(R.id.tv_hst_tips);
        appGridView = findViewById(R.id.cgv_promote_app);
        tabLayout = findViewById(R.id.tab_layout);
        tvMore = findViewById(R.id.tv_more);
        lookMoreView = findViewById(R.id.tv_look_more);

        // The tip text carries an inline font tag, so it goes through Html.fromHtml to render one
        // phrase in a highlight colour.
        tipsText.setText(Html.fromHtml("发布以下<font color=\"#FF304E\">“种草笔记”</font>到小红书，进行流量变现"));
        appAdapter = new PromoteAppAdapter(getContext());
        appGridView.setAdapter(appAdapter);
        appGridView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false does not consume the event, so the grid's own touch handling
                // still runs.
                return false;
            }
        });
        tabLayout.setupTitle(tabTitles);
        initListeners();
    }

    private void initListeners() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Both tab callbacks read parentFragment, so setFragment must have been called
                // before the user taps a tab. Each selection replaces the current list with a new
                // fragment for that position, and the new fragment loads its own data.
                FragmentTransaction ft = parentFragment.getChildFragmentManager().beginTransaction();
                ft.replace(R.id.frame_task, PromoteTaskListFragment.newInstance(position));
                ft.commit();

            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the current tab also builds a new fragment, so a second tap reloads
                // the list instead of doing nothing.
                FragmentTransaction ft = parentFragment.getChildFragmentManager().beginTransaction();
                ft.replace(R.id.frame_task, PromoteTaskListFragment.newInstance(position));
                ft.commit();
            }
        });
        appAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PromoteBean>() {
            @Override
            public void onItemClick(View view, PromoteBean item, int position) {
                // Type 0 items are apps: an installed one is launched by package name, and
                // otherwise its product detail page opens with the app id. Any other type runs the
                // item's own function option through QuickManager.
                if(item.getProductType() == 0){
                    if(AppUtils.isInstallApp(item.getPackageName())){
                        AppUtils.launchApp(item.getPackageName());
                    }else{
                        QuickManager.INSTANCE.startWithAndroid(getContext(),"PRODUCT_DETAIL", String.valueOf(item.getAppId()));
                    }
                } else {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), item.getFuncOpt());
                }
            }
        });
        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links open the same target, and the fast-double-click check drops repeat
                // taps so the action does not start twice.
                if (ClickUtils.isFastDoubleClick(v)) return;
                QuickManager.INSTANCE.startWithAndroid(getContext(), "OPEN_LITTLE_RED_EARN", "");
            }
        });
        lookMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) return;
                QuickManager.INSTANCE.startWithAndroid(getContext(), "OPEN_LITTLE_RED_EARN", "");
            }
        });

    }

    /**
     * Stores the host for later tab switches and immediately places the list for position 0, which
     * matches the first tab.
     */
    public void setFragment(Fragment fragment){
        parentFragment = fragment;
        FragmentTransaction ft = fragment.getChildFragmentManager().beginTransaction();
        ft.replace(R.id.frame_task, PromoteTaskListFragment.newInstance(0));
        ft.commit();
    }

    /**
     * Replaces the whole grid contents with the given list.
     */
    public void setPromoteList(List<PromoteBean> list){
        appAdapter.replaceAll(list);
    }
}
