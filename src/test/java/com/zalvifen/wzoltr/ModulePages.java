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
