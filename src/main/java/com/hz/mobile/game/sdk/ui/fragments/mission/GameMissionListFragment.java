/*
 * Shows a paged list of mission games for one type id, fetched 20 per page. getData runs the
 * presenter's load on TaskRunner, the presenter answers through onGameResult, and that result goes
 * to the paging base through getDataCallBack. The type id is read from the arguments in initData
 * and can be replaced later by update, which restarts at page 1. Tapping an item records a stat
 * entry location and then opens the game details route for that item's id.
 */
package com.hz.mobile.game.sdk.ui.fragments.mission;

import android.os.Bundle;
import android.view.View;

import com.hz.mobile.game.sdk.presenter.mission.MissionPresenter;
import com.hz.mobile.game.sdk.view.mission.MissionListView;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.mobile.game.sdk.ui.adapter.mission.GameMissionGameAdapter;
import com.hz.mobile.game.sdk.ui.fragments.GameBaseRcvPagingFragment;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class GameMissionListFragment extends GameBaseRcvPagingFragment<GameMissionListBean.MissionGameBean> implements MissionListView {

    @Inject
    MissionPresenter mPresenter;

    /**
     * Mission type sent to the presenter; set from the arguments in initData and replaced by
     * update.
     */
    private int typeId;
    private static final String TYPE = "type";

    /**
     * Stores the type under the "type" key so initData can read it back; a fragment built without
     * it reads Bundle's default of 0.
     */
    public static GameMissionListFragment newInstance(int type) {
        GameMissionListFragment fragment = new GameMissionListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        typeId = getSupportArguments().getInt(TYPE);
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new GameMissionGameAdapter(getActivity());
    }

    @Override
    public void getData() {
        // The load runs through TaskRunner, not on the calling thread; page is read when the task
        // runs, so it holds the value current at that moment.
        TaskRunner.getInstance().execute(new Task() {
            @Override
            public void work(Object... input) {
                mPresenter.loadMissionList(typeId, page, 20);
            }
        });
    }

    @Override
    public void onGameResult(GameMissionListBean result, boolean isDefaultStatus) {
        getDataCallBack(result, isDefaultStatus, false);
    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener((view, item, position) -> {
            onItemClick(view, item, position);
        });
    }

    private void onItemClick(View view, GameMissionListBean.MissionGameBean item, int position) {
        // The entry location is set before navigating, keyed by the item id as a string and tagged
        // with the game hall menu index.
        PutStatHelper.getInstance().setEntryLoc(item.getId() + "", PutStatHelper.PutStatGameMenu.WZGAME_GAMEHALL.index);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS", String.valueOf(item.getId()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((GameMissionGameAdapter) mAdapter).destroyAd();
        }
    }

    /**
     * Switches to another mission type: shows the loading state, resets paging to page 1 and
     * reloads, so the new type starts from its first page.
     */
    public void update(int typeId) {
        showSetLoading();
        this.typeId = typeId;
        page = 1;
        getData();
    }
}
