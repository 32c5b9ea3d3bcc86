package sdk.lib.base.core.refresh.listener;

import sdk.lib.base.core.refresh.api.RefreshLayout;

/** Told when the list is pulled down (or refreshed from code) and the first page is due. */
public interface RefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
