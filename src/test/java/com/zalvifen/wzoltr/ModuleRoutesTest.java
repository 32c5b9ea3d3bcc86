package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.hz.mobile.game.sdk.ui.fragments.mission.GameMissionFragment;
import com.hz.wzsdk.labor.obrevel.ui.ObreVelFragment;
import com.hz.wzsdk.media.littlered.ui.LittleRedEarnFragment;
import com.hz.wzsdk.nodes.common.ui.mine.NodesMineFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionFriendFragment;
import com.hz.wzsdk.wzactivities.shake.ui.ShakeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The SDK init processors named in the manifest register their modules' routers, so each module's
 * function key opens its page on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleRoutesTest extends BackendTestBase {

    @Test
    public void eachModuleRouterOpensItsPage() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/routes")));

        assertEquals(FissionFriendFragment.class, AppRun.openPage(main, "OPEN_FISSION_FRIEND").getClass());
        androidx.fragment.app.Fragment mine = AppRun.openPage(main, "NODES_MINE");
        assertEquals(NodesMineFragment.class, mine.getClass());
        // a pull on the mine page asks the server again, though the user info is cached
        int infos = server.count("/user/api/wz/user/user-info");
        HomePageTest.refresh(mine.getView(), com.hz.wzsdk.nodes.common.R.id.sw_nodes_mine_mine);
        AppRun.waitFor("fresh user info", 10_000, () -> server.count("/user/api/wz/user/user-info") > infos ? true : null);
        assertEquals(ShakeFragment.class, AppRun.openPage(main, "OPEN_SHAKE_ACT").getClass());
        assertEquals(LittleRedEarnFragment.class, AppRun.openPage(main, "OPEN_LITTLE_RED_EARN").getClass());
        assertEquals(ObreVelFragment.class, AppRun.openPage(main, "OPEN_OBREVEL_SDK").getClass());
        assertEquals(GameMissionFragment.class, AppRun.openPage(main, "GAME_MISSION_HALL").getParentFragment().getClass());
    }
}
