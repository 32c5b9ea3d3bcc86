package com.baidu.searchbox.story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;

/**
 * 小说的购买页：打开 intent 里的购买网页 "bdsb_light_start_url"（阅读器的购买按钮、购买对话框按书和章节
 * 拼好的地址）。网页页面与第三方详情页相同（标题随网页标题、返回先在页内后退），只是开始时不带“书籍详情”标题。
 */
public class NovelPayActivity extends DiscoveryThirdNovelDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("");
    }

    /** Leaving the pay page (not a re-creation) asks again for the order the pay manager kept (closeSession). */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            app.ads.core.NovelPayManager.instance.closeSession();
        }
    }

    /**
     * Opens the pay page at the pay base URL from any context (a new task when it is not an
     * activity); the pay manager opens it when a buy request answers that payment is needed.
     */
    public static void openPayPage(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NovelPayActivity.class);
        intent.putExtra("bdsb_light_start_url", app.net.callback.NovelActivityUtils.getPayBaseUrl());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
