package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.ui.fragments.novice.NoviceRedFragment;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * NOVICE_RED (NewRedDialog, BottomNewerView) opens the novice red-packet page: the tasks of the
 * backend's task groups with their buttons; a done task's button claims its reward, which the
 * page then shows as claimed and counted in the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class NoviceRedTest extends BackendTestBase {

    @Test
    public void noviceRedShowsAndClaimsTasks() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/novice")));
        ModulePages.awaitRouters();

        QuickManager.INSTANCE.startWithAndroid(main, "NOVICE_RED");
        Fragment page = AppRun.waitFor("the novice page", 20_000, () -> ModulePages.shown(main, NoviceRedFragment.class));
        RecyclerView list = page.getView().findViewById(R.id.rv_novice_tasks);
        String texts = AppRun.waitFor("the novice tasks", 20_000, () -> {
            layout(list);
            String t = ModulePages.texts(page);
            return t.contains("[邀请一位好友 +0.50元]") ? t : null;
        });
        // the four tasks of the three groups, each with its button
        assertTrue(texts, texts.contains("[新人签到 +0.30元]") && texts.contains("[观看一次视频 +0.20元]")
                && texts.contains("[阅读小说5分钟 +0.18元]") && texts.contains("[在书城阅读满5分钟]"));
        assertTrue(texts, texts.contains("[已领红包0.00元 · 已完成0/4]") && texts.contains("[去完成]"));

        // the video task is done: its button claims the reward
        TextView claim = claimButton(list, "观看一次视频 +0.20元");
        assertEquals("领取", claim.getText().toString());
        claim.performClick();
        String after = AppRun.waitFor("the claimed reward", 20_000, () -> {
            layout(list);
            String t = ModulePages.texts(page);
            return t.contains("[已领红包0.20元 · 已完成1/4]") ? t : null;
        });
        assertEquals("恭喜获得0.20元", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", claimButton(list, "观看一次视频 +0.20元").getText().toString());
        assertTrue(after, after.contains("[新人签到 +0.30元]"));
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static TextView claimButton(RecyclerView list, String title) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView tvTitle = row.findViewById(R.id.tv_row_title);
            if (title.equals(tvTitle.getText().toString())) {
                return row.findViewById(R.id.tv_novice_claim);
            }
        }
        assertNotNull("no row " + title, null);
        return null;
    }
}
