/*
 * Drives a one-second countdown on the reload button of the adapter's empty view. Only messages
 * with what equal to 1 are handled. Each tick writes the remaining count into the button text,
 * reschedules itself and decrements the shared ReaderHelper.count. When the count reaches zero, it
 * reloads the chapter at the current position and drops the empty view.
 */
package app.reader.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import app.reader.bridge.ReaderHolder;
import app.reader.menu.ReaderHelper;
import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;

public class ReloadCountdownHandler extends Handler {
    public WeakReference<ShiftPageAdapter> activityRef;

    public ReloadCountdownHandler(ShiftPageAdapter adapter) {
        this.activityRef = new WeakReference<>(adapter);
    }

    @Override
    public void handleMessage(Message message) {
        if (this.activityRef == null) {
            return;
        }
        ShiftPageAdapter activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        int count = message.what;
        // Other message codes fall through to the default Handler behaviour.
        if (count != 1) {
            super.handleMessage(message);
            return;
        }
        if (ShiftPageAdapter.getEmptyViewOf(activity) != null) {
            TextView title = ShiftPageAdapter.getEmptyViewOf(activity).findViewById(R.id.empty_btn_reload);
            String text = ReaderHelper.titleText;
            // Only a template containing %s gets the count, clamped to at least 0; for example,
            // count 3 fills %s with 3.
            if (!TextUtils.isEmpty(text) && text.contains("%s")) {
                int c = ReaderHelper.count;
                if (c <= 0) {
                    c = 0;
                }
                text = String.format(text, c);
            }
            title.setText(text);
        }
        // ticks once per second; at zero the current chapter is reloaded
        count = ReaderHelper.count;
        // Removing any queued tick first keeps exactly one pending tick, even if message 1 was
        // sent twice.
        ShiftPageAdapter.getHandlerOf(activity).removeMessages(1);
        // Starting from 3, the button shows 3, 2, 1 and 0 on successive ticks, and the reload
        // happens on the tick that shows 0.
        if (count > 0) {
            ShiftPageAdapter.getHandlerOf(activity).sendEmptyMessageDelayed(1, 1000L);
            count = count - 1;
        } else {
            ReaderController reader =
                    (ReaderController) ReaderHolder.ReaderHost.instance;
            ReaderPage page = activity.getItem(ShiftPageAdapter.getCurrentPositionOf(activity));
            if (reader != null && page != null) {
                reader.setCurrentChapter(page.chapterIndex);
            }
            ShiftPageAdapter.setEmptyViewOf(activity, null);
            activity.notifyDataChanged();
            count = 0;
        }
        // The updated value is written back to the shared counter, which the next tick reads.
        ReaderHelper.count = count;
    }
}
