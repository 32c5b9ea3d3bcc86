package app.novel.router.core;

import android.content.Context;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.novel.net.core.SchemeHandler;
import app.novel.net.core.SchemeRequest;
import app.novel.net.core.UbcReporter;

/**
 * 路由里的一个模块：按 scheme 认领，并打开它的页面；它就是 scheme 分发器列表里的一个 SchemeHandler。
 */
public interface Module extends SchemeHandler, ButtonClickCallback {

    String getScheme();

    boolean openModule(Context context, SchemeRequest schemeInfo, UbcReporter callback);
}
