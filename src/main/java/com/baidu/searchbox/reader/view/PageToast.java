package com.baidu.searchbox.reader.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The hint shown over the reading page while a page turn runs: the page widget and the page-toast
 * action show it when a turn starts and dismiss it once the turn is done. The view that holds the
 * hint registers itself with {@link #attach(View)}; without one both calls do nothing.
 */
public final class PageToast {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static WeakReference<View> sView;

    private PageToast() {
    }

    public static void attach(View view) {
        sView = view == null ? null : new WeakReference<>(view);
    }

    public static void show() {
        setVisibility(View.VISIBLE);
    }

    public static void dismiss() {
        setVisibility(View.GONE);
    }

    public static boolean isShowing() {
        View view = sView == null ? null : sView.get();
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static void setVisibility(final int visibility) {
        final View view = sView == null ? null : sView.get();
        if (view == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.setVisibility(visibility);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                }
            });
        }
    }
}
