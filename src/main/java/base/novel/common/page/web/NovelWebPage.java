package base.novel.common.page.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import sdk.core.feed.book.shelf.launcher.ActivityLauncher;

/**
 * 在应用内的轻浏览器（{@link LightBrowserActivity}）里打开一个网页；地址为空时不打开。
 */
public final class NovelWebPage {

    private NovelWebPage() {
    }

    public static boolean openWebPage(Context context, String title, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(context, LightBrowserActivity.class);
        intent.putExtra("url", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        return ActivityLauncher.startActivitySafely(context, intent);
    }
}
