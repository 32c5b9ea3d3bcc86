package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hz.wzsdk.ui.ui.fragments.dynamic.DynamicFragment;
import com.hz.wzsdk.ui.ui.fragments.product.ProductDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The product, rank, dynamic, message, task, tag and download pages of the wz ui module, opened
 * the way the app's entries open them, show what the backend replacement sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPagesTest extends BackendTestBase {

    @Test
    public void productPagesShowWhatTheBackendSent() throws Exception {
        Activity main = AppRun.finishGuide(new AppRun().firstLaunch(new File("target/screens/product")));
        Fragment library = open(main, "PRODUCT_APP");
        // The games tab is the library's first choice; its categories head the list.
        waitForText(library, "天天消消乐");
        List<String> shown = waitForText(library, "益智");
        assertTrue(shown.toString(), shown.contains("休闲"));

        // A category narrows the list to its products.
        tap(main, library, "益智");
        AppRun.waitFor("the puzzle category's list", 10_000, () -> texts(library).contains("天天消消乐") ? null : true);
        assertTrue(texts(library).toString(), texts(library).contains("成语大闯关"));
        tap(main, library, "休闲");
        waitForText(library, "天天消消乐");

        Fragment detail = tap(main, library, "天天消消乐");
        assertEquals(ProductDetailFragment.class, detail.getClass());
        waitForText(detail, "com.zenreto.match");
        waitForText(detail, "恭喜用户8**3(ID:10086231)试玩《天天消消乐》获得800金币");
        // the like products load side by side with the dynamics
        waitForText(detail, "成语大闯关");
        AppRun.show(main, new File("target/screens/product/detail.png"));

        // Collecting it puts it in "my collection".
        tap(main, detail, "收藏");
        waitForText(detail, "已收藏");
        AppRun.idle(400);
        waitForText(open(main, "COLLECT"), "天天消消乐");
        main.onBackPressed();
        AppRun.idle(300);

        // Its "more dynamics" lists the product's own dynamics only.
        Fragment productDynamics = tap(main, detail, "更多动态");
        assertEquals(DynamicFragment.class, productDynamics.getClass());
        shown = waitForText(productDynamics, "恭喜晴**天(ID:10052306)在《天天消消乐》连续签到获得500金币");
        assertFalse(shown.toString(), shown.contains("恭喜小**鱼(ID:10072215)阅读《轻读小说》30分钟获得0.50元"));

        // A product the backend does not know: its message instead of the detail.
        waitForText(open(main, "PRODUCT_DETAIL", "999"), "产品不存在");

        // The home discover dynamics: every product's.
        Fragment dynamics = open(main, "HOME_DISCOVER_DYNAMIC");
        shown = waitForText(dynamics, "恭喜月**星(ID:10091174)闯过《成语大闯关》第20关获得1.00元");
        assertTrue(shown.toString(), shown.contains("恭喜阿**明(ID:10065508)完成《每日步步赚》步数任务获得300金币"));

        Fragment tags = open(main, "LIKE_SETTING");
        waitForText(tags, "答题闯关");
        assertEquals(2, java.util.Collections.frequency(texts(tags), "已选"));
        tap(main, tags, "答题闯关");
        AppRun.waitFor("a third chosen tag", 10_000, () -> java.util.Collections.frequency(texts(tags), "已选") == 3 ? true : null);
        tap(main, tags, "保存");
        AppRun.waitFor("the saved toast", 10_000, () -> "标签已保存".equals(ShadowToast.getTextOfLatestToast()) ? true : null);

        // The look-around block's "more" (task promotes, type 2) lists the promoted products.
        shown = waitForText(open(main, "LOOK_AROUND_MORE_LIST", "2"), "每日赚钱任务");
        assertTrue(shown.toString(), shown.contains("成语大闯关"));

        shown = waitForText(open(main, "RANK_RICH"), "1. 阿**明");
        assertTrue(shown.toString(), shown.contains("累计赚取1268.50元"));

        // The download center, for a product: the app it offers under the product's name.
        Fragment download = open(main, "WZ_DOWNLOAD", "1002");
        shown = waitForText(download, "玩赚应用中心");
        shown = waitForText(download, "轻读小说");
        assertTrue(shown.toString(), shown.contains("下载安装"));
    }

    /** Opens a page by its function key, as the app's entries do; returns the page on top. */
    static Fragment open(Activity main, String key) throws InterruptedException {
        return open(main, key, "");
    }

    /**
     * Opens a page by its function key and parameter; returns the new page on top. QuickManager
     * drops a start within 300 ms of the one before (a double tap), so a dropped start is sent again.
     */
    static Fragment open(Activity main, String key, String param) throws InterruptedException {
        Fragment before = pageOnTop(main);
        for (int attempt = 0; attempt < 5; attempt++) {
            com.hz.wzsdk.core.bll.quick.QuickManager.INSTANCE.startWithAndroid(main, key, param);
            AppRun.idle(500);
            Fragment top = pageOnTop(main);
            if (top != before) {
                return top;
            }
        }
        throw new AssertionError(key + " opened no page");
    }

    /** The module page on top of the main screen: the last shown page of each stack, down to a page with a header. */
    static Fragment pageOnTop(Activity main) {
        androidx.fragment.app.FragmentManager manager = ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager();
        Fragment top = null;
        while (true) {
            Fragment shown = null;
            for (Fragment fragment : manager.getFragments()) {
                if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                    shown = fragment;
                }
            }
            if (shown == null) {
                return top;
            }
            top = shown;
            if (shown instanceof com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment) {
                return shown;
            }
            manager = shown.getChildFragmentManager();
        }
    }

    /** Waits until the page shows the text; returns what it shows then. */
    static List<String> waitForText(Fragment page, String text) throws InterruptedException {
        try {
            return AppRun.waitFor("\"" + text + "\" on " + page.getClass().getSimpleName(), 15_000,
                    () -> texts(page).contains(text) ? texts(page) : null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", it shows " + texts(page));
        }
    }

    /** The texts of the page's visible text views, in order. */
    static List<String> texts(Fragment page) {
        List<String> out = new ArrayList<>();
        if (page.getView() != null) {
            collect(page.getView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the visible view showing the text (or the row holding it); returns the page on top after. */
    static Fragment tap(Activity main, Fragment page, String text) throws InterruptedException {
        View view = find(page.getView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + page.getClass().getSimpleName() + ": " + texts(page));
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            ViewParent parent = target.getParent();
            target = (View) parent;
        }
        target.performClick();
        AppRun.idle(500);
        return pageOnTop(main);
    }

    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
