package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.labor.obrevel.ui.ObreVelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keys the code sends that opened nothing: OPERATE_WATCH_VIDEO now gets past the dynamic config
 * (the video rotation counts of the v3 config) and plays its video, which no ad network fills, so
 * the code's no-fill answer shows and no reward is given; OPEN_OBREVEL_SDK's page shows the answer
 * tasks of the Obrevel SDK's server, on offer and under way.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyLeftoversTest extends BackendTestBase {

    @Test
    public void leftoverKeysRun() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/leftovers")));
        ModulePages.awaitRouters();

        // the daily task's video, as BottomTaskView sends it
        final List<String> results = new ArrayList<>();
        QuickManager.INSTANCE.startWithAndroid(main, "OPERATE_WATCH_VIDEO",
                ContentConfig.mBaseFinalBean.getHzAdLocation().getDAILYTASK(), new QuickManager.OperateListener() {
                    @Override
                    public void onSuccess(String operate) {
                        results.add("success");
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        results.add("complete");
                    }

                    @Override
                    public void onRewardResult(boolean isReward) {
                        results.add("reward " + isReward);
                    }

                    @Override
                    public void onFail(String operate, String message) {
                        results.add("fail " + message);
                    }

                    @Override
                    public void onAdInfo(WzAdInfo adInfo) {
                        results.add("ad");
                    }
                });
        String result = AppRun.waitFor("the video's answer", 20_000, () -> results.isEmpty() ? null : results.get(0));
        AppRun.idle(500);
        assertTrue(result, result.startsWith("fail "));
        assertFalse(result, result.contains("动态配置"));
        assertFalse(results.toString(), results.contains("success") || results.contains("reward true"));
        assertEquals("暂无可用广告，请稍候再试", ShadowToast.getTextOfLatestToast());

        // the answer-task page: the tasks on offer and the one under way
        Fragment page = ModulePages.openPage(main, "OPEN_OBREVEL_SDK");
        assertEquals(ObreVelFragment.class, page.getClass());
        androidx.recyclerview.widget.RecyclerView list = page.getView().findViewById(com.zenreto.scg.R.id.rcv);
        String texts = AppRun.waitFor("the obrevel tasks", 20_000, () -> {
            // the rows are laid out as on a screen
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            String t = ModulePages.texts(page);
            return t.contains("[趣味答题王]") && t.contains("[知识竞赛]") ? t : null;
        });
        // on offer: two tasks with their subtitle and reward; under way: one, with its time left
        assertTrue(texts, texts.contains("[成语大闯关]") && texts.contains("[答对10题即可领取奖励]") && texts.contains("[0.50]"));
        assertTrue(texts, texts.contains("[进行中的任务]") && texts.contains("[00:30:00]"));
    }
}
