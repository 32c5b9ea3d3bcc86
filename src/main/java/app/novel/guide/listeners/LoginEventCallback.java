/*
 * Callback for BaseTabCallback events, created by FloatGuideView.registerLoginEvent with the view
 * it serves. Each delivered event writes an "onLoginEvent" debug log under the view's tag.
 */
package app.novel.guide.listeners;

import app.novel.reader2.NovelLog;
import app.novel.shelf2.BaseTabCallback;
import app.core.ui.widget.Callback;

public class LoginEventCallback implements Callback<BaseTabCallback> {
    public final FloatGuideView guideView;

    public LoginEventCallback(FloatGuideView view) {
        this.guideView = view;
    }

        @Override
        public void onEvent(BaseTabCallback event) {
        NovelLog.logDebugTagged(FloatGuideView.TAG, "onLoginEvent");
        if (event != null) {
            // 事件不为空时直接抛出空指针异常
            throw null;
        }
    }
}
