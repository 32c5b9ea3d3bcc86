package com.hz.wzsdk.ui.ui.fragments.topic;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.RouteKeys;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.topic.TopicDetailsListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;
import com.hz.wzsdk.ui.presenter.topic.TopicDetailPresenter;
import com.hz.wzsdk.ui.ui.adapter.product.ProductListAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.topic.TopicDetailView;

import java.util.ArrayList;

/**
 * 专题详情："params" 参数为专题 id：专题封面、标题、简介和专题内的应用；点应用打开它的功能或产品详情。
 */
public class TopicDetailFragment extends MainHeaderFragment implements TopicDetailView {

    private static final int PAGE_SIZE = 20;

    @Inject
    private TopicDetailPresenter mPresenter;

    private CustomToolBar toolBar;
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvDesc;
    private RecyclerView rcvApps;
    private FrameLayout flLoading;
    private ProductListAdapter appAdapter;

    public static TopicDetailFragment newInstance() {
        return new TopicDetailFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_fission2_topic_detail;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        ivCover = findChildViewById(R.id.iv_cover);
        tvTitle = findChildViewById(R.id.tv_title);
        tvDesc = findChildViewById(R.id.tv_desc);
        rcvApps = findChildViewById(R.id.rcv_apps);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.fission2_title_topic_detail));
        appAdapter = new ProductListAdapter(getActivity(), 0, 0);
        appAdapter.setOnItemClickListener((view, item, position) -> {
            // 没有自身功能的应用打开产品详情
            if (TextUtils.isEmpty(item.getFuncOpt())) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), RouteKeys.productDetail, String.valueOf(item.getAppId()));
            } else {
                QuickManager.INSTANCE.start(getContext(), item.getFuncType(), item.getFuncOpt(), item.getFuncParam());
            }
        });
        rcvApps.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvApps.setAdapter(appAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(flLoading);
        final int topicId = parseTopicId(getSupportArguments().getString("params"));
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadTopic(PAGE_SIZE, 1, topicId);
            }
        });
    }

    private static int parseTopicId(String param) {
        try {
            return Integer.parseInt(param.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    @Override
    public void topicDetailResult(TopicListBean.TopicBean topic, TopicDetailsListBean details, boolean isEmpty) {
        hideLoading(flLoading);
        if (topic == null) {
            showEmptyView(flLoading);
            return;
        }
        toolBar.setTitle(topic.getTitle());
        tvTitle.setText(topic.getTitle());
        tvDesc.setText(topic.getDesc());
        GlideUtils.with(getContext(), topic.getImgUrl(), ivCover);
        if (isEmpty) {
            showEmptyView(flLoading);
            return;
        }
        hideErrorView(flLoading);
        appAdapter.replaceAll(new ArrayList<ProductBean>(details.getList()));
    }

    @Override
    public void onError(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }
}
