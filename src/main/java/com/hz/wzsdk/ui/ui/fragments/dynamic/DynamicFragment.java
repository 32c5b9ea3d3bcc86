package com.hz.wzsdk.ui.ui.fragments.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.ui.BaseView.Product.ProductApi;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.product.detail.DynamicPresenter;
import com.hz.wzsdk.ui.ui.adapter.page.PageRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 玩家动态: what players earned lately with one product (PRODUCT_DETAIL_DYNAMIC, its id the
 * parameter; the "more dynamics" of the product's detail).
 */
public class DynamicFragment extends MainHeaderFragment implements ProductApi {
    private static final String PLAY_ID_KEY = "play_id";

    @Inject
    private DynamicPresenter mPresenter;

    private PageRowAdapter<DiscoverDynamicRankBean.RankListBean> mAdapter;
    private TextView mTvEmpty;

    /**
     * @param params the product id
     */
    public static DynamicFragment newInstance(String params) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_dynamic);
        bundle.putInt(PLAY_ID_KEY, TextUtils.isEmpty(params) ? 0 : Integer.parseInt(params.trim()));
        DynamicFragment fragment = new DynamicFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    /**
     * A dynamic as the mission page's dynamic row words it: "恭喜name(ID:id)content" and, except
     * for group type 4, the gold (currency 1) or yuan earned.
     */
    public static String dynamicText(DiscoverDynamicRankBean.RankListBean item) {
        return dynamicText(item.getUserName(), item.getUserId(), item.getContent(), item.getGroupType(),
                item.getCurrencyType(), item.getShowGold(), item.getShowAmount());
    }

    static String dynamicText(String userName, String userId, String content, int groupType, int currencyType,
                              String showGold, String showAmount) {
        StringBuilder doc = new StringBuilder();
        doc.append(ResUtils.getString(R.string.hzwz_text_gongxi));
        doc.append(userName);
        doc.append("(ID:" + userId + ")");
        doc.append(content);
        if (groupType != 4) {
            if (currencyType == 1) {
                doc.append(showGold + ResUtils.getString(R.string.hzwz_text_gold));
            } else {
                doc.append(showAmount + ResUtils.getString(R.string.hzwz_text_yuan));
            }
        }
        return doc.toString();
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
        mAdapter = new PageRowAdapter<>(new PageRowAdapter.Texts<DiscoverDynamicRankBean.RankListBean>() {
            @Override
            public CharSequence title(DiscoverDynamicRankBean.RankListBean item) {
                return dynamicText(item);
            }

            @Override
            public CharSequence desc(DiscoverDynamicRankBean.RankListBean item) {
                return "";
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.loadPlayerDynamic(getSupportArguments().getInt(PLAY_ID_KEY), 1, 20);
    }

    @Override
    public void onDynamicResult(DiscoverDynamicRankBean result, boolean failed) {
        if (result == null) {
            mAdapter.clear();
            mTvEmpty.setText(failed ? R.string.hzwz_task_error : R.string.hzwz_page_no_data);
            mTvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mTvEmpty.setVisibility(View.GONE);
        mAdapter.replaceAll(result.getList());
    }
}
