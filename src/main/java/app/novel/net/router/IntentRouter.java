package app.novel.net.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import app.core.SdkRuntime;

/**
 * 在本应用内按 scheme / 网址打开页面：只交给本应用里登记了这个地址的界面。
 */
public final class IntentRouter {

    private IntentRouter() {
    }

    /** 本应用里有界面接收 url 时为 true */
    public static boolean canRoute(Context context, String url) {
        Context from = context != null ? context : SdkRuntime.getContext();
        Intent intent = buildIntent(from, url, null);
        return intent != null && intent.resolveActivity(from.getPackageManager()) != null;
    }

    /** 打开 url 对应的界面，extras 不为空时一并带上；没有界面接收时返回 false */
    public static boolean route(Context context, String url, Bundle extras) {
        return start(context, url, extras, false);
    }

    /**
     * 按 JSON 打开页面：地址取 "scheme"，没有时取 "url"；from 不为空时作为 "from" 带给界面，
     * newTask 为 true 时在新任务里打开。
     */
    public static boolean routeWithParams(Context context, JSONObject params, Bundle extras, String from, boolean newTask) {
        if (params == null) {
            return false;
        }
        String url = params.optString("scheme");
        if (TextUtils.isEmpty(url)) {
            url = params.optString("url");
        }
        Bundle all = extras != null ? new Bundle(extras) : new Bundle();
        if (!TextUtils.isEmpty(from)) {
            all.putString("from", from);
        }
        return start(context, url, all, newTask);
    }

    private static boolean start(Context context, String url, Bundle extras, boolean newTask) {
        Context from = context != null ? context : SdkRuntime.getContext();
        Intent intent = buildIntent(from, url, extras);
        if (intent == null) {
            return false;
        }
        if (newTask || !(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static Intent buildIntent(Context from, String url, Bundle extras) {
        if (from == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        intent.setPackage(from.getPackageName());
        if (extras != null && !extras.isEmpty()) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
