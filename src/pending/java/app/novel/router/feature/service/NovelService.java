package app.novel.router.feature.service;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

/**
 * 宿主提供给路由的小说服务（打开阅读器等由实现类给出）。
 */
public interface NovelService extends ButtonClickCallback {
}
