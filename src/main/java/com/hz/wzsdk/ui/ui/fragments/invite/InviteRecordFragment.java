package com.hz.wzsdk.ui.ui.fragments.invite;

import android.os.Bundle;

import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.ui.BaseView.InviteViews.InviteRecordView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;
import com.hz.wzsdk.ui.entity.invite.InviteRecordListBean;
import com.hz.wzsdk.ui.feature.invite.InviteRecordPresenter;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.dialog.InviteApprentTaskDialog;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * 我的邀请：邀请到的好友；点开一位看TA的任务进度。
 */
public class InviteRecordFragment extends BaseRcvPagingFragment<InviteRecordListBean.InviteRecordBean> implements InviteRecordView {

    /** 全部好友 */
    private static final int TYPE_ALL = 0;

    @Inject
    private InviteRecordPresenter mPresenter;

    public static InviteRecordFragment newInstance() {
        InviteRecordFragment fragment = new InviteRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.assets_title_invite_record);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new AssetsRowAdapter<>(getActivity(), item -> new CharSequence[]{
                item.getNickName(), getString(R.string.assets_invite_record_reward, item.getReward()), item.getCreateTime()});
        mAdapter.setOnItemClickListener((view, item, position) -> TaskRunner.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                mPresenter.loadInviteTasks(20, 1, TYPE_ALL, item.getMemberId());
            }
        }));
    }

    @Override
    public void getData() {
        final int pageNum = page;
        TaskRunner.getInstance().execute(new Task() {
            @Override
            public void work(Object... params) {
                // 第一页用首次加载，之后按页加载
                if (pageNum == 1) {
                    mPresenter.loadInviteDetails(20, pageNum, TYPE_ALL);
                } else {
                    mPresenter.loadInviteDetailsPage(20, pageNum, TYPE_ALL);
                }
            }
        });
    }

    @Override
    public void getInviteDetails(InviteRecordListBean bean, boolean isRefresh) {
        getDataCallBack(bean, bean == null);
    }

    @Override
    public void getInviteTaskDetails(InviteApprentTaskBean bean, boolean isEmpty) {
        if (bean == null || getActivity() == null) {
            return;
        }
        new InviteApprentTaskDialog(getActivity(), bean, null).show();
    }
}
