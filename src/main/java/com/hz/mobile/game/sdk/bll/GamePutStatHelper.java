/*
 * Defines the game reporting steps, from entering the detail page through download to install, and
 * holds a lazily created process-wide instance.
 */
package com.hz.mobile.game.sdk.bll;

/**
 * 手游数据埋点上报
 *
 */
public class GamePutStatHelper {

    public enum GamePutStatOpt {
        /**
         * 未知
         */
        UN,

        /**
         * 进入游戏详情页
         */
        ENTER,

        /**
         * 点击开始下载
         */
        DOWNLOAD_START,

        /**
         * 下载失败
         */
        DOWNLOAD_FAILED,

        /**
         * 下载完成
         */
        DOWNLOADED,

        /**
         * 安装完成
         */
        INSTALLED
    }

    private static volatile GamePutStatHelper instance;

    private GamePutStatHelper() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures only one thread constructs it.
     */
    public static GamePutStatHelper getInstance() {
        if (null == instance) {
            synchronized (GamePutStatHelper.class) {
                if (null == instance) {
                    instance = new GamePutStatHelper();
                }
            }
        }
        return instance;
    }


}
