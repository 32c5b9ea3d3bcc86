package com.baidu.searchbox.feed;

/**
 * 小说频道页（前端 feed）的停留打点：前端上报 feedShow / feedQuit（时间戳，毫秒）和 feedDuration（停留时长）。
 */
public interface FeedDurationListener {

    void onFeedShow(long time);

    void onFeedQuit(long time);

    void onFeedDuration(float duration);
}
