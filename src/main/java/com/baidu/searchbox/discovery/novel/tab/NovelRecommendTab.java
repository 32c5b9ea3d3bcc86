/*
 * A web tab for the recommend page, identified by a page key built from the "recommend" id and a
 * fixed label.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.browser.model.ReaderHelper;
import app.novel.reader.util.NovelUtils;
import app.net.callback.NovelActivityUtils;

public class NovelRecommendTab extends NovelWebTab {
    public NovelRecommendTab(Context context) {
        super(context);
    }

    @Override
    public String getPageKey() {
        return NovelUtils.buildPageKey("recommend", "",
                "\u63a8\u8350\u9875\u9762");
    }

    @Override
    public String getUrl() {
        // The configured address is first processed by the reader helper, then the home activity
        // appends its own parameters to the result.
        return NovelHomeActivity.appendUrlParams(ReaderHelper.processUrl(NovelActivityUtils.getBoxNovelRecommendUrl()));
    }
}
