package com.hz.wzsdk.ui.ui.fragments.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.ui.BaseView.RankViews.RichRankView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.ranks.RichBaseRankListBean;
import com.hz.wzsdk.ui.home.rank.RichRankPresenter;
import com.hz.wzsdk.ui.ui.adapter.page.PageRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 土豪榜 (RANK_RICH): the users who earned the most, with their place and amount.
 */
public class RichRankFragment extends MainHeaderFragment implements RichRankView {

    @Inject
    private RichRankPresenter mPresenter;

    private PageRowAdapter<RichBaseRankListBean.RichRankItemBean> mAdapter;
    private TextView mTvEmpty;

    public static RichRankFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_rank_rich);
        RichRankFragment fragment = new RichRankFragment();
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
        RecyclerView rvList = findChildViewById(R.id.rv_page_list);
        mTvEmpty = findChildViewById(R.id.tv_page_empty);
        mAdapter = new PageRowAdapter<>(new PageRowAdapter.Texts<RichBaseRankListBean.RichRankItemBean>() {
            @Override
            public CharSequence title(RichBaseRankListBean.RichRankItemBean item) {
                return item.getRank() + ". " + item.getNickname();
            }

            @Override
            public CharSequence desc(RichBaseRankListBean.RichRankItemBean item) {
                return getString(R.string.hzwz_rank_rich_amount, item.getAmount());
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.loadRichRank(20, 1, 1);
    }

    @Override
    public void getRichRankResult(int groupType, RichBaseRankListBean result, boolean isEmpty) {
        if (isEmpty || result == null) {
            mAdapter.clear();
            mTvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mTvEmpty.setVisibility(View.GONE);
        mAdapter.replaceAll(result.getList());
    }

    @Override
    public void onError(String msg) {
        mTvEmpty.setText(msg);
        mTvEmpty.setVisibility(View.VISIBLE);
    }
}
