package sdk.lib.base.core.refresh.listener;

/** A list page that both refreshes and loads more. */
public interface RefreshLoadMoreListener extends RefreshListener, LoadMoreListener {
}
