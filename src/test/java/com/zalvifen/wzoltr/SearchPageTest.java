package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.ui.ui.fragments.search.SearchFragment;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The home page's 搜索 entry opens the search page: the served hot words and hot products; a hot
 * word finds its app and goes into the history; a word that finds nothing, an empty box and a failed
 * search show the page's own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest extends BackendTestBase {

    static final String SEARCH = "/wz/api/wz/search/v2/search";

    @Test
    public void searchFindsAppsAndKeepsTheWords() throws Exception {
        Activity main = ShellSteps.mainScreen("search-page");
        AppRun.waitFor("the invite page", 20_000, () -> AppRun.topPage(main) instanceof InviteFragment ? true : null);
        ((SupportFragment) AppRun.topPage(main)).pop();
        AppRun.idle(500);
        Fragment home = ProductPagesTest.pageOnTop(main);
        ProductPagesTest.waitForText(home, "搜索");

        Fragment search = ProductPagesTest.tap(main, home, "搜索");
        assertEquals(SearchFragment.class, search.getClass());
        ProductPagesTest.waitForText(search, "热门搜索");
        ProductPagesTest.waitForText(search, "记账小管家");
        ProductPagesTest.waitForText(search, "热门推荐");
        ProductPagesTest.waitForText(search, "海量小说免费读，读书时长领红包");

        // a hot word: its app is found and the word is kept in the history
        ShadowToast.reset();
        ProductPagesTest.tap(main, search, "天天消消乐");
        View page = search.getView();
        View result = page.findViewById(R.id.rv_search_result);
        AppRun.waitFor("the apps found", 10_000, () -> result.getVisibility() == View.VISIBLE ? true : null);
        assertEquals("天天消消乐 轻松消除赢红包，闯关越多奖励越多", words(result));
        assertEquals(View.GONE, page.findViewById(R.id.rv_search_hot_product).getVisibility());
        // the word's user tag update and the search went through: no error tip
        assertNull(ShadowToast.getTextOfLatestToast());
        ProductPagesTest.waitForText(search, "搜索历史");
        View history = page.findViewById(R.id.rv_search_history);
        assertEquals("天天消消乐", words(history));

        // a word that finds nothing goes to the front of the history; an empty box searches nothing
        ((EditText) page.findViewById(R.id.et_search)).setText("打车");
        page.findViewById(R.id.tv_search).performClick();
        ProductPagesTest.waitForText(search, "没有找到相关内容");
        assertEquals("打车 天天消消乐", words(history));
        ((EditText) page.findViewById(R.id.et_search)).setText("  ");
        page.findViewById(R.id.tv_search).performClick();
        assertEquals("您没有输入搜索内容呢！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.count(SEARCH));

        // a failed search shows the page's error tip
        server.failNext(SEARCH, 1);
        ((EditText) page.findViewById(R.id.et_search)).setText("小说");
        page.findViewById(R.id.tv_search).performClick();
        AppRun.waitFor("the error tip", 10_000, () -> "无法连接网络，请检查网络".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }

    private static String words(View list) {
        return ShellSteps.texts(list).replaceAll("\\s+", " ").trim();
    }
}
