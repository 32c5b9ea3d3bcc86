/*
 * Runnable that closes the given guide activity through NovelFollowManager, then clears the
 * manager's static instance.
 */
package app.novel.guide.listeners;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class ActivityCleanupTask implements Runnable {
    public final NovelFloatGuideActivity activity;

    /**
     * The manager argument is not stored; only the activity is kept for run.
     */
    public ActivityCleanupTask(NovelFollowManager manager,
                               NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NovelFollowManager.finishPopupActivity(activity);
        NovelFollowManager.instance = null;
    }
}
