package app.novel.router.core;

import app.novel.net.core.UbcReporter;

/**
 * 路由打开模块时的回调：给出来源标识（getSource），并按事件 id 上报（reportEvent）。
 */
public interface RouteCallback extends UbcReporter {
}
