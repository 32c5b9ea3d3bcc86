/*
 * Shows one paged, pull-to-refresh product list whose app type, group type and category come from
 * the fragment arguments. Requests run on a background executor through the injected presenter,
 * and answers return through onProductListResult. That callback uses the shared page field to
 * decide whether to replace or append rows, and it mirrors lists with category 0 into
 * ProductCache. Item clicks turn the app type and group type into a stat location, then open
 * either the product detail or a quick function. Category changes come through update, which
 * resets paging and reloads now or on the next visibility.
 */
package com.hz.wzsdk.ui.ui.fragments.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.cache.ProductCache;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.BaseView.ProductViews.ProductListView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.product.ProductListBean;
import com.hz.wzsdk.ui.home.product.ProductListPresenter;
import com.hz.wzsdk.ui.ui.adapter.product.ProductListAdapter;

/**
 * desc   :产品列表子页面
 */
public class ProductListFragment extends BaseCoreFragment implements ProductListView {
    /**
     * These are the argument keys; update also rewrites the category key, so the latest category
     * is read back if the arguments are read again.
     */
    private static final String PRODUCT_LIST_APP_TYPE_KEY = "PRODUCT_LIST_APP_TYPE_KEY";

    private static final String PRODUCT_LIST_GROUP_TYPE_KEY = "PRODUCT_LIST_GROUP_TYPE_KEY";

    private static final String PRODUCT_LIST_CAT_ID_KEY = "PRODUCT_LIST_CAT_ID_KEY";

    /**
     * Pages are numbered from 1. A result that arrives while page is 1 replaces the list, and any
     * higher page appends to it. The background task reads this field when it runs.
     */
    private int page = 1;
    private int appType;
    private int groupType;
    private int catId;

    private ProductListAdapter mProductListAdapter;
    private CustomRecyclerView mCrvList;

    /**
     * Set only by a pull refresh that passes the throttle; the first-page result clears it and
     * calls refreshComplete.
     */
    private boolean mIsPullRefresh;
    /**
     * The time of the last accepted pull refresh; it starts at 0, so the first pull always passes
     * the 10-second check.
     */
    private long lastRefreshTime;

    @Inject
    private ProductListPresenter mProductListPresenter;

    public static ProductListFragment newInstance(int appType, int groupType, int catId) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PRODUCT_LIST_APP_TYPE_KEY, appType);
        bundle.putInt(PRODUCT_LIST_GROUP_TYPE_KEY, groupType);
        bundle.putInt(PRODUCT_LIST_CAT_ID_KEY, catId);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCrvList.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A pull within 10 s of the last accepted one only stops the spinner and keeps the
                // current rows. For example, a second pull 4000 ms later fails 4000 > 10000.
                if (System.currentTimeMillis() - lastRefreshTime > 10 * 1000) {
                    mIsPullRefresh = true;
                    page = 1;
                    lastRefreshTime = System.currentTimeMillis();
                    getData(groupType, catId);
                } else {
                    hideLoading(null);
                    mCrvList.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore() {
                // The page is incremented before the request, so the request asks for the next
                // page and its result takes the append branch.
                page++;
                getData(groupType, catId);
            }
        });

        mProductListAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<ProductBean>() {
            @Override
            public void onItemClick(View view, ProductBean itemData, int position) {

                // pos stays 0 for any type pair outside app type 1 or 2 with group type 1 to 3.
                int pos = 0;
                if (1 == appType) {
                    // 游戏
                    if (1 == groupType) {
                        pos = PutStatHelper.PutStatLocationEnumNew.LOC_PRODUCTLIB_GAME_PROFIT.index;
                    } else if (2 == groupType) {
                        pos = PutStatHelper.PutStatLocationEnumNew.LOC_PRODUCTLIB_GAME_HOT.index;
                    } else if (3 == groupType) {
                        pos = PutStatHelper.PutStatLocationEnumNew.LOC_PRODUCTLIB_GAME_NEW.index;
                    }
                } else if (2 == appType) {
                    // 应用
                    if (1 == groupType) {
                        pos = PutStatHelper.PutStatLocationEnumNew.LOC_PRODUCTLIB_APP_PROFIT.index;
                    } else if (2 == groupType) {
                        pos = PutStatHelper.PutStatLocationEnumNew.LOC_PRODUCTLIB_APP_HOT.index;
                    } else if (3 == groupType) {
                        pos = PutStatHelper.PutStatLocationEnumNew.LOC_PRODUCTLIB_APP_NEW.index;
                    }
                }

                // An item without a function option is a plain product: the click is reported, and
                // recommended apps also report node action 4. Integer.parseInt throws
                // NumberFormatException if the version code is not numeric.
                if (TextUtils.isEmpty(itemData.getFuncOpt())) {
                    PutStatHelper.getInstance().reportClick(itemData.getAppId(), pos);
                    if (itemData.getIsRecApp() == 1) {
                        RecommendNodesManager.getInstance().reportNodeAction(itemData.getAppId(), Integer.parseInt(itemData.getAppVersionCode()), "", 4, itemData.getPackageName());
                    }

                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(itemData.getAppId()));
                } else {
                    // For a function item, app id 0 passes the item's own function parameter; any
                    // other id is passed as the parameter instead.
                    if (itemData.getAppId() == 0) {
                        QuickManager.INSTANCE.start(getContext(), itemData.getFuncType(),
                                itemData.getFuncOpt(), itemData.getFuncParam());
                    } else {
                        QuickManager.INSTANCE.start(getContext(), itemData.getFuncType(),
                                itemData.getFuncOpt(), String.valueOf(itemData.getAppId()));
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // initListener dereferences mCrvList and mProductListAdapter, so it relies on this method
        // having run first.
        mCrvList = findViewById(R.id.crv_product_list);
        mCrvList.setLayoutManager(new LinearLayoutManager(_mActivity.getBaseContext()));
        mCrvList.setLoadMoreEnabled(true);
        mCrvList.setRefreshEnabled(true);

        // When the arguments are missing, the defaults are app type 2, group type 1 and category
        // 0.
        appType = getSupportArguments().getInt(PRODUCT_LIST_APP_TYPE_KEY, 2);
        groupType = getSupportArguments().getInt(PRODUCT_LIST_GROUP_TYPE_KEY, 1);
        catId = getSupportArguments().getInt(PRODUCT_LIST_CAT_ID_KEY, 0);

        // The adapter is built after the arguments are read because it takes appType and
        // groupType.
        mProductListAdapter = new ProductListAdapter(getActivity(), appType, groupType);
        mCrvList.setAdapter(mProductListAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProductListAdapter != null) {
            // Releases the ads held by the adapter.
            mProductListAdapter.destroyAd();
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The first load shows the loading view and takes the three-argument path with the flag
        // set to true.
        showLoading(null);
        getData(groupType, catId, true);
    }

    @Override
    public void onProductListResult(ProductListBean result, boolean isBusEvent) {
        // The loading view and the refresh spinner stop on every result, whichever branch follows.
        hideLoading(null);
        mCrvList.setRefreshing(false);
        if (page == 1) {
            if (mIsPullRefresh) {
                mIsPullRefresh = false;
                mCrvList.refreshComplete();
            }
            // A null or empty first page clears the adapter and shows the empty view instead of
            // keeping stale rows.
            if (result != null && result.getList() != null && result.getList().size() != 0) {
                mProductListAdapter.replaceAll(result.getList());

                // Only lists with category 0 are mirrored into the cache, as games for app type 1
                // and apps for app type 2. The first page replaces the cached list and later pages
                // add to it.
                if (appType == 1 && catId == 0) {
                    // 游戏库
                    ProductCache.getInstance().setGameList(result.getList());
                } else if (appType == 2 && catId == 0) {
                    // 应用库
                    ProductCache.getInstance().setAppList(result.getList());
                }
                hideEmptyView();
            } else {
                mProductListAdapter.clear();
                showEmptyView();
            }
        } else {
            // On a later page, a bus-event result appends nothing and marks the list as having no
            // more items.
            if (isBusEvent) {
                mCrvList.hasNoMore();
            } else {
                // A null later page appends nothing, but loading still completes; page keeps its
                // incremented value, so the next load-more asks for the following number.
                if (result != null) {
                    mProductListAdapter.addAll(result.getList());

                    if (appType == 1 && catId == 0) {
                        // 游戏库
                        ProductCache.getInstance().addGames(result.getList());
                    } else if (appType == 2 && catId == 0) {
                        // 应用库
                        ProductCache.getInstance().addApps(result.getList());
                    }
                }
                mCrvList.loadMoreComplete();
            }
        }
    }

    @Override
    public void onSupportVisible(boolean isInit) {
        super.onSupportVisible(isInit);
        // When the page returns to view (not the first time) while still on page 1, the first page
        // is reloaded. Once the user has paged further, the rows are kept.
        if (!isInit && page == 1) {
            onFirstLoadRemoteData();
        }
    }

    private void getData(final int type, final int catId) {
        // Refresh and load-more use this overload, which passes false as the flag.
        getData(type, catId, false);
    }

    private void getData(final int type, final int catId, final boolean isBusEvent) {
        // The presenter call runs on the executor thread, and page is read when the task runs
        // rather than when it is queued.
        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                mProductListPresenter.loadProductPage(page, catId, appType, type);
            }
        });
    }

    public void update(int catId) {
        // Paging resets to 1 and the category is stored in the arguments. If the fragment is
        // hidden, the method returns here, and onSupportVisible reloads later because page is 1.
        this.catId = catId;
        page = 1;

        getSupportArguments().putInt(PRODUCT_LIST_CAT_ID_KEY, catId);

        if (!isSupportVisible()) {
            return;
        }

        showLoading(null);

        getData(groupType, catId, true);
    }

}
