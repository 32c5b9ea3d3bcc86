package com.hz.wzsdk.common.base.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * Base activity of the SDK pages. It owns a main-thread handler: {@link #sendMessage(Message)}
 * and {@link #sendEmptyMessage(int)} may be called from any thread, and the messages arrive in
 * {@link #onHandler(Message)} on the main thread. Pending messages are dropped in onDestroy.
 * Subclasses receive clicks of the views they register with {@code setOnClickListener(this)}
 * in {@link #onClick(View)}.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    private final Handler mHandler = new ActivityHandler(this);

    public Handler getHandler() {
        return mHandler;
    }

    public void sendEmptyMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    /**
     * The message may come from {@code Message.obtain(getHandler(), ...)}; its target is set to
     * this activity's handler either way.
     */
    public void sendMessage(Message msg) {
        if (msg.getTarget() != mHandler) {
            msg.setTarget(mHandler);
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Handles a message sent through this activity, on the main thread.
     */
    protected void onHandler(Message msg) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Holds the activity weakly, so a delayed message does not keep a finished page alive.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        ActivityHandler(BaseActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.onHandler(msg);
            }
        }
    }
}
