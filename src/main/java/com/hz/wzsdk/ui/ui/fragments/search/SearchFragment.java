package com.hz.wzsdk.ui.ui.fragments.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.contract.searching.SearchView;
import com.hz.wzsdk.ui.entity.search.HotSearchBean;
import com.hz.wzsdk.ui.entity.search.SearchHotProductBean;
import com.hz.wzsdk.ui.entity.search.SearchListBean;
import com.hz.wzsdk.ui.feature.search.SearchPresenter;
import com.hz.wzsdk.ui.ui.adapter.page.PageRowAdapter;
import com.hz.wzsdk.ui.ui.adapter.product.ProductListAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 (SEARCH): the hot words, the saved search history (latest first) and the hot products;
 * a search by the box, a hot word or a history word shows the apps found, updates the user's tag
 * with the word and moves it to the front of the history. A tap on an app opens its detail.
 */
public class SearchFragment extends MainHeaderFragment implements SearchView {

    /**
     * The search of apps and games (the task hall searches with 3, the game module with 2).
     */
    private static final int SEARCH_TYPE_APP = 1;
    /**
     * The hot products of every app type, as the search itself asks with appType 0.
     */
    private static final int HOT_APP_TYPE = 0;

    @Inject
    private SearchPresenter mPresenter;

    private List<String> mHistory;
    private EditText mEtSearch;
    private TextView mTvHotTitle, mTvHistoryTitle, mTvEmpty, mTvHotProductTitle;
    private RecyclerView mRvResult, mRvHotProduct;
    private PageRowAdapter<HotSearchBean.HotBean> mHotAdapter;
    private PageRowAdapter<String> mHistoryAdapter;
    private ProductListAdapter mResultAdapter, mHotProductAdapter;

    public static SearchFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_search);
        SearchFragment fragment = new SearchFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_wz_search;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mEtSearch = findChildViewById(R.id.et_search);
        mTvHotTitle = findChildViewById(R.id.tv_search_hot_title);
        mTvHistoryTitle = findChildViewById(R.id.tv_search_history_title);
        mTvEmpty = findChildViewById(R.id.tv_search_empty);
        mTvHotProductTitle = findChildViewById(R.id.tv_search_hot_product_title);

        mHotAdapter = new PageRowAdapter<>(R.layout.item_wz_page_tab, new PageRowAdapter.Texts<HotSearchBean.HotBean>() {
            @Override
            public CharSequence title(HotSearchBean.HotBean item) {
                return item.getName();
            }

            @Override
            public CharSequence desc(HotSearchBean.HotBean item) {
                return null;
            }
        });
        wordList(R.id.rv_search_hot, mHotAdapter);
        mHistoryAdapter = new PageRowAdapter<>(R.layout.item_wz_page_tab, new PageRowAdapter.Texts<String>() {
            @Override
            public CharSequence title(String item) {
                return item;
            }

            @Override
            public CharSequence desc(String item) {
                return null;
            }
        });
        wordList(R.id.rv_search_history, mHistoryAdapter);

        mRvResult = findChildViewById(R.id.rv_search_result);
        mResultAdapter = new ProductListAdapter(getActivity(), HOT_APP_TYPE, 0);
        mRvResult.setLayoutManager(new LinearLayoutManager(mContext));
        mRvResult.setAdapter(mResultAdapter);
        mRvHotProduct = findChildViewById(R.id.rv_search_hot_product);
        mHotProductAdapter = new ProductListAdapter(getActivity(), HOT_APP_TYPE, 0);
        mRvHotProduct.setLayoutManager(new LinearLayoutManager(mContext));
        mRvHotProduct.setAdapter(mHotProductAdapter);
    }

    private void wordList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findChildViewById(id);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findChildViewById(R.id.tv_search).setOnClickListener(v -> search(mEtSearch.getText().toString().trim()));
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(mEtSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
        mHotAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<HotSearchBean.HotBean>() {
            @Override
            public void onItemClick(View view, HotSearchBean.HotBean item, int position) {
                mEtSearch.setText(item.getName());
                search(item.getName());
            }
        });
        mHistoryAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<String>() {
            @Override
            public void onItemClick(View view, String item, int position) {
                mEtSearch.setText(item);
                search(item);
            }
        });
        RVAdapter.OnItemClickListener2<ProductBean> openProduct = new RVAdapter.OnItemClickListener2<ProductBean>() {
            @Override
            public void onItemClick(View view, ProductBean item, int position) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
            }
        };
        mResultAdapter.setOnItemClickListener(openProduct);
        mHotProductAdapter.setOnItemClickListener(openProduct);
    }

    @Override
    protected void initData() {
        mHistory = JsonUtils.parseJson2Obj(SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getTask_search_history(), ""),
                new TypeToken<List<String>>() {
                });
        if (mHistory == null) {
            mHistory = new ArrayList<>();
        }
        addSearchHistory(mHistory);
        mPresenter.loadHotSearchList();
        mPresenter.loadHotProducts(HOT_APP_TYPE);
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.toast(getString(R.string.hzwz_search_no_key));
            return;
        }
        mPresenter.saveSearchHistory(mHistory, keyword);
        mPresenter.loadSearchKeyword(keyword);
        showLoading();
        mPresenter.search(keyword, SEARCH_TYPE_APP);
    }

    @Override
    public void searchResult(SearchListBean result) {
        hideLoading();
        // the hot products give way to what was found
        mTvHotProductTitle.setVisibility(View.GONE);
        mRvHotProduct.setVisibility(View.GONE);
        if (result == null || result.getAppList() == null || result.getAppList().isEmpty()) {
            mResultAdapter.clear();
            mRvResult.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mResultAdapter.replaceAll(result.getAppList());
            mRvResult.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void getHotProductResult(int appType, SearchHotProductBean result) {
        if (appType != HOT_APP_TYPE || mRvResult.getVisibility() == View.VISIBLE || mTvEmpty.getVisibility() == View.VISIBLE) {
            return;
        }
        boolean none = result == null || result.getList() == null || result.getList().isEmpty();
        mHotProductAdapter.replaceAll(none ? null : result.getList());
        mTvHotProductTitle.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    @Override
    public void addSearchHistory(List<String> history) {
        mHistoryAdapter.replaceAll(history);
        mTvHistoryTitle.setVisibility(history == null || history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getHotListResult(HotSearchBean result) {
        mHotAdapter.replaceAll(result == null ? null : result.getHotKeys());
        mTvHotTitle.setVisibility(result == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        ToastUtils.toast(TextUtils.isEmpty(msg) ? getString(R.string.hzwz_tips_no_network) : msg);
    }
}
