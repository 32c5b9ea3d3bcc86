/*
 * Runnable that moves the host fragment's tab host to the page at the tab type's ordinal, skipping
 * the call when the host or the type is null.
 */
package app.novel.home.tab;

public class SelectTabTask implements Runnable {

    public final NovelTopTabWebFragment host;
    public final TabType tabType;

    public SelectTabTask(NovelTopTabWebFragment host, TabType tabType) {
        this.host = host;
        this.tabType = tabType;
    }

    @Override
    public void run() {
        if (NovelTopTabWebFragment.getTabHost(host) != null && tabType != null) {
            NovelTopTabWebFragment.getTabHost(host).setCurrentItem(tabType.ordinal());
        }
    }
}
