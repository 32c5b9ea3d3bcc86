/*
 * Holds a final reference to a guide activity, set once in the constructor.
 */
package app.novel.guide.listeners;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class GuideActivityHolder {

    public final NovelFloatGuideActivity activity;

    public GuideActivityHolder(NovelFloatGuideActivity owner) {
        activity = owner;
    }
}
