package app.novel.sdk.ui.home.handler;

/**
 * 书架云同步做完了的事件（"sync_complete_event"）。
 */
public class SyncCompleteCallback {
}
