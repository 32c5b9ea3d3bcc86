package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.novel.home.tab.BookShelfTabFragment;
import app.novel.home.tab.NovelTabManager;
import app.novel.home.tab.NovelTopTabWebFragment;

/**
 * The home page entry NOVEL_INDEX opens the novel home on its store tab, NOVEL_MINE on the
 * bookshelf; a tap on a tab switches the page, and back returns to the first tab, then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelHomeTest extends BackendTestBase {

    @Test
    public void novelKeysOpenTheHomeOnTheirTab() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/novel-home")));

        NovelHomeActivity store = open(main, "NOVEL_INDEX");
        AppRun.show(store, new File("target/screens/novel-home/store.png"));
        assertEquals("book_store", store.getCurrentTab());
        assertTrue(shown(store) instanceof NovelTopTabWebFragment);
        assertEquals(3, store.tabViews.size());

        store.tabViews.get(0).performClick();
        AppRun.idle(200);
        assertEquals("shelf", store.getCurrentTab());
        assertTrue(shown(store) instanceof BookShelfTabFragment);
        assertNotNull(NovelTabManager.getInstance().getBookShelfTab());

        NovelHomeActivity shelf = open(main, "NOVEL_MINE");
        AppRun.show(shelf, new File("target/screens/novel-home/shelf.png"));
        assertEquals("shelf", shelf.getCurrentTab());
        assertTrue(shown(shelf) instanceof BookShelfTabFragment);
        shelf.tabViews.get(2).performClick();
        AppRun.idle(200);
        assertEquals("person", shelf.getCurrentTab());
        shelf.onBackPressed();
        assertEquals("shelf", shelf.getCurrentTab());
        shelf.onBackPressed();
        assertTrue(shelf.isFinishing());
    }

    /** Opens the key as the home entry does and starts the screen it asks for. */
    private static NovelHomeActivity open(Activity main, String key) throws InterruptedException {
        com.hz.wzsdk.core.bll.quick.QuickManager.INSTANCE.startWithAndroid(main, key);
        Intent next = AppRun.waitFor("the novel home", 10_000, () -> {
            Intent intent = shadowOf(main).getNextStartedActivity();
            return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        });
        assertEquals(NovelHomeActivity.class.getName(), next.getComponent().getClassName());
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, next).setup().get();
        AppRun.idle(500);
        return home;
    }

    private static Fragment shown(NovelHomeActivity home) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(home.getCurrentTab());
        assertNotNull(fragment);
        assertTrue(fragment.isVisible());
        return fragment;
    }
}
