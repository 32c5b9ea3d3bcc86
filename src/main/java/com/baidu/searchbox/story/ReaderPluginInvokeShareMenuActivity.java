package com.baidu.searchbox.story;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.ShareMenuCallback;
import app.novel.reader.ShareMenuTask;
import app.novel.reader2.NovelLog;

/**
 * 阅读器要分享一本书时打开的透明页：intent 的 "share_book_info" 是分享内容的 JSON（title、content、
 * linkUrl、iconUrl），按它弹出分享菜单（系统的分享面板）后关闭自己。
 */
public class ReaderPluginInvokeShareMenuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String shareInfo = getIntent() != null ? getIntent().getStringExtra("share_book_info") : null;
        JSONObject json = null;
        if (!TextUtils.isEmpty(shareInfo)) {
            try {
                json = new JSONObject(shareInfo);
            } catch (JSONException e) {
                NovelLog.logDebugTagged("ReaderPluginInvokeShareMenuActivity", e.toString());
            }
        }
        if (json != null) {
            String title = json.optString("title");
            new ShareMenuTask(this, title, new ShareMenuCallback(this)).run();
            StringBuilder text = new StringBuilder();
            for (String key : new String[]{"title", "content", "linkUrl"}) {
                String part = json.optString(key);
                if (!TextUtils.isEmpty(part)) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(part);
                }
            }
            if (text.length() > 0) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, title);
                send.putExtra(Intent.EXTRA_TEXT, text.toString());
                startActivity(Intent.createChooser(send, title));
            }
        }
        finish();
    }
}
