package com.hz.wzsdk.ui.ui.fragments.tag;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.BaseView.Tag.TagView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.entity.tag.TagListBean;
import com.hz.wzsdk.ui.tag.presenter.TagPresenter;
import com.hz.wzsdk.ui.ui.adapter.page.PageRowAdapter;
import com.hz.wzsdk.ui.ui.adapter.product.ProductListAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 兴趣标签 (LIKE_SETTING): the user's interest tags, each chosen or not by a tap, saved together
 * with the save button, and the "guess you like" products they lead to.
 */
public class TagFragment extends MainHeaderFragment implements TagView {

    @Inject
    private TagPresenter mPresenter;

    private final Set<Integer> mSelected = new LinkedHashSet<>();
    private PageRowAdapter<TagListBean.TagBean> mTagAdapter;
    private ProductListAdapter mGuessAdapter;
    private TextView mTvGuessTitle;

    public static TagFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_tag);
        TagFragment fragment = new TagFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_wz_tag;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView rvTags = findChildViewById(R.id.rv_tag_list);
        mTagAdapter = new PageRowAdapter<>(new PageRowAdapter.Texts<TagListBean.TagBean>() {
            @Override
            public CharSequence title(TagListBean.TagBean item) {
                return item.getTagName();
            }

            @Override
            public CharSequence desc(TagListBean.TagBean item) {
                return mSelected.contains(item.getTagId()) ? getString(R.string.hzwz_tag_selected) : "";
            }
        });
        rvTags.setLayoutManager(new LinearLayoutManager(mContext));
        rvTags.setAdapter(mTagAdapter);

        mTvGuessTitle = findChildViewById(R.id.tv_tag_guess_title);
        RecyclerView rvGuess = findChildViewById(R.id.rv_tag_guess);
        mGuessAdapter = new ProductListAdapter(getActivity(), 0, 0);
        rvGuess.setLayoutManager(new LinearLayoutManager(mContext));
        rvGuess.setAdapter(mGuessAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTagAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<TagListBean.TagBean>() {
            @Override
            public void onItemClick(View view, TagListBean.TagBean item, int position) {
                mPresenter.modifyTag(item.getTagId(), !mSelected.contains(item.getTagId()));
            }
        });
        findChildViewById(R.id.tv_tag_save).setOnClickListener(v -> mPresenter.addTags(new ArrayList<>(mSelected)));
        mGuessAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<ProductBean>() {
            @Override
            public void onItemClick(View view, ProductBean item, int position) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.loadTagList();
        mPresenter.loadLikeRecList(10, 1);
    }

    @Override
    public void onTagListResult(TagListBean result) {
        if (result == null || result.getList() == null) {
            mTagAdapter.clear();
            return;
        }
        mSelected.clear();
        for (TagListBean.TagBean tag : result.getList()) {
            if (tag.isSelected()) {
                mSelected.add(tag.getTagId());
            }
        }
        mTagAdapter.replaceAll(result.getList());
    }

    @Override
    public void onTagListAdd(boolean success) {
        ToastUtils.toast(success ? R.string.hzwz_tag_saved : R.string.hzwz_tag_save_fail);
        if (success) {
            mPresenter.loadLikeRecList(10, 1);
        }
    }

    @Override
    public void onLikeRecListResult(HomeRecLikeBean result, boolean isEmpty) {
        if (isEmpty || result == null) {
            mGuessAdapter.clear();
            mTvGuessTitle.setVisibility(View.GONE);
            return;
        }
        List<ProductBean> products = new ArrayList<>(result.getList());
        mGuessAdapter.replaceAll(products);
        mTvGuessTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTagListModifyResult(boolean success, int tagId, boolean add) {
        if (!success) {
            ToastUtils.toast(R.string.hzwz_tag_save_fail);
            return;
        }
        if (add) {
            mSelected.add(tagId);
        } else {
            mSelected.remove(tagId);
        }
        mTagAdapter.notifyDataSetChanged();
    }
}
