package app.novel.core.route.page.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.novel.net.core.SchemeRequest;

/**
 * 打开小说页面的 Intent：带上来源（refer、cp 来源）和 from，再从给定的上下文启动。
 */
public final class NovelRouter {

    private NovelRouter() {
    }

    /** 来源参数逐项放进 intent 的 extra */
    public static void setupRefer(Map<String, String> refer, Intent intent) {
        if (refer == null || intent == null) {
            return;
        }
        for (Map.Entry<String, String> entry : refer.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
    }

    /** 内容方（cp）的来源参数整体作为 JSON 串放在 extra "cprefer" */
    public static void setupCpRefer(Map<String, String> params, Intent intent) {
        if (params == null || intent == null) {
            return;
        }
        intent.putExtra("cprefer", new JSONObject(params).toString());
    }

    /** 带 from 启动小说页面；上下文不是界面时加 NEW_TASK */
    public static boolean startActivityForNovel(Context context, String from, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 页面回调的函数名：参数里的 callback，没有时取 scheme 请求里的 callback */
    public static String buildCallbackKey(SchemeRequest request, HashMap<String, String> params) {
        String key = params == null ? null : params.get("callback");
        if (TextUtils.isEmpty(key) && request != null) {
            key = request.getParam("callback");
        }
        return key;
    }
}
