package app.novel.router.core;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

/**
 * 路由打开模块时交给模块的回调（ModuleHolder 原样保存它）。
 */
public interface AdCallback extends ButtonClickCallback {
}
