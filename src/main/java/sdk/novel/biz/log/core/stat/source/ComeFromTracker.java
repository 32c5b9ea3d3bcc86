package sdk.novel.biz.log.core.stat.source;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.core.SdkRuntime;

/**
 * 打点里的 comefrom：当前界面是从哪里打开的，取自打开它的 intent（extra "comefrom"，没有时取 "from"）。
 */
public final class ComeFromTracker {

    private ComeFromTracker() {
    }

    public static String getComeFrom() {
        Activity top = SdkRuntime.getCurrentActivity();
        Intent intent = top == null ? null : top.getIntent();
        if (intent == null) {
            return "";
        }
        String comeFrom = intent.getStringExtra("comefrom");
        if (TextUtils.isEmpty(comeFrom)) {
            comeFrom = intent.getStringExtra("from");
        }
        return comeFrom == null ? "" : comeFrom;
    }
}
