/*
 * Shows the user's collected apps as a paged list. getData asks the injected presenter on a
 * background executor for 15 items of the base class's current page. The presenter answers through
 * onCollectAppResult, which passes the list on to the base class's getDataCallBack. Tapping a row
 * reports a click stat and then opens the product detail screen. Tapping the row menu asks the
 * presenter to remove the app and drops the row at once, so the list does not wait for
 * onRemoveCollectComplete.
 */
package com.hz.wzsdk.ui.ui.fragments.collect;

import android.os.Bundle;
import android.view.View;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.view.collect.CollectPresenterContract;
import com.hz.wzsdk.ui.entity.collect.CollectAppListBean;
import com.hz.wzsdk.ui.friends.collect.CollectAppPresenter;
import com.hz.wzsdk.ui.ui.adapter.collect.CollectAdapter;
import com.hz.wzsdk.ui.ui.dialog.CancelCollectDialog;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * 我的收藏列表页
 */
public class CollectFragment extends BaseRcvPagingFragment<CollectAppListBean.CollectAppBean> implements CollectPresenterContract {

    /**
     * Filled by injection, and relied on by getData and onRemoveClick, so it must be set before
     * the first page load or click.
     */
    @Inject
    private CollectAppPresenter mPresenter;

    @Override
    protected void initData() {

    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        // Every later cast to CollectAdapter in this class depends on this being the adapter type.
        mAdapter = new CollectAdapter(getActivity(), mRecycle.getRecyclerView());
    }

    @Override
    protected void initListener() {
        super.initListener();
        ((CollectAdapter) mAdapter).setContentClickListener(R.id.rl_content, (v, model, pos) -> {
            openAppDetail(v, model, pos);
        });
        ((CollectAdapter) mAdapter).setMenuClickListener(R.id.lsv_menu, (v, model, pos) -> {
            onRemoveClick(v, model, pos);
        });
    }

    private void openAppDetail(View v, CollectAppListBean.CollectAppBean model, int pos) {
        // The click is reported before navigating, with the location index of the my-collection
        // list, so the stat is recorded even if navigation fails.
        PutStatHelper.getInstance().reportAppClick(model.getAppId(),
                PutStatHelper.PutStatLocationEnumNew.LOC_MINE_MYCOLLECT.index);
        // The detail screen gets the app id as text, for example appId 42 is passed as "42".
        QuickManager.INSTANCE.startWithAndroid(getActivity(),
                "PRODUCT_DETAIL", String.valueOf(model.getAppId()));
    }

    private void onRemoveClick(View v, CollectAppListBean.CollectAppBean model, int pos) {
        // The remove request is fired and the row is removed at the end of this method without
        // waiting for a reply.
        mPresenter.removeCollectApp(model.getAppId());
        // A missing key reads as false, so the dialog is queued until something else stores true
        // under "isCancelCollectQuick". This class never writes that key.
        if (!SPUtils.getBoolean("isCancelCollectQuick", false)){
            CancelCollectDialog mCancelCollectDialog = new CancelCollectDialog(getActivity(),model.getAppName());
            DialogQueueManager.INSTANCE.addTask(getActivity(),mCancelCollectDialog,true);
        }
        mAdapter.remove(model);
    }

    @Override
    public void onCollectAppResult(CollectAppListBean result, boolean isUpdate) {
        getDataCallBack(result, isUpdate, false);
    }

    @Override
    public void getData() {
        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... objects) {
                // Runs on an executor thread, so page is read when the task runs, not when getData
                // is called.
                mPresenter.loadCollectAppList(15, page);
            }
        });
    }

    /**
     * 工厂
     *
     * @return Fragment实例
     */
    public static CollectFragment newInstance() {
        CollectFragment fragment = new CollectFragment();
        Bundle args = new Bundle();
        // The title is stored as a string resource id, not as resolved text.
        args.putInt("title", R.string.hzwz_text_collect_mine);
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    public void onRemoveCollectComplete() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before initAdapter has created the adapter.
        if (mAdapter != null) {
            ((CollectAdapter) mAdapter).destroyAd();
        }
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }
}
