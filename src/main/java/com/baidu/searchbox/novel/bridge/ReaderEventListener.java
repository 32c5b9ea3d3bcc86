/*
 * Declares the callbacks a host implements to follow the reader: entering and leaving a book,
 * night-mode and background changes, impressions, a pre-chapter ad countdown, and requests to fill
 * given containers with banner, interstitial or shelf ad views. An implementation is stored
 * through ReaderGlobals.setReaderListener.
 */
package com.baidu.searchbox.novel.bridge;

import android.view.ViewGroup;

import java.util.List;

import org.json.JSONObject;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

import com.baidu.searchbox.bridge.model.BookStoreItem;
import com.baidu.searchbox.novel.model.NovelInfo;

/**
 * Extending ButtonClickCallback means an implementation must also supply that interface's methods;
 * getSystemIds and the deprecated book-store hook are the only methods here that return values,
 * and the rest are notifications.
 */
public interface ReaderEventListener extends ButtonClickCallback {

    /**
     * 进入阅读器
     *
     * @param NovelInfo 为本书基本信息
     */
    void enterReader(NovelInfo NovelInfo);

    /**
     * 获取系统标识
     */
    JSONObject getSystemIds();

    /**
     * 进入或刷新书城
     */
    @Deprecated
    List<BookStoreItem> onEnterOrRefreshBookStore(List<NovelInfo> novelInfos);

    /**
     * 外部夜间模式变更
     */
    void onExternalNightChanged(boolean isNight);

    /**
     * 通知展现
     */
    void onNotifyImpression(ViewGroup container);

    /**
     * 章前广告开始倒计时
     */
    void onPreChapterAdStartCountdown(ViewGroup container, int countdown);

    /**
     * 阅读器背景变更
     */
    void onReaderBackgroundChanged(ViewGroup firstContainer, ViewGroup secondContainer, int backgroundType, boolean flag);

    /**
     * 请求横幅广告view
     */
    void onRequestBannerAdView(ViewGroup container, NovelInfo novelInfo);

    /**
     * 请求插屏广告view
     */
    void onRequestInterstitialAdView(ViewGroup container, NovelInfo novelInfo);

    /**
     * 请求书架广告view
     */
    void onRequestShelfAdView(ViewGroup container);

    /**
     * 退出阅读器
     *
     * @param NovelInfo 为本书基本信息
     */
    void quitReader(NovelInfo NovelInfo);

}
