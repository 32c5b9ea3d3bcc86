package com.hz.wzsdk.ui.ui.fragments.product;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.BaseView.ProductViews.ProductCategoryView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.product.ProductCategoryListBean;
import com.hz.wzsdk.ui.home.product.ProductCategoryPresenter;
import com.hz.wzsdk.ui.ui.adapter.page.PageRowAdapter;

/**
 * One tab of the product library (app type 2 apps, 1 games): the categories of that type above
 * the product list of that type, first group, all categories until a category is chosen.
 */
public class ProductChildFragment extends BaseCoreFragment implements ProductCategoryView {

    private static final String PRODUCT_CHILD_APP_TYPE_KEY = "PRODUCT_CHILD_APP_TYPE_KEY";

    @Inject
    private ProductCategoryPresenter mCategoryPresenter;

    private PageRowAdapter<ProductCategoryListBean.CategoryBean> mCategoryAdapter;

    public static ProductChildFragment newInstance(int appType) {
        ProductChildFragment fragment = new ProductChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PRODUCT_CHILD_APP_TYPE_KEY, appType);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_child;
    }

    @Override
    protected void initView() {
        if (findChildFragment(ProductListFragment.class) == null) {
            int appType = getSupportArguments().getInt(PRODUCT_CHILD_APP_TYPE_KEY, 2);
            loadRootFragment(R.id.fl_product_child, ProductListFragment.newInstance(appType, 1, 0));
        }
        RecyclerView rvCategory = findViewById(R.id.rv_product_category);
        mCategoryAdapter = new PageRowAdapter<>(R.layout.item_wz_page_tab, new PageRowAdapter.Texts<ProductCategoryListBean.CategoryBean>() {
            @Override
            public CharSequence title(ProductCategoryListBean.CategoryBean item) {
                return item.getCatName();
            }

            @Override
            public CharSequence desc(ProductCategoryListBean.CategoryBean item) {
                return "";
            }
        });
        rvCategory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvCategory.setAdapter(mCategoryAdapter);
        mCategoryAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<ProductCategoryListBean.CategoryBean>() {
            @Override
            public void onItemClick(View view, ProductCategoryListBean.CategoryBean item, int position) {
                ProductListFragment list = findChildFragment(ProductListFragment.class);
                if (list != null) {
                    list.update(item.getCatId());
                }
            }
        });
    }

    @Override
    protected void initData() {
        mCategoryPresenter.loadCategories(getSupportArguments().getInt(PRODUCT_CHILD_APP_TYPE_KEY, 2));
    }

    @Override
    public void onProductCategoryResult(ProductCategoryListBean result) {
        mCategoryAdapter.replaceAll(result.getList());
    }
}
