/*
 * Pager tab that loads the novel home web page for one reader gender and names itself after the
 * matching tab in the shared tab bar.
 */
package app.novel.shelf2;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import app.browser.model.ReaderHelper;
import app.data.net.request.NovelUrls;

public class NovelGenderTab extends NovelWebTab {
    public NovelHomeActivity.Gender gender;
    public BdPagerTabHost pagerHost;

    public NovelGenderTab(Context context, NovelHomeActivity.Gender gender, BdPagerTabHost pagerHost) {
        super(context);
        this.gender = gender;
        this.pagerHost = pagerHost;
    }

    @Override
    public String getUrl() {

        String targetUrl;
        // MALE picks the boy page; any other value, null included, gets the girl page. A home URL
        // X becomes X/boy, then passes through processUrl and buildUrl.
        if (this.gender == NovelHomeActivity.Gender.MALE) {
            targetUrl = String.format("%s/boy", NovelUrls.getNovelHomeUrl());
        } else {
            targetUrl = String.format("%s/girl", NovelUrls.getNovelHomeUrl());
        }
        return NovelHomeActivity.buildUrl(ReaderHelper.processUrl(targetUrl));
    }

    @Override
    public String getPageKey() {
        // The gender's enum ordinal is used as the tab index, so the bar's tab order must follow
        // the enum's declaration order; a missing bar or tab yields an empty key.
        return (this.pagerHost.getTabBar() == null || this.pagerHost.getTabBar().getTab(this.gender.ordinal()) == null) ? "" : this.pagerHost.getTabBar().getTab(this.gender.ordinal()).title;
    }
}
