package com.hz.wzsdk.nodes.common.ui.search.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.search.presenter.SearchPresenter;
import com.hz.wzsdk.nodes.common.search.view.SearchView;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Nodes search (SEARCH_NODES): searches products and functions by keyword, keeps the keywords
 * searched (most recent first, saved by the presenter under "nodesSearch") and opens a result
 * the way the look-around lists do.
 */
public class NodesSearchFragment extends BaseCoreFragment implements SearchView {

    @Inject
    private SearchPresenter mPresenter;
    private List<String> mHistory;

    private EditText mEtSearch;
    private LinearLayout mLlHistory;
    private LinearLayout mLlHistoryItems;
    private RecyclerView mRvResult;
    private TextView mTvEmpty;
    private NodesSearchAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nodes_search;
    }

    @Override
    protected void initView() {
        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.hzwz_nodes_search_title);
        mEtSearch = findViewById(R.id.et_nodes_search);
        mLlHistory = findViewById(R.id.ll_nodes_search_history);
        mLlHistoryItems = findViewById(R.id.ll_nodes_search_history_items);
        mRvResult = findViewById(R.id.rv_nodes_search_result);
        mTvEmpty = findViewById(R.id.tv_nodes_search_empty);
        mAdapter = new NodesSearchAdapter();
        mRvResult.setLayoutManager(new LinearLayoutManager(mContext));
        mRvResult.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        findViewById(R.id.tv_nodes_search).setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            search(mEtSearch.getText().toString().trim());
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mEtSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<NodesSearchBean.ListBean>() {
            @Override
            public void onItemClick(View view, NodesSearchBean.ListBean item, int position) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                if (item.getProductType() == 0) {
                    QuickManager.INSTANCE.startWithAndroid(_mActivity, "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
                } else {
                    QuickManager.INSTANCE.startWithAndroid(_mActivity, item.getFuncOpt());
                }
            }
        });
    }

    @Override
    protected void initData() {
        mHistory = JsonUtils.parseJson2Obj(SPUtils.getString("nodesSearch", ""), new TypeToken<List<String>>() {
        });
        if (mHistory == null) {
            mHistory = new ArrayList<>();
        }
        // An empty keyword only shows the saved history.
        mPresenter.saveHistory(mHistory, "");
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.toast(getString(R.string.hzwz_nodes_search_hint));
            return;
        }
        mPresenter.saveHistory(mHistory, keyword);
        showLoading();
        mPresenter.searchKeyword(keyword);
    }

    @Override
    public void searchResult(NodesSearchBean nodesSearchBean) {
        hideLoading();
        mLlHistory.setVisibility(View.GONE);
        if (nodesSearchBean == null || nodesSearchBean.getList() == null || nodesSearchBean.getList().isEmpty()) {
            mAdapter.replaceAll(null);
            mRvResult.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mAdapter.replaceAll(nodesSearchBean.getList());
            mRvResult.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void addSearchHistory(List<String> list) {
        mLlHistoryItems.removeAllViews();
        if (list == null || list.isEmpty()) {
            mLlHistory.setVisibility(View.GONE);
            return;
        }
        for (final String keyword : list) {
            TextView item = new TextView(mContext);
            item.setText(keyword);
            item.setPadding(0, 12, 0, 12);
            item.setOnClickListener(v -> {
                mEtSearch.setText(keyword);
                search(keyword);
            });
            mLlHistoryItems.addView(item);
        }
        // The history shows until a search result replaces it.
        if (mRvResult.getVisibility() != View.VISIBLE && mTvEmpty.getVisibility() != View.VISIBLE) {
            mLlHistory.setVisibility(View.VISIBLE);
        }
    }
}
