package novel.sdk.story.feed.tracker;

import com.baidu.searchbox.feed.FeedDurationListener;

/**
 * 当前登记的小说频道停留监听；频道页打开时登记，前端的 feed 事件交给它。
 */
public class FeedTracker {
    public static volatile FeedDurationListener listener;
}
