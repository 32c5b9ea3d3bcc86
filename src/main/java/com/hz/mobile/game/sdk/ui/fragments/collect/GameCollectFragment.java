package com.hz.mobile.game.sdk.ui.fragments.collect;

import android.os.Bundle;
import android.view.View;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.collect.GameCollectListBean;
import com.hz.mobile.game.sdk.presenter.collect.CollectPresenter;
import com.hz.mobile.game.sdk.ui.adapter.collect.GameCollectAdapter;
import com.hz.mobile.game.sdk.ui.fragments.GameBaseRcvPagingFragment;
import com.hz.mobile.game.sdk.view.collect.CollectView;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * 我的收藏: the games the user collected. A tap on a row opens the game's details; sliding a row
 * left shows the menu that removes it from the collection.
 */
public class GameCollectFragment extends GameBaseRcvPagingFragment<GameCollectListBean.GameCollectBean>
        implements CollectView {

    @Inject
    private CollectPresenter mPresenter;

    public static GameCollectFragment newInstance() {
        GameCollectFragment fragment = new GameCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.wz_game_my_collect);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new GameCollectAdapter(getActivity(), mRecyclerView)
                .setContentClickListener(R.id.ll_collect_content, this::onContentClick)
                .setMenuClickListener(R.id.tv_collect_cancel, this::onMenuClick);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void getData() {
        // The page size of 20 matches the other game lists.
        AppExecutors.getInstance().execute(() -> mPresenter.loadCollectList(page, 20));
    }

    private void onContentClick(View view, GameCollectListBean.GameCollectBean item, int position) {
        PutStatHelper.getInstance().setEntryLoc(String.valueOf(item.getId()), PutStatHelper.PutStatGameMenu.WZGAME_COLLECTIONLIST.index);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS", String.valueOf(item.getId()));
    }

    private void onMenuClick(View view, GameCollectListBean.GameCollectBean item, int position) {
        mPresenter.collect(item.getId(), item);
    }

    @Override
    public void onCollectListResult(GameCollectListBean bean, boolean isDefaultStatus) {
        getDataCallBack(bean, isDefaultStatus, true);
    }

    /**
     * A removed game leaves the list; when the list is then empty the empty view shows.
     */
    @Override
    public void onCollectResult(boolean success, GameCollectListBean.GameCollectBean bean) {
        if (!success) {
            ToastUtils.toast("取消收藏失败，请稍后再试");
            return;
        }
        ToastUtils.toast(R.string.hzwz_text_uncollect_success);
        mAdapter.remove(bean);
        if (mAdapter.getData().isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((GameCollectAdapter) mAdapter).destroyAd();
        }
    }
}
