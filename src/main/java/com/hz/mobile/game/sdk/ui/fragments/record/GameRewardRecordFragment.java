/*
 * Shows a paged list of game reward records. getData asks the injected presenter for a page on a
 * shared executor, and the presenter answers through onRewardRecordResult, which hands the page to
 * the paging base class. Ads held by the adapter are released on destroy.
 */
package com.hz.mobile.game.sdk.ui.fragments.record;

import android.os.Bundle;

import com.hz.mobile.game.sdk.ad.reward.RewardRecordPresenter;
import com.hz.mobile.game.sdk.view.reward.RewardRecordView;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.record.GameRewardRecordListBean;
import com.hz.mobile.game.sdk.ui.adapter.record.GameRewardRecordAdapter;
import com.hz.mobile.game.sdk.ui.fragments.GameBaseRcvPagingFragment;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;

/**
 * <b>功能描述：</b>游戏奖励记录<br>
 */
public class GameRewardRecordFragment extends GameBaseRcvPagingFragment<GameRewardRecordListBean.GameRewardRecordBean>
		implements RewardRecordView {

	@Inject
	RewardRecordPresenter mPresenter;

	private void loadRecords() {
		// Requests the base class's current page with a fixed page size of 15.
		mPresenter.loadRewardRecords(page, 15);
	}

	public static GameRewardRecordFragment newInstance() {
		GameRewardRecordFragment fragment = new GameRewardRecordFragment();
		Bundle bundle = new Bundle();
		// The title is stored as a string resource id under the "title" key, not as resolved text.
		bundle.putInt("title", R.string.wz_game_reward_record);
		fragment.addSupportArguments(bundle);
		return fragment;
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onRewardRecordResult(GameRewardRecordListBean bean, boolean isEnd) {
		getDataCallBack(bean, isEnd);
	}

	@Override
	public void getData() {
		// The presenter call is handed to the shared executor instead of being run inline, and its
		// answer comes back later through onRewardRecordResult.
		AppExecutors.getInstance().execute(() -> loadRecords());
	}

	@Override
	protected void initAdapter() {
		mAdapter = new GameRewardRecordAdapter(getActivity());
	}

	@Override
	protected void initLayoutManager() {
		defaultLibLayoutManager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The cast holds because initAdapter is the only place here that assigns mAdapter, and it
		// always assigns a GameRewardRecordAdapter.
		if (mAdapter != null) {
			((GameRewardRecordAdapter) mAdapter).destroyAd();
		}

	}

	@Override
	public void onSupportVisible(boolean isVisible) {
		super.onSupportVisible(isVisible);
		// The stat is reported on every call, whether isVisible is true or false.
		DelayPutStatHelper.getInstance().putStat(
				DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_REWARD_INFO.key);
	}
}
