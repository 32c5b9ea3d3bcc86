package com.baidu.searchbox.story;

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
}
