package com.hz.wzsdk.ui.ui.fragments.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.entity.assets.UserDynamicListBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.profile.dynamic.UserDynamicPresenter;
import com.hz.wzsdk.ui.ui.adapter.page.PageRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.dynamic.UserDynamicView;

/**
 * 用户动态 (HOME_DISCOVER_DYNAMIC, the dynamic row of the home and mission pages; USER_DYNAMIC):
 * what the users earned lately, with every product.
 */
public class UserDynamicFragment extends MainHeaderFragment implements UserDynamicView {
    /** Every kind of dynamic. */
    private static final int GROUP_TYPE_ALL = 0;

    @Inject
    private UserDynamicPresenter mPresenter;

    private PageRowAdapter<UserDynamicListBean.UserDynamicBean> mAdapter;
    private TextView mTvEmpty;

    public static UserDynamicFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_dynamic);
        UserDynamicFragment fragment = new UserDynamicFragment();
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
        mAdapter = new PageRowAdapter<>(new PageRowAdapter.Texts<UserDynamicListBean.UserDynamicBean>() {
            @Override
            public CharSequence title(UserDynamicListBean.UserDynamicBean item) {
                return DynamicFragment.dynamicText(item.getUserName(), item.getUserId(), item.getContent(),
                        item.getGroupType(), item.getCurrencyType(), item.getShowGold(), item.getShowAmount());
            }

            @Override
            public CharSequence desc(UserDynamicListBean.UserDynamicBean item) {
                return "";
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The list's tag handed back is the page asked for.
        mPresenter.loadUserDynamic(20, 1, GROUP_TYPE_ALL, 1);
    }

    @Override
    public void obtainUserDynamic(UserDynamicListBean result, boolean isEmpty, long listContainer) {
        if (isEmpty || result == null) {
            mAdapter.clear();
            mTvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mTvEmpty.setVisibility(View.GONE);
        mAdapter.replaceAll(result.getList());
    }
}
