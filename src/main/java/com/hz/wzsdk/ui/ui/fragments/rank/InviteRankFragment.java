package com.hz.wzsdk.ui.ui.fragments.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.ui.BaseView.RankViews.InviteRankView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.ranks.InviteRankListBean;
import com.hz.wzsdk.ui.home.rank.InviteRankPresenter;
import com.hz.wzsdk.ui.ui.adapter.page.PageRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 邀请榜 (INVITE_RANK): the users who invited the most friends, with their place and count.
 */
public class InviteRankFragment extends MainHeaderFragment implements InviteRankView {

    @Inject
    private InviteRankPresenter mPresenter;

    private PageRowAdapter<InviteRankListBean.InviteRankItemBean> mAdapter;
    private TextView mTvEmpty;

    public static InviteRankFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_rank_invite);
        InviteRankFragment fragment = new InviteRankFragment();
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
        mAdapter = new PageRowAdapter<>(new PageRowAdapter.Texts<InviteRankListBean.InviteRankItemBean>() {
            @Override
            public CharSequence title(InviteRankListBean.InviteRankItemBean item) {
                return item.getRank() + ". " + item.getNickname();
            }

            @Override
            public CharSequence desc(InviteRankListBean.InviteRankItemBean item) {
                return getString(R.string.hzwz_rank_invite_num, item.getInviteNum());
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.loadInviteRank(20, 1, 1, 1);
    }

    @Override
    public void getRankResult(int groupType, InviteRankListBean result, boolean isEmpty) {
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
