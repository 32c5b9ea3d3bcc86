/*
 * Lazily created shared holder of reader lifecycle hooks for registering a comment dialog context,
 * reacting when the activity is ready and cleaning up on destroy. Every hook body is empty, so
 * calling them in any order has no effect.
 */
package app.download.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.search.ui.listener.danmaku.input.dialog.CommentDialogContext;

public class ReaderLifecycleHelper implements ButtonClickCallback {
    public static ReaderLifecycleHelper instance;

    /**
     * Uses the same double-checked creation under the class lock as the other shared helpers.
     */
    public static ReaderLifecycleHelper getInstance(){
        if(instance==null){
            synchronized(ReaderLifecycleHelper.class){
                if(instance==null)
                    instance = new ReaderLifecycleHelper();
            }
        }
        return instance;
    }

    public void register(CommentDialogContext ctx) {

    }

    public void onActivityReady(Activity mActivity, ViewGroup mContentView, View v, boolean isNight) {

    }

    public void onDestroy() {

    }
}
