package app.novel.download.data;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

/**
 * ButtonClickCallback 的空实现
 */
public final class RecommendListenerImpl implements ButtonClickCallback {}
