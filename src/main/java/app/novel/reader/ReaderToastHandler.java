/*
 * Shows a non-cancelable toast for each message posted to this handler. The text is the message's
 * string object, or the network-error string when there is none. The NovelDownloadTask is held
 * weakly, so pending messages do not keep it alive, and messages that arrive after it is gone show
 * nothing.
 */
package app.novel.reader;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import app.novel.toast.ToastUtil;

public class ReaderToastHandler extends Handler {
    public WeakReference<NovelDownloadTask> activityRef;

    public ReaderToastHandler(NovelDownloadTask novelActivity) {
        this.activityRef = new WeakReference<>(novelActivity);
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        WeakReference<NovelDownloadTask> activityReference = this.activityRef;
        if (activityReference != null) {
            NovelDownloadTask activity = activityReference.get();
            if (activity != null) {
                String errorMessage = null;
                Object messageObj = msg.obj;
                if (messageObj instanceof String) {
                    errorMessage = (String) messageObj;
                }
                // A null obj, a non-String obj and an empty string all fall back to the
                // network-error text.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showToast(NovelDownloadTask.accessContext(activity), errorMessage).setCancelable(false);
                } else {
                    ToastUtil.showToast(NovelDownloadTask.accessContext(activity), NovelDownloadTask.accessContext(activity).getString(R.string.novel_net_error)).setCancelable(false);
                }
            }
        }
    }
}
