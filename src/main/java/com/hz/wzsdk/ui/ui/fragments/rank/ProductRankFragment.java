package com.hz.wzsdk.ui.ui.fragments.rank;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.adapter.product.ProductListAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

import java.util.ArrayList;

/**
 * The product ranks (hot, profit, new): the products of an app type (0 all, 1 games, 2 apps) in the
 * order of the rank's group type; a row opens the product's detail. Each rank loads its own page.
 */
public abstract class ProductRankFragment extends MainHeaderFragment {
    static final String APP_TYPE_KEY = "app_type";

    private ProductListAdapter mAdapter;
    private TextView mTvEmpty;

    /** The rank's group type, as its presenter sends it. */
    protected abstract int getGroupType();

    /** Loads the rank's first page through its presenter. */
    protected abstract void loadRank(int appType, int groupType);

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_wz_page_list;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        int appType = getSupportArguments().getInt(APP_TYPE_KEY, 0);
        RecyclerView rvList = findChildViewById(R.id.rv_page_list);
        mTvEmpty = findChildViewById(R.id.tv_page_empty);
        mAdapter = new ProductListAdapter(getActivity(), appType, getGroupType());
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<ProductBean>() {
            @Override
            public void onItemClick(View view, ProductBean item, int position) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
            }
        });
    }

    @Override
    protected void initData() {
        loadRank(getSupportArguments().getInt(APP_TYPE_KEY, 0), getGroupType());
    }

    /** Shows a rank page the presenter delivered. */
    protected void showRank(CommonBaseRankListBean result, boolean isEmpty) {
        if (isEmpty || result == null || result.getList() == null || result.getList().isEmpty()) {
            mAdapter.clear();
            mTvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mTvEmpty.setVisibility(View.GONE);
        mAdapter.replaceAll(new ArrayList<ProductBean>(result.getList()));
    }

    public void onError(String msg) {
        mTvEmpty.setVisibility(View.VISIBLE);
    }
}
