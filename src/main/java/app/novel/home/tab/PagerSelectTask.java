/*
 * Runnable that switches the fragment's pager host to the page whose position equals the
 * category's ordinal, doing nothing while the host is null.
 */
package app.novel.home.tab;

public class PagerSelectTask implements Runnable {

    public final PagerTabHostFragment pagerHost;
    public final TabCategory category;

    public PagerSelectTask(PagerTabHostFragment pagerHost, TabCategory category) {
        this.pagerHost = pagerHost;
        this.category = category;
    }

    @Override
    public void run() {
        if (PagerTabHostFragment.getPagerHost(pagerHost) != null) {
            PagerTabHostFragment.getPagerHost(pagerHost).setCurrentItem(category.ordinal());
        }
    }
}
