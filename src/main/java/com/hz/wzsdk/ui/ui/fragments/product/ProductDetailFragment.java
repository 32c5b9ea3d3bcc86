package com.hz.wzsdk.ui.ui.fragments.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.ui.BaseView.Product.ProductDetailView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;
import com.hz.wzsdk.ui.entity.product.ProductAlikeListBean;
import com.hz.wzsdk.ui.product.detail.ProductDetailPresenter;
import com.hz.wzsdk.ui.ui.adapter.page.PageRowAdapter;
import com.hz.wzsdk.ui.ui.adapter.product.ProductListAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.ui.fragments.dynamic.DynamicFragment;


/**
 * 产品详情 (PRODUCT_DETAIL / PRODUCT_DETAIL_NEW, the product id the parameter; a product row of
 * the product library and ranks): the product, collect and share, its latest player dynamics
 * (more of them on PRODUCT_DETAIL_DYNAMIC) and similar products.
 */
public class ProductDetailFragment extends MainHeaderFragment implements ProductDetailView {
    private static final String APP_ID_KEY = "app_id";
    /** setFavorite's opt: 1 collects, 2 cancels (as the collect page's removal sends it). */
    private static final int OPT_COLLECT = 1;
    private static final int OPT_CANCEL = 2;

    @Inject
    private ProductDetailPresenter mPresenter;

    private int mAppId;
    private boolean mCollected;
    private ShareConfigBean mShareConfig;

    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvPackage;
    private TextView mTvCollect;
    private TextView mTvShare;
    private TextView mTvDynamicMore;
    private TextView mTvAlikeTitle;
    private PageRowAdapter<DiscoverDynamicRankBean.RankListBean> mDynamicAdapter;
    private ProductListAdapter mAlikeAdapter;

    public static ProductDetailFragment newInstance(String params) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_product_detail);
        bundle.putInt(APP_ID_KEY, TextUtils.isEmpty(params) ? 0 : Integer.parseInt(params.trim()));
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_wz_product_detail;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mAppId = getSupportArguments().getInt(APP_ID_KEY);
        mIvIcon = findChildViewById(R.id.iv_product_icon);
        mTvName = findChildViewById(R.id.tv_product_name);
        mTvPackage = findChildViewById(R.id.tv_product_package);
        mTvCollect = findChildViewById(R.id.tv_product_collect);
        mTvShare = findChildViewById(R.id.tv_product_share);
        mTvDynamicMore = findChildViewById(R.id.tv_product_dynamic_more);
        mTvAlikeTitle = findChildViewById(R.id.tv_product_alike_title);

        RecyclerView rvDynamic = findChildViewById(R.id.rv_product_dynamic);
        mDynamicAdapter = new PageRowAdapter<>(new PageRowAdapter.Texts<DiscoverDynamicRankBean.RankListBean>() {
            @Override
            public CharSequence title(DiscoverDynamicRankBean.RankListBean item) {
                return DynamicFragment.dynamicText(item);
            }

            @Override
            public CharSequence desc(DiscoverDynamicRankBean.RankListBean item) {
                return "";
            }
        });
        rvDynamic.setLayoutManager(new LinearLayoutManager(mContext));
        rvDynamic.setAdapter(mDynamicAdapter);

        RecyclerView rvAlike = findChildViewById(R.id.rv_product_alike);
        mAlikeAdapter = new ProductListAdapter(getActivity(), 0, 0);
        rvAlike.setLayoutManager(new LinearLayoutManager(mContext));
        rvAlike.setAdapter(mAlikeAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvCollect.setOnClickListener(v -> mPresenter.setFavorite(mCollected ? OPT_CANCEL : OPT_COLLECT, mAppId));
        mTvShare.setOnClickListener(v -> ShareManager.INSTANCE.share(getActivity(), ShareLoc.APP_DETAIL, mShareConfig, new HZShareListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult() {
            }
        }));
        mTvDynamicMore.setOnClickListener(v -> QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL_DYNAMIC", String.valueOf(mAppId)));
        mAlikeAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<ProductBean>() {
            @Override
            public void onItemClick(View view, ProductBean item, int position) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.loadAppDetail(mAppId);
        mPresenter.loadDynamicList(mAppId, 1, 5);
        mPresenter.loadAlikeProducts(mAppId);
        mPresenter.loadShareConfig(mAppId);
    }

    @Override
    public void getDetailInfo(AppDetailBean bean) {
        if (bean == null) {
            mTvName.setText(R.string.hzwz_page_no_data);
            return;
        }
        GlideUtils.with(mContext, bean.getAppIcon(), mIvIcon);
        mTvName.setText(bean.getAppName());
        mTvPackage.setText(bean.getPackageName());
    }

    @Override
    public void showError(String msg) {
        mTvName.setText(msg);
    }

    @Override
    public void onDynamicResult(DiscoverDynamicRankBean result) {
        if (result == null || result.getList() == null) {
            mDynamicAdapter.clear();
            mTvDynamicMore.setVisibility(View.GONE);
            return;
        }
        mDynamicAdapter.replaceAll(result.getList());
        mTvDynamicMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void shareConfigResult(ShareConfigBean bean) {
        mShareConfig = bean;
        mTvShare.setVisibility(bean == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAlikeResult(ProductAlikeListBean result) {
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            mAlikeAdapter.clear();
            mTvAlikeTitle.setVisibility(View.GONE);
            return;
        }
        mAlikeAdapter.replaceAll(result.getList());
        mTvAlikeTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void collectResult(int opt, boolean success) {
        if (!success) {
            ToastUtils.toast(R.string.hzwz_product_collect_fail);
            return;
        }
        mCollected = opt == OPT_COLLECT;
        mTvCollect.setText(mCollected ? R.string.hzwz_product_collected : R.string.hzwz_product_collect);
    }

    @Override
    public void onToast() {
        ToastUtils.toast(R.string.hzwz_tips_no_network);
    }
}
