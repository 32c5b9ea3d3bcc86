/*
 * Implements ReaderCallback with a constructor that takes an Activity and keeps nothing from it.
 */
package app.novel.reader;

import android.app.Activity;

import core.story.api.ReaderCallback;

// 回调处理类
public final class ActivityCallback implements ReaderCallback {

    public ActivityCallback(
            Activity activity) {
    }
}
