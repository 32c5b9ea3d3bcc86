/*
 * Immutable pairing of a guide activity with a string key; both final fields are set only by the
 * constructor.
 */
package app.novel.guide.listeners;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class ActivityKeyHolder {
    public final NovelFloatGuideActivity activity;
    public final String key;

    public ActivityKeyHolder(NovelFloatGuideActivity owner, String key) {
        activity = owner;
        this.key = key;
    }
}
