package app.novel.sdk.ui.home.handler;

/**
 * 阅读记录上传完了的事件（"upload_readflow_event"）：书架按新的阅读记录刷新。
 */
public class ReadFlowCallback {
}
