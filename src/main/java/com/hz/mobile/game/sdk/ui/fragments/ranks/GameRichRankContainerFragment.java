package com.hz.mobile.game.sdk.ui.fragments.ranks;

import android.os.Bundle;

import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * The rich tab of the rankings: the rich-user list of one group type.
 */
public class GameRichRankContainerFragment extends BaseCoreFragment {

    private static final String GROUP_TYPE = "groupType";

    public static GameRichRankContainerFragment newInstance(int groupType) {
        GameRichRankContainerFragment fragment = new GameRichRankContainerFragment();
        Bundle args = new Bundle();
        args.putInt(GROUP_TYPE, groupType);
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_rich_rank_container;
    }

    @Override
    protected void initView() {
        if (findChildFragment(GameRichRankFragment.class) == null) {
            loadRootFragment(R.id.fl_rich_rank, GameRichRankFragment.newInstance(getSupportArguments().getInt(GROUP_TYPE)));
        }
    }

    @Override
    protected void initData() {
    }
}
