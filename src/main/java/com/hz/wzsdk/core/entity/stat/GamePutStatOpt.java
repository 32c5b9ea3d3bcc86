package com.hz.wzsdk.core.entity.stat;

/**
 * 游戏投放统计操作，上报值为 ordinal()，顺序即上报编号
 */
public enum GamePutStatOpt {
    // 进入详情
    ENTER,
    // 开始下载
    DOWNLOAD_START,
    // 下载完成
    DOWNLOADED,
    // 安装完成
    INSTALLED,
    // 下载失败
    DOWNLOAD_FAILED
}
