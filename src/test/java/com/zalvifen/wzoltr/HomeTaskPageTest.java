package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.ui.ui.fragments.earn.MustEarnFragment;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The must-earn page opens from its key and shows the backend replacement's must-earn apps and
 * categories; a category opens its own apps only.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTaskPageTest extends BackendTestBase {

    @Test
    public void mustEarnPageShowsTheBackendsAppsAndCategories() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/home-task")));

        Fragment page = ModulePages.openPage(main, "HOME_MUST_EARN");
        assertEquals(MustEarnFragment.class, page.getClass());
        AssetsPagesTest.waitForText(page, "试玩3分钟领800金币");
        AssetsPagesTest.waitForText(page, "阅读满30分钟得500金币");
        AssetsPagesTest.waitForText(page, "新人必做");
        AssetsPagesTest.waitForText(page, "成语大闯关、轻读小说");

        // The second category opens its apps.
        AppRun.idle(600);
        RecyclerView categories = page.getView().findViewById(R.id.rv_must_earn_categories);
        categories.getChildAt(1).performClick();
        AppRun.waitFor("the category's apps", 10_000,
                () -> server.count("/app/api/wz/app/necessary/categoryMoreList") == 1 ? true : null);
        assertEquals("2", server.getCalls("/app/api/wz/app/necessary/categoryMoreList").get(0).get("categoryId"));
        Fragment more = AppRun.waitFor("the category page", 10_000, () -> {
            Fragment shown = ModulePages.shown(main, MustEarnFragment.class);
            return shown != null && shown != page ? shown : null;
        });
        AssetsPagesTest.waitForText(more, "闯过20关得650金币");
        String shown = AssetsPagesTest.texts(more.getView());
        assertTrue(shown, shown.contains("轻读小说"));
        assertFalse(shown, shown.contains("天天消消乐"));
    }
}
