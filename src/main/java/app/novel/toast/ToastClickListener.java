/*
 * Handles a tap on a toast's click area in up to three independent steps, then closes the toasts.
 * A listener built with a ClickAction has only that callback set. A listener built from page data
 * has a null callback; when its values are present, it routes its scheme and reports a click event
 * with its tracking fields. Each step is skipped on its own when its input is null or empty.
 */
package app.novel.toast;

import android.text.TextUtils;
import android.view.View;

import java.util.Map;

import app.novel.shelf.NovelShelfUtils;
import host.lib.novel.feature.common.router.SchemeRouter;

/**
 * Toast 可点击封装类
 */
public final class ToastClickListener implements View.OnClickListener {

    /** 点击回调 */
    public final ClickAction callback;

    /** 页面给的 toast：点击打开的 scheme、toast 文字与点击打点参数 */
    public String scheme;
    public String title;
    public String ubcId;
    public String ubcPage;
    public String ubcSource;
    public String ubcFrom;
    public String ubcValue;
    public Map<String, String> ubcExt;

    public ToastClickListener(ClickAction callback) {
        this.callback = callback;
    }

    public ToastClickListener(String scheme, String title, String ubcId, String ubcPage, String ubcSource,
                              String ubcFrom, String ubcValue, Map<String, String> ubcExt) {
        // Set to null explicitly so that onClick skips the callback step for page toasts.
        this.callback = null;
        this.scheme = scheme;
        this.title = title;
        this.ubcId = ubcId;
        this.ubcPage = ubcPage;
        this.ubcSource = ubcSource;
        this.ubcFrom = ubcFrom;
        this.ubcValue = ubcValue;
        this.ubcExt = ubcExt;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.perform();
        }
        // A page toast opens its scheme and reports the click under its own event id.
        if (!TextUtils.isEmpty(scheme)) {
            SchemeRouter.invoke(scheme);
        }
        if (!TextUtils.isEmpty(ubcId)) {
            NovelShelfUtils.reportEventWithMap(ubcId, "click", ubcPage, ubcSource, ubcFrom, ubcValue, ubcExt);
        }
        // Runs last on every click, after the callback and routing, so the toast closes even when
        // no earlier step did anything.
        ToastUtils2.cancelToasts();
    }
}
