package app.novel.guide.listeners;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * Keeps only a reference to the guide activity and defines no methods.
 */
public class ErrorCallback {

    public final NovelFloatGuideActivity activity;

    public ErrorCallback(NovelFloatGuideActivity owner) {
        activity = owner;
    }
}
