/*
 * Shows the user's collected tasks as a paged list and lets them open or un-collect each one.
 * getData asks TaskCollectPresenter for a page of 15 on a background task, and the presenter
 * answers through onCollectListResult, which hands the page to the paging base class. Tapping an
 * item's content opens its detail screen, but only when its status is non-zero. Tapping cancel
 * shows a loading state and calls the presenter. onCollectResult then hides the loading state,
 * removes the item when the cancel succeeded, and shows a toast.
 */
package com.hz.task.sdk.ui.collection;

import android.os.Bundle;
import android.view.View;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.task.sdk.R;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.TaskCollectAdapter;
import com.hz.mobile.game.sdk.entity.collect.GameCollectListBean;
import com.hz.mobile.game.sdk.entity.collect.GameCollectListBean.GameCollectBean;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class TaskCollectFragment extends TaskBaseRcvPagingFragment<GameCollectBean> implements TaskCollectView {
    @Inject
    TaskCollectPresenter mPresenter;

    /**
     * 点击 列表 item 事件
     */
    private void onContentClick(View v, GameCollectBean task, int position) {
        // Items with status 0 ignore the tap, so no stat is recorded and no navigation happens.
        if (task.getStatus() != 0) {
            // Records the task id under the collection-list menu index before the detail screen
            // opens.
            PutStatHelper.getInstance().setAdId("" + task.getId(), PutStatHelper.PutStatTaskMenu.WZTASK_COLLECTIONLIST.index);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS",
                    String.valueOf(task.getId())
            );
        }
    }

    private void onCancelClick(View v, GameCollectBean task, int position) {
        // The loading state shown here is hidden in onCollectResult on both success and failure,
        // so every cancel request must end in that callback.
        showLoading();
        mPresenter.cancelCollect(task.getId(), task);
    }

    /**
     * 子类重写的列表数据适配器
     */
    @Override
    protected void initAdapter() {
        // mAdapter is declared by the base class; later code casts it back to TaskCollectAdapter,
        // so this must stay that type.
        mAdapter = new TaskCollectAdapter(getActivity(), mRecycle.getRecyclerView());
    }

    @Override
    protected void initListener() {
        // The base listeners are set up first; this method then adds the content and cancel click
        // handlers to the adapter.
        super.initListener();
        // 内容区域-点击监听
        ((TaskCollectAdapter) mAdapter).setContentClickListener(R.id.rl_content, this::onContentClick)
                .setMenuClickListener(R.id.ll_cancel, this::onCancelClick);
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void getData() {
        AppExecutors.getInstance().executeTask(new Task() {
            @Override
            public void work(Object... params) {
                // page is kept by the paging base class; the page size is fixed at 15.
                mPresenter.loadCollectList(page, 15);
            }
        });
    }

    @Override
    public void onCollectListResult(GameCollectListBean bean, boolean isError) {
        getDataCallBack(bean, isError, false);
    }

    @Override
    public void onCollectResult(boolean isSuccess, GameCollectBean collect) {
        hideLoading();
        if (isSuccess) {
            // Removes the same bean object that onCancelClick passed to cancelCollect, since the
            // presenter returns it unchanged.
            mAdapter.remove(collect);
            ToastUtils.toast("取消收藏成功！");
        } else {
            ToastUtils.toast("取消收藏失败！");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the adapter's ad cleanup when no adapter was created.
        if (null != mAdapter) {
            ((TaskCollectAdapter) mAdapter).destroyAd();
        }
    }

    public static TaskCollectFragment newInstance() {
        TaskCollectFragment fragment = new TaskCollectFragment();
        Bundle args = new Bundle();
        // Stores the string resource id, not the text, under the "title" key.
        args.putInt("title", R.string.hzwz_text_collect_mine);
        fragment.addSupportArguments(args);
        return fragment;
    }


}
