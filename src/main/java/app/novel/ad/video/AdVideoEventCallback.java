/*
 * Bridges a response callback to the shelf event posting. A result becomes the activity's loaded
 * event, and an error becomes its failed event carrying null.
 */
package app.novel.ad.video;

import com.baidu.searchbox.discovery.novel.video.NovelAdVideoActivity;

import app.novel.shelf.NovelShelfUtils;

public class AdVideoEventCallback implements ResponseCallback {
    public final NovelAdVideoActivity activity;

    public AdVideoEventCallback(NovelAdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast throws ClassCastException unless the result is JiliTextData, and the inner
        // event is bound to this activity instance.
        NovelShelfUtils.postEvent(activity.new EvaLoadedEvent((JiliTextData) o));
    }

    @Override
    public void onError(String msg) {
        NovelShelfUtils.postEvent(activity.new EvaFailedEvent(null));
    }
}
