package sdk.lib.base.core.refresh.api;

/**
 * A pull-to-refresh list container as its listeners see it: they switch refresh and load-more on
 * and off and close the spinner once their page has arrived.
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    /** Closes the load-more footer; success false leaves the page to be asked for again. */
    RefreshLayout finishLoadMore(boolean success);

    /** Closes the load-more footer and stops asking for more: the last page has arrived. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
