package com.hz.wzsdk.ui.ui.fragments.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.ui.BaseView.RankViews.HotRankView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.home.rank.HotRankPresenter;
import com.hz.wzsdk.ui.ui.adapter.product.ProductListAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

import java.util.ArrayList;

/**
 * 热销榜 (RANK_HOT_ALL / RANK_HOT_APP / RANK_HOT_GAME): the best selling products of an app type
 * (0 all, 1 games, 2 apps); a row opens the product's detail.
 */
public class HotRankFragment extends MainHeaderFragment implements HotRankView {
    private static final String APP_TYPE_KEY = "app_type";
    private static final int GROUP_TYPE = 2;

    @Inject
    private HotRankPresenter mPresenter;

    private ProductListAdapter mAdapter;
    private TextView mTvEmpty;

    public static HotRankFragment newInstance(int appType) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_rank_hot);
        bundle.putInt(APP_TYPE_KEY, appType);
        HotRankFragment fragment = new HotRankFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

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
        mAdapter = new ProductListAdapter(getActivity(), appType, GROUP_TYPE);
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
        mPresenter.loadHotRank(20, 1, getSupportArguments().getInt(APP_TYPE_KEY, 0), GROUP_TYPE);
    }

    @Override
    public void getHotRankResult(int groupType, CommonBaseRankListBean result, boolean isEmpty) {
        if (isEmpty || result == null || result.getList() == null || result.getList().isEmpty()) {
            mAdapter.clear();
            mTvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mTvEmpty.setVisibility(View.GONE);
        mAdapter.replaceAll(new ArrayList<ProductBean>(result.getList()));
    }

    @Override
    public void onError(String msg) {
        mTvEmpty.setVisibility(View.VISIBLE);
    }
}
