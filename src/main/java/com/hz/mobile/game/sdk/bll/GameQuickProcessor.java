/*
 * Maps quick-navigation location codes onto game pages. checkFragment compares the location string
 * with each known code in turn and opens the matching fragment through the inherited start
 * methods. It returns true when the code is handled, even when no page opens, and false for any
 * unknown code. canNavigate always reports false.
 */
package com.hz.mobile.game.sdk.bll;

import android.content.Context;

import com.hz.mobile.game.sdk.ui.fragments.collect.GameCollectFragment;
import com.hz.mobile.game.sdk.ui.fragments.game.GameGameDetailsFragment;
import com.hz.mobile.game.sdk.ui.fragments.mission.GameMissionFragment;
import com.hz.mobile.game.sdk.ui.fragments.play.GamePlayRecordContainerFragment;
import com.hz.mobile.game.sdk.ui.fragments.ranks.GameRanksFragment;
import com.hz.mobile.game.sdk.ui.fragments.record.GameRewardRecordFragment;
import com.hz.mobile.game.sdk.ui.fragments.search.GameSearchFragment;
import com.hz.sdk.core.utils.ActivityStackManager2;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;

public class GameQuickProcessor extends QuickRouter {
    @Override
    public boolean canNavigate() {
        return false;
    }

    @Override
    public boolean checkFragment(Context context, String location, String id, QuickManager.OperateListener listener) {
        // The mission hall first checks the GAME_MONEY ban. A banned device gets a tip dialog on
        // the current top activity instead of the page, and still returns true so the caller
        // treats the code as handled.
        if ("GAME_MISSION_HALL".equals(location)) {
            if(BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.GAME_MONEY)){
                DialogManager.getInstance().showAdTips(ActivityStackManager2.getInstance().getTopActivity(), 1, 1, location, BlackManager.BanTypeModule.FORBID_GAME_MONEY.getCode(), "此设备存在异常，禁止使用该功能！");
                return true;
            }
            startFragmentDefault(new GameMissionFragment(), new int[]{}, "");
            return true;
        } else if("GAME_SEARCH".equals(location)) {
            startFragmentDefault(new GameSearchFragment(), new int[]{}, "");
            return true;
        } else if("GAME_PROFIT_RANK".equals(location)) {
            // The int array passed with GameRanksFragment varies by rank code: profit and hot both
            // pass {0}, new passes {1}, and rich passes {2}.
            startFragmentDefault(new GameRanksFragment(), new int[]{0}, "");
            return true;
        } else if("GAME_HOT_RANK".equals(location)) {
            startFragmentDefault(new GameRanksFragment(), new int[]{0}, "");
            return true;
        } else if("GAME_NEW_RANK".equals(location)) {
            startFragmentDefault(new GameRanksFragment(), new int[]{1}, "");
            return true;
        } else if("GAME_RICH_RANK".equals(location)) {
            startFragmentDefault(new GameRanksFragment(), new int[]{2}, "");
            return true;
        } else if("GAME_MY_COLLECT".equals(location)) {
            startFragmentDefault(GameCollectFragment.newInstance(), new int[]{}, "");
            return true;
        }else if("GAME_PLAY_RECORD_ON".equals(location)) {
            // The same container fragment serves both play-record codes, built with 0 for the ON
            // code and 1 for the OFF code.
            startFragmentDefault(GamePlayRecordContainerFragment.newInstance(0), new int[]{}, "");
            return true;
        }else if("GAME_PLAY_RECORD_OFF".equals(location)) {
            startFragmentDefault(GamePlayRecordContainerFragment.newInstance(1), new int[]{}, "");
            return true;
        }else if("GAME_GAME_DETAILS".equals(location)) {
            // The id must be a decimal integer string, because Integer.valueOf throws
            // NumberFormatException for null or non-numeric text. This branch calls startFragment
            // with an extra argument of 1 instead of startFragmentDefault.
            startFragment(GameGameDetailsFragment.newInstance(Integer.valueOf(id)), new int[]{}, "",1);
            return true;
        }else if("GAME_HIGH_TASK".equals(location)) {
            // 已处理，不打开页面
            return true;
        }else if("GAME_REWARD_RECORD".equals(location)) {
            startFragmentDefault(GameRewardRecordFragment.newInstance(), new int[]{}, "");
            return true;
        }
        // Any location not listed above falls through unhandled.
        return false;
    }

}
