package app.novel.download.data;

import lib.common.module.ButtonClickCallback;

/**
 * ButtonClickCallback 的空实现
 */
public final class RecommendListenerImpl implements ButtonClickCallback {}
