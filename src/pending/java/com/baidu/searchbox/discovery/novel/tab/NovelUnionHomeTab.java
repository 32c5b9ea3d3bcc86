/*
 * A web tab for the union home page, keyed by the "homepage" id and a fixed label, whose loadData
 * gives the reader helper its preload data.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.browser.model.ReaderHelper;
import app.novel.reader.util.NovelUtils;
import app.net.callback.NovelActivityUtils;

public class NovelUnionHomeTab extends NovelWebTab {

    @Override
    public void loadData() {
        ReaderHelper.preloadData(NovelUtils.getPreloadData());
    }

    @Override
    public String getUrl() {
        // The address is the configured novel host followed by /boxnovel/homepage; it is processed
        // first and then given the home activity's parameters.
        return NovelHomeActivity.appendUrlParams(ReaderHelper.processUrl(String.format("%s/boxnovel/homepage", NovelActivityUtils.getBoxNovelHost())));
    }

    public NovelUnionHomeTab(Context context) {
        super(context);
    }

    @Override
    public String getPageKey() {
        return NovelUtils.buildPageKey("homepage", "", "\u8054\u76dfhome\u9875");
    }

}
