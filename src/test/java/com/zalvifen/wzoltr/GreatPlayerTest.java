package com.zalvifen.wzoltr;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.ui.fragments.miseman.MisemanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * OPEN_WANZ_GREAT_PLAYER (NodesMineFragment's "跳转大神玩家") opens the 玩赚达人 page showing the
 * backend's dr config: its title, reward and rules.
 */
@RunWith(RobolectricTestRunner.class)
public class GreatPlayerTest extends BackendTestBase {

    @Test
    public void greatPlayerShowsTheDrConfig() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/greatplayer")));
        ModulePages.awaitRouters();

        QuickManager.INSTANCE.startWithAndroid(main, "OPEN_WANZ_GREAT_PLAYER");
        Fragment page = AppRun.waitFor("the great-player page", 20_000, () -> ModulePages.shown(main, MisemanFragment.class));
        String texts = AppRun.waitFor("the dr config", 20_000, () -> {
            String t = ModulePages.texts(page);
            return t.contains("[成为玩赚达人]") ? t : null;
        });
        assertTrue(texts, texts.contains("[达人奖励：每日最高2.00元]"));
        assertTrue(texts, texts.contains("连续7天成为达人额外奖励1元"));
        assertTrue(texts, texts.contains("[玩赚达人]"));
    }
}
