/*
 * Shows a paged list of played-game records of one type, 20 per page. The presenter loads them on
 * TaskRunner and returns them through getPlayViewResult to the paging base. The type is read in
 * onLazyInitView before the base lazy init runs, and type 2 makes the adapter show its
 * out-of-shelf variant. Only rows of type 1 react to taps, which record a stat entry location and
 * open game details. Each time the fragment becomes visible, it records the playing entry
 * location.
 */
package com.hz.mobile.game.sdk.ui.fragments.play;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.hz.mobile.game.sdk.presenter.play.PlayPresenter;
import com.hz.mobile.game.sdk.view.play.PlayRecordView;
import com.hz.mobile.game.sdk.entity.play.GamePlayListBean;
import com.hz.mobile.game.sdk.ui.adapter.play.GamePlayListAdapter;
import com.hz.mobile.game.sdk.ui.fragments.GameBaseRcvPagingFragment;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class GamePlayRecordFragment extends GameBaseRcvPagingFragment<GamePlayListBean.GamePlayBean> implements PlayRecordView {

    @Inject
    PlayPresenter mPresenter;

    private boolean isOutShelf;

    private int type;
    public static final String TYPE = "type";

    public static GamePlayRecordFragment newInstance(int index) {
        GamePlayRecordFragment fragment = new GamePlayRecordFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, index);
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        // Reads type, which onLazyInitView assigns before calling super; type 2 gives true and
        // type 1 gives false.
        isOutShelf = (type == 2);
        mAdapter = new GamePlayListAdapter(getActivity(), isOutShelf);
    }

    @Override
    public void getData() {
        TaskRunner.getInstance().execute(() -> loadData());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener((view, item, position) -> {
            onItemClick(view, item, position);
        });
    }

    private void onItemClick(View view, GamePlayListBean.GamePlayBean item, int position) {
        // Rows in the type 2 list ignore taps. In type 1, a tap sets the entry location to the
        // play list menu and opens that game's details.
        if (type == 1) {
            PutStatHelper.getInstance().setEntryLoc(item.getId() + "", PutStatHelper.PutStatGameMenu.WZGAME_PLAYLIST.index);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS", String.valueOf(item.getId()));
        }
    }

    private void loadData() {
        // Page size is 20; page is the base class's current page at the moment the task runs.
        mPresenter.loadPlayList(type, page, 20);
    }

    @Override
    public void getPlayViewResult(GamePlayListBean result, boolean isDefaultStatus) {
        getDataCallBack(result, isDefaultStatus, false);
    }

    @Override
    public void onSupportVisible(boolean isViewDestroyed) {
        super.onSupportVisible(isViewDestroyed);
        // Runs on every visibility change, not only the first, so coming back to this page sets
        // the current entry location again.
        DelayPutStatHelper.currentLoc().entryLoc(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_PLAYING.key);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onLazyInitView so that initAdapter and any load it starts see the
        // right type; a missing argument means type 1.
        type = getSupportArguments().getInt(TYPE, 1);
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((GamePlayListAdapter) mAdapter).destroyAd();
        }
    }
}
