package com.zalvifen.wzoltr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Reads what a module page shows, for the module key tests. */
final class ModulePages {

    private ModulePages() {
    }

    /** The texts of the visible views of a page (its own view, children included), in order. */
    static String texts(Fragment page) {
        StringBuilder out = new StringBuilder();
        collect(page.getView(), out);
        return out.toString();
    }

    /**
     * Waits until the module routers are registered (the init processors run on a worker after
     * start-up) and know the main screen, so a key sent now is routed.
     */
    static void awaitRouters() throws InterruptedException {
        AppRun.waitFor("the module routers", 20_000, () -> {
            java.util.List<com.hz.wzsdk.core.bll.quick.QuickRouter> routers =
                    com.hz.wzsdk.core.bll.quick.QuickManager.INSTANCE.getQuickProcessores();
            for (com.hz.wzsdk.core.bll.quick.QuickRouter router : routers) {
                if (router instanceof com.hz.task.sdk.bll.TaskQuickProcessor && router.mainFragment != null) {
                    return true;
                }
            }
            return null;
        });
        // QuickManager drops a start within 300 ms of the last one; let the main screen's own
        // start-up calls pass first
        AppRun.idle(1000);
    }

    /**
     * AppRun.openPage, sent once more if nothing opened (a start dropped by QuickManager's 300 ms
     * debounce after one of the app's own).
     */
    static Fragment openPage(android.app.Activity main, String key) throws InterruptedException {
        Fragment before = top(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager());
        Fragment page = AppRun.openPage(main, key);
        if (page == before) {
            page = AppRun.openPage(main, key);
        }
        return page;
    }

    /** Opens a key with its param through QuickManager, as the pages' rows do; returns the top page. */
    static Fragment open(android.app.Activity main, String key, String param) throws InterruptedException {
        com.hz.wzsdk.core.bll.quick.QuickManager.INSTANCE.startWithAndroid(main, key, param);
        AppRun.idle(1500);
        return top(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager());
    }

    private static Fragment top(androidx.fragment.app.FragmentManager manager) {
        Fragment top = null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                top = fragment;
            }
        }
        Fragment child = top == null ? null : top(top.getChildFragmentManager());
        return child != null ? child : top;
    }

    /** The last page of the given class that is showing on the screen, else null. */
    static Fragment shown(android.app.Activity main, Class<?> type) {
        return shown(((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager(), type);
    }

    private static Fragment shown(androidx.fragment.app.FragmentManager manager, Class<?> type) {
        Fragment found = null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (type.isInstance(fragment) && fragment.isVisible()) {
                found = fragment;
            }
            Fragment child = shown(fragment.getChildFragmentManager(), type);
            if (child != null) {
                found = child;
            }
        }
        return found;
    }

    /** The page or the nearest page holding it that has the given class, else null. */
    static Fragment host(Fragment page, Class<?> type) {
        for (Fragment f = page; f != null; f = f.getParentFragment()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
