/*
 * Shows two five-column grids, recently played entries and collected entries, each capped at 10,
 * and reloads both from the presenter every time visibility changes. A long press starts a drag.
 * Dropping a played entry on the collect bar sends a collect request with action "1", and dropping
 * a collected entry on the option button sends one with action "2" and its collect id. The
 * presenter answers through collect(), which shows a toast and reloads both lists. Drag listeners
 * recolour the drop targets, and the option button's text also decides whether a tap on it
 * switches the parent pager.
 */
package com.hz.wzsdk.nodes.common.ui.lastplay.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.OnRecyclerItemClickListener;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.mvp.content.presenter.ContentPresenterImpl;
import com.hz.wzsdk.nodes.common.mvp.content.view.ContentView;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.CollectListBean;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.PlayListBean;
import com.hz.wzsdk.nodes.common.ui.lastplay.util.DragCallBack;
import com.hz.wzsdk.nodes.common.ui.lookaround.LookAroundPagerFragment;

import java.util.List;

public class LastPlayFragment extends BaseCoreFragment implements ContentView {

    /**
     * Injected rather than created here, and must be set before getData runs from
     * onSupportVisible.
     */
    @Inject
    ContentPresenterImpl presenter;
    private RecyclerView mRvListLast;
    private PlayAdapter playAdapter;
    private RecyclerView mRvListCollect;
    private CollectAdapter collectAdapter;
    private LinearLayout mLlCollect;
    private ItemTouchHelper collectItemTouchHelper;
    private TextView mTvOpt;
    private ItemTouchHelper deleteItemTouchHelper;

    /**
     * Issues both requests; the results arrive separately through getPlayList and getCollectList,
     * in either order.
     */
    private void getData() {
        presenter.loadPlayList();
        presenter.loadCollectList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_last_play;
    }

    @Override
    public void getPlayList(PlayListBean data) {
        // Unlike the collect list, a null or empty play result keeps the current items. With 15
        // items, subList(0, 10) shows the first 10, as a view backed by the returned list.
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            List<PlayListBean.ListBean> list = data.getList();
            if (list.size() > 10) {
                list = list.subList(0, 10);
            }
            playAdapter.replaceAll(list);
        }
    }

    @Override
    public void getCollectList(CollectListBean data) {
        // A null result keeps the current items, an empty list clears them, and the list is
        // capped at 10.
        if (data != null && data.getList() != null) {
            List<CollectListBean.ListBean> list = data.getList();
            if (list.size() > 10) {
                list = list.subList(0, 10);
            }
            collectAdapter.replaceAll(list);
        }
    }

    @Override
    public void collect(boolean isSuccess, String msg) {
        // Failures show nothing and skip the reload. On success an empty msg gives "收藏成功"
        // (collected), and any non-empty msg gives "删除成功" (deleted).
        if (isSuccess) {
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.toast("收藏成功");
            } else {
                ToastUtils.toast("删除成功");
            }
            getData();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps act only while the button reads "返回逛一逛" (back to browsing). While a drag
                // has switched the text to the delete prompt, taps are ignored. The pager switch
                // happens only when the parent is a LookAroundPagerFragment.
                if (mTvOpt.getText().equals("返回逛一逛")) {
                    if (getParentFragment() instanceof LookAroundPagerFragment) {
                        ((LookAroundPagerFragment) getParentFragment()).setCurrentItem(0, true);
                    }
                }
            }
        });
    }

    /**
     * Left empty because loading happens in onSupportVisible.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The whole layout, both grids and both drop targets included, is drawn rotated by 180
        // degrees.
        rootView.setRotation(180);
        mRvListLast = findViewById(R.id.rv_list_last);
        mRvListCollect = findViewById(R.id.rv_list_collect);
        mLlCollect = findViewById(R.id.ll_collect);
        mTvOpt = findViewById(R.id.tv_opt);
        mRvListLast.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        mRvListCollect.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        playAdapter = new PlayAdapter();
        mRvListLast.setAdapter(playAdapter);
        collectAdapter = new CollectAdapter();
        mRvListCollect.setAdapter(collectAdapter);
        // Has to run after both adapters exist, because each DragCallBack is built around an
        // adapter.
        initDrag();
    }

    private void initDrag() {
        // Each DragCallBack takes the adapter, the view dragged from, and the view acting as drop
        // target. Played entries target the collect bar.
        DragCallBack playDragCallBack = new DragCallBack(playAdapter, mRvListLast, mLlCollect);
        collectItemTouchHelper = new ItemTouchHelper(playDragCallBack);
        collectItemTouchHelper.attachToRecyclerView(mRvListLast);

        // Collected entries target the option button, which doubles as the delete zone.
        DragCallBack collectDragCallBack = new DragCallBack(collectAdapter, mLlCollect, mTvOpt);
        deleteItemTouchHelper = new ItemTouchHelper(collectDragCallBack);
        deleteItemTouchHelper.attachToRecyclerView(mRvListCollect);

        // Dragging starts only from this long press; ItemTouchHelper is driven by hand through
        // startDrag.
        mRvListLast.addOnItemTouchListener(new OnRecyclerItemClickListener(mRvListLast) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
                collectItemTouchHelper.startDrag(holder);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // A productType of "0" marks an app entry: it opens PRODUCT_DETAIL with the appId
                // and reports type 0. appVersionCode must be a decimal integer string here, or
                // Integer.parseInt throws. Any other type opens funcOpt and reports type 1 with
                // empty app fields.
                PlayListBean.ListBean listBean = playAdapter.getData().get(holder.getAdapterPosition());
                if ("0".equals(listBean.getProductType())) {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(listBean.getAppId()));
                    DataApi.getInstance().reportPlayInfo(0, listBean.getAppId(), Integer.parseInt(listBean.getAppVersionCode()), listBean.getAppVersionName(), "", "", "");
                } else {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), listBean.getFuncOpt());
                    DataApi.getInstance().reportPlayInfo(1, "", 0, "", listBean.getFuncOpt(), listBean.getFuncIcon(), listBean.getFuncName());
                }
            }
        });
        mRvListCollect.addOnItemTouchListener(new OnRecyclerItemClickListener(mRvListCollect) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
                deleteItemTouchHelper.startDrag(holder);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Same routing as the played grid, applied to the collected entry at the tapped
                // position.
                CollectListBean.ListBean listBean = collectAdapter.getData().get(holder.getAdapterPosition());

                if ("0".equals(listBean.getProductType())) {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(listBean.getAppId()));
                    DataApi.getInstance().reportPlayInfo(0, listBean.getAppId(), Integer.parseInt(listBean.getAppVersionCode()), listBean.getAppVersionName(), "", "", "");
                } else {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), listBean.getFuncOpt());
                    DataApi.getInstance().reportPlayInfo(1, "", 0, "", listBean.getFuncOpt(), listBean.getFuncIcon(), listBean.getFuncName());
                }
            }
        });

        // While a played entry hovers over the collect bar, the bar takes the highlight colour;
        // otherwise colour 0 leaves it transparent.
        playDragCallBack.setDragListener(new DragCallBack.DragListener() {
            @Override
            public void clearView() {
            }

            @Override
            public void onHoverChanged(boolean isHover) {
                if (isHover) {
                    mLlCollect.setBackgroundColor(getResources().getColor(R.color.hzwz_color_2c0b28));
                } else {
                    mLlCollect.setBackgroundColor(0);
                }
            }

            @Override
            public void onDragHover(boolean isHover) {
                if (isHover) {
                    mLlCollect.setBackgroundColor(getResources().getColor(R.color.hzwz_color_2c0b28));
                } else {
                    mLlCollect.setBackgroundColor(0);
                }
            }

            @Override
            public void onItemDropped(RecyclerView.ViewHolder holder) {
                // The position is read at drop time, so it indexes the adapter's current data.
                int layoutPosition = holder.getAdapterPosition();
                List<PlayListBean.ListBean> playListData = playAdapter.getData();
                // Collect request with action "1" and an empty collect id. App entries send their
                // app fields with a null funcOpt, other entries send null app fields and their
                // func fields. The outcome comes back through collect().
                if ("0".equals(playListData.get(layoutPosition).getProductType())) {
                    presenter.reportCollect(playListData.get(layoutPosition).getProductType(), playListData.get(layoutPosition).getAppId(),
                            playListData.get(layoutPosition).getAppVersionCode(), playListData.get(layoutPosition).getAppVersionName(),
                            null, "1", playListData.get(layoutPosition).getAppIcon(), playListData.get(layoutPosition).getAppName(),
                            "");
                } else {
                    presenter.reportCollect(playListData.get(layoutPosition).getProductType(), null, null, null,
                            playListData.get(layoutPosition).getFuncOpt(), "1", playListData.get(layoutPosition).getFuncIcon(), playListData.get(layoutPosition).getFuncName(), "");

                }
            }
        });

        collectDragCallBack.setDragListener(new DragCallBack.DragListener() {
            @Override
            public void clearView() {
            }

            @Override
            public void onHoverChanged(boolean isHover) {
                // A true value turns the option button into the delete zone with the prompt
                // "拖拽到此处进行删除" (drag here to delete). A false value restores "返回逛一逛" and its
                // colour, which also re-enables the tap handler in initListener.
                if (isHover) {
                    mTvOpt.setBackgroundColor(getResources().getColor(R.color.hzwz_color_ff7b7b));
                    mTvOpt.setText("拖拽到此处进行删除");
                } else {
                    mTvOpt.setBackgroundColor(getResources().getColor(R.color.hzwz_color_692862));
                    mTvOpt.setText("返回逛一逛");
                }
            }

            @Override
            public void onDragHover(boolean isHover) {
                // Only the colour changes between the two delete shades; the text stays on the
                // delete prompt.
                if (isHover) {
                    mTvOpt.setBackgroundColor(getResources().getColor(R.color.hzwz_color_ff304e));
                    mTvOpt.setText("拖拽到此处进行删除");
                } else {
                    mTvOpt.setBackgroundColor(getResources().getColor(R.color.hzwz_color_ff7b7b));
                    mTvOpt.setText("拖拽到此处进行删除");
                }
            }

            @Override
            public void onItemDropped(RecyclerView.ViewHolder holder) {
                int layoutPosition = holder.getAdapterPosition();
                List<CollectListBean.ListBean> collectListData = collectAdapter.getData();
                // Same field split as the collect drop, but with action "2" and the entry's
                // collectId, so the request names the collected record.
                if ("0".equals(collectListData.get(layoutPosition).getProductType())) {
                    presenter.reportCollect(collectListData.get(layoutPosition).getProductType(), collectListData.get(layoutPosition).getAppId(),
                            collectListData.get(layoutPosition).getAppVersionCode(), collectListData.get(layoutPosition).getAppVersionName(),
                            null, "2", collectListData.get(layoutPosition).getAppIcon(), collectListData.get(layoutPosition).getAppName(),
                            collectListData.get(layoutPosition).getCollectId());
                } else {
                    presenter.reportCollect(collectListData.get(layoutPosition).getProductType(), null, null, null,
                            collectListData.get(layoutPosition).getFuncOpt(), "2", collectListData.get(layoutPosition).getFuncIcon(),
                            collectListData.get(layoutPosition).getFuncName(),
                            collectListData.get(layoutPosition).getCollectId());

                }
            }
        });
    }

    @Override
    public void onSupportVisible(boolean isSupportVisible) {
        super.onSupportVisible(isSupportVisible);
        // Reloads for both true and false values of isSupportVisible, so each visibility change
        // triggers two requests.
        getData();
    }

}
