package com.hz.wzsdk.ui.ui.fragments.topic;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.RouteKeys;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;
import com.hz.wzsdk.ui.presenter.topic.TopicListPresenter;
import com.hz.wzsdk.ui.ui.adapter.home.HomeTopicAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.topic.TopicListView;

/**
 * 专题列表：点一个专题看专题详情。
 */
public class TopicListFragment extends MainHeaderFragment implements TopicListView {

    private static final int PAGE_SIZE = 20;

    @Inject
    private TopicListPresenter mPresenter;

    private CustomToolBar toolBar;
    private RecyclerView rcvTopic;
    private FrameLayout flLoading;
    private HomeTopicAdapter topicAdapter;

    public static TopicListFragment newInstance() {
        return new TopicListFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_fission2_topic_list;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        rcvTopic = findChildViewById(R.id.rcv_topic);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.fission2_title_topic_list));
        topicAdapter = new HomeTopicAdapter();
        topicAdapter.setOnItemClickListener((view, topic, position) ->
                QuickManager.INSTANCE.startWithAndroid(getContext(), RouteKeys.topicDetail, String.valueOf(topic.getTopicId())));
        rcvTopic.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvTopic.setAdapter(topicAdapter);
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
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadTopics(PAGE_SIZE, 1);
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    @Override
    public void topicResult(TopicListBean result, boolean isEmpty) {
        hideLoading(flLoading);
        if (isEmpty) {
            showEmptyView(flLoading);
            return;
        }
        hideErrorView(flLoading);
        topicAdapter.replaceAll(result.getList());
    }

    @Override
    public void onError(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }
}
