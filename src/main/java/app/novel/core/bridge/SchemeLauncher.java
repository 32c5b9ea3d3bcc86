package app.novel.core.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.core.SdkRuntime;

/**
 * 打开小说页面里的链接：本应用的 scheme 交给本应用的界面，其他链接交给能打开它的应用（浏览器）。
 */
public final class SchemeLauncher {

    private SchemeLauncher() {
    }

    /** 打开 url；没有应用能打开它时改开 default3th（第三方默认地址），两者都打不开返回 false */
    public static boolean openUri(Uri url, String default3th) {
        if (url != null && view(url)) {
            return true;
        }
        return !TextUtils.isEmpty(default3th) && view(Uri.parse(default3th));
    }

    /** 在本应用内打开 scheme，并带上来源 source（参数 source） */
    public static boolean openWithSource(String source, Uri uri) {
        if (uri == null) {
            return false;
        }
        Uri target = uri;
        if (!TextUtils.isEmpty(source) && uri.isHierarchical() && uri.getQueryParameter("source") == null) {
            target = uri.buildUpon().appendQueryParameter("source", source).build();
        }
        return SdkRuntime.openScheme(null, target.toString());
    }

    private static boolean view(Uri uri) {
        Context from = SdkRuntime.getContext();
        if (from == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
