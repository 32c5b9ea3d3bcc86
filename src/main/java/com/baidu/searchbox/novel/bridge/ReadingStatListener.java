package com.baidu.searchbox.novel.bridge;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

import com.baidu.searchbox.novel.model.NovelInfo;

/**
 * Registered through ReaderBridge.setStatListener or the deprecated
 * ReaderGlobals.setReaderListenerOld. Both write ReaderHelper.listener, so only one instance is
 * held.
 */
public interface ReadingStatListener extends ButtonClickCallback {

    /**
     * 进入阅读器
     *
     * @param novelInfo 为本书基本信息
     */
    void enterReader(NovelInfo novelInfo);

    /**
     * 退出阅读器
     *
     * @param novelInfo 为本书基本信息
     */
    void quitReader(NovelInfo novelInfo);

    /**
     * 阅读页停留时长变更
     *
     * @param pageDuration 在页面上的停留时长
     */
    void onPageDuration(long pageDuration);

    /**
     * 本次阅读总时长变更
     *
     * @param totalDuration 阅读时长
     */
    void onTotalDuration(long totalDuration);

    /**
     * 阅读速度通知变更
     *
     * @param speed 阅读速度
     */
    void onReadSpeedChanged(float speed);

}
