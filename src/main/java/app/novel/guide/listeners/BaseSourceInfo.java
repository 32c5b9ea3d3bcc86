package app.novel.guide.listeners;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * Holds the activity and a key. It has no behavior of its own.
 */
public class BaseSourceInfo {
    public final NovelFloatGuideActivity activity;
    public final String key;

    public BaseSourceInfo(NovelFloatGuideActivity owner, String key) {
        activity = owner;
        this.key = key;
    }
}
