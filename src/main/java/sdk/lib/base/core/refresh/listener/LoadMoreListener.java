package sdk.lib.base.core.refresh.listener;

import sdk.lib.base.core.refresh.api.RefreshLayout;

/** Told when the list has been scrolled to its end and the next page is due. */
public interface LoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
