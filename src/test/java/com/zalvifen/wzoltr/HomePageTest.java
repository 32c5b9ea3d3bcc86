package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.wzsdk.nodes.common.ui.daily.NodesDailyFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.ui.ui.fragments.main.WzHomeFragment;
import com.hz.wzsdk.wzactivities.shake.ui.ShakeFragment;
import com.zenreto.scg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The home page after the guide shows what the backend replacement serves (gold and cash, quick
 * and picture entries, banners, task slots, playing apps, topics, dynamics); a tap on an entry or
 * a task opens its page through QuickManager; pull to refresh loads again, and a failed entry load
 * keeps the last entries (cache) while the picture groups hide.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends BackendTestBase {

    private static final String ENTER_LIST = "/app/api/wz/enter/list";
    private static final String TOPIC_LIST = "/app/api/wz/app/topic/list";

    @Test
    public void homeShowsServedRowsAndTapsOpenPages() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/home")));
        // a new user's first start opens the invite page over the home (InviteRouter); it is closed first
        AppRun.waitFor("the invite page", 20_000, () -> top(main) instanceof InviteFragment ? true : null);
        back(main);
        WzHomeFragment home = AppRun.waitFor("the home page", 10_000, () -> find(((FragmentActivity) main).getSupportFragmentManager()));
        View page = home.getView();

        for (String text : new String[]{"看小说", "每日签到", "砍价王", "热门榜", "试玩赚", "扫码邀请好友，每邀1人得2元",
                "加群领口令红包", "每日任务", "试玩新游戏", "消消乐大作战", "新人必玩", "金币：0"}) {
            AppRun.waitFor(text, 20_000, () -> viewWithText(page, text));
        }
        AppRun.waitFor("a dynamic", 20_000, () -> viewWithPrefix(page, "用户8**3(ID:10086231)"));
        AppRun.show(main, new File("target/screens/home/home.png"));

        // a quick entry: its funcOpt opens its page on the main screen
        clickRow(viewWithText(page, "摇一摇"));
        assertEquals(ShakeFragment.class, top(main).getClass());
        back(main);
        assertEquals(WzHomeFragment.class, top(main).getClass());

        // a task slot opens the task's function
        clickRow(viewWithText(page, "每日任务"));
        assertEquals(NodesDailyFragment.class, top(main).getClass());
        back(main);

        // pull to refresh loads again and shows the new rows
        int entryLoads = server.count(ENTER_LIST);
        server.setData(TOPIC_LIST, "{\"list\":[{\"topicId\":309,\"title\":\"周末狂欢\",\"desc\":\"限时加倍\",\"imgUrl\":\"\"}]}");
        refresh(page, R.id.srl_wz_home);
        AppRun.waitFor("the refreshed topic", 20_000, () -> server.count(ENTER_LIST) >= entryLoads + 4 ? viewWithText(page, "周末狂欢") : null);
        assertTrue(server.count(ENTER_LIST) >= entryLoads + 4);

        // a failed entry load keeps the cached quick entries; the picture groups hide
        server.failNext(ENTER_LIST, 4);
        refresh(page, R.id.srl_wz_home);
        // the four loads run side by side, so each picture group hides when its own answer comes
        AppRun.waitFor("the failed loads", 20_000, () -> page.findViewById(R.id.rv_wz_home_picture1).getVisibility() == View.GONE
                && page.findViewById(R.id.rv_wz_home_picture3).getVisibility() == View.GONE ? true : null);
        assertNotNull(viewWithText(page, "看小说"));
    }

    static WzHomeFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof WzHomeFragment && fragment.getView() != null) {
                return (WzHomeFragment) fragment;
            }
            WzHomeFragment child = find(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    static Fragment top(Activity main) {
        return topPage(((FragmentActivity) main).getSupportFragmentManager());
    }

    private static Fragment topPage(FragmentManager manager) {
        Fragment top = null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                top = fragment;
            }
        }
        if (top != null) {
            Fragment child = topPage(top.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return top;
    }

    /** Goes back from the page on top, as its back button does. */
    static void back(Activity main) throws InterruptedException {
        ((com.hz.wzsdk.common.fragmentation.SupportFragment) top(main)).pop();
        AppRun.idle(500);
    }

    /** Pulls the page down: its refresh layout (id) tells its listener, as a swipe does. */
    static void refresh(View page, int id) throws Exception {
        SwipeRefreshLayout layout = page.findViewById(id);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        AppRun.idle(300);
    }

    /** Taps the clickable row holding the view, then waits past QuickManager's double-tap window. */
    static void clickRow(View view) throws InterruptedException {
        View row = view;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppRun.idle(800);
    }

    static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View viewWithPrefix(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithPrefix(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
