package common.novel.sdk.business.data;

/**
 * Posted on the event bus when a shelf sync with the cloud has finished; subscribers reload the
 * shelf.
 */
public class ShelfSyncEvent {
}
