package com.hz.wzsdk.ui.ui.fragments.earn;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.RouteKeys;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.contract.home.MustEarnView;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskBean;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskTopBean;
import com.hz.wzsdk.ui.hometask.HomeTaskPresenter;
import com.hz.wzsdk.ui.ui.adapter.page.PageRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

import java.util.List;

/**
 * 必赚 (HOME_MUST_EARN): the must-earn apps and the app categories with their first apps; a
 * category opens its own apps (HOME_MUST_EARN_MORE, the category id as parameter), an app its
 * product page.
 */
public class MustEarnFragment extends MainHeaderFragment implements MustEarnView {

    @Inject
    private HomeTaskPresenter mPresenter;

    private String mCategoryId;
    private PageRowAdapter<ProductBean> mAppAdapter;
    private PageRowAdapter<HomeRecAppTaskBean.CategoryBean> mCategoryAdapter;

    /**
     * @param categoryId the category whose apps are shown; empty for the must-earn apps and the
     *                   categories
     */
    public static MustEarnFragment newInstance(String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_must_earn);
        bundle.putString("categoryId", categoryId);
        MustEarnFragment fragment = new MustEarnFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_wz_must_earn;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mCategoryId = getSupportArguments().getString("categoryId");
        mAppAdapter = list(R.id.rv_must_earn_apps, new PageRowAdapter.Texts<ProductBean>() {
            @Override
            public CharSequence title(ProductBean item) {
                return item.getAppName();
            }

            @Override
            public CharSequence desc(ProductBean item) {
                return item.getAppDesc();
            }
        });
        mCategoryAdapter = list(R.id.rv_must_earn_categories, new PageRowAdapter.Texts<HomeRecAppTaskBean.CategoryBean>() {
            @Override
            public CharSequence title(HomeRecAppTaskBean.CategoryBean item) {
                return item.getCategoryName();
            }

            @Override
            public CharSequence desc(HomeRecAppTaskBean.CategoryBean item) {
                StringBuilder names = new StringBuilder();
                if (item.getAppList() != null) {
                    for (ProductBean app : item.getAppList()) {
                        names.append(names.length() == 0 ? "" : "、").append(app.getAppName());
                    }
                }
                return names;
            }
        });
    }

    private <T> PageRowAdapter<T> list(int id, PageRowAdapter.Texts<T> texts) {
        RecyclerView recyclerView = findChildViewById(id);
        PageRowAdapter<T> adapter = new PageRowAdapter<>(texts);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAppAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<ProductBean>() {
            @Override
            public void onItemClick(View view, ProductBean item, int position) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
            }
        });
        mCategoryAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<HomeRecAppTaskBean.CategoryBean>() {
            @Override
            public void onItemClick(View view, HomeRecAppTaskBean.CategoryBean item, int position) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), RouteKeys.homeMustEarnMore, String.valueOf(item.getCategoryId()));
            }
        });
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(mCategoryId)) {
            mPresenter.loadMustEarnTop();
            mPresenter.loadMustEarnList();
        } else {
            mPresenter.loadCategoryTasks(mCategoryId, 50, 1);
        }
    }

    @Override
    public void getMustEarnTopList(HomeRecAppTaskTopBean result) {
        show(mAppAdapter, result == null ? null : result.getList());
    }

    @Override
    public void getMustEarnList(HomeRecAppTaskBean result) {
        show(mCategoryAdapter, result == null ? null : result.getList());
    }

    private <T> void show(PageRowAdapter<T> adapter, List<T> list) {
        if (list == null || list.isEmpty()) {
            adapter.clear();
        } else {
            adapter.replaceAll(list);
        }
    }
}
