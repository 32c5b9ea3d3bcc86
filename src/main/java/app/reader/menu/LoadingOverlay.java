/*
 * Shows a centred loading panel inside a parent view group and hides it again, running follow-up
 * reader work when it goes away. The constructor inflates the panel once through initViews.
 * showInternal re-attaches it to the parent, colours the text by theme, and records the dismiss
 * action and cancel callback that hideLoading and cancel use later. In error mode it shows a close
 * button and queues message 1 on timeoutHandler after 5000 ms. hideLoading and release both drop
 * that pending message.
 */
package app.reader.menu;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.LoadingDismissAction;

import app.reader.action.LegalNoticeFetcher;
import app.reader.view.ShiftPageViewController;

public class LoadingOverlay {
    public Context context;
    public LinearLayout layout;
    public TextView messageView;
    public View closeButton;
    public boolean showing;
    public ViewGroup parent;
    /**
     * Carries the error timeout as message code 1: showInternal sends it and hideLoading and
     * release remove it.
     */
    public DialogHandler timeoutHandler = new DialogHandler(this);
    /**
     * When non-null it must be a LoadingDismissAction, because hideLoading casts it to that type.
     */
    public OnDismissAction dismissAction;
    public CancelCallback cancelCallback;

    public LoadingOverlay(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        this.showing = false;
        initViews();
    }

    public synchronized void show(OnDismissAction action, CancelCallback cb) {
        showInternal(false, action, cb);
    }

    /**
     * Hides first, so the dismiss work runs before the cancel callback fires.
     */
    public synchronized void cancel() {
        hideLoading();
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }

    /**
     * When release has cleared layout the view work is skipped, but the pending timeout message is
     * still removed.
     */
    public synchronized void hideLoading() {
        if (layout != null) {
            showing = false;
            layout.setVisibility(View.GONE);
            if (dismissAction != null) {
                // the dismiss action is the reader's own callback; its work runs here
                LoadingDismissAction callback = (LoadingDismissAction) dismissAction;
                FBReader.invalidateWidget(callback.reader);
                // Schedules the notice fetch at most once per reader. It is skipped when there is
                // no current page, when the page state ordinal is 4, or when the fetched flag is
                // already set; the flag is set before posting.
                if (FBReader.getCurrentPage(callback.reader) != null && FBReader.getCurrentPage(callback.reader).state.ordinal() != 4
                        && !FBReader.isNoticeFetched(callback.reader)) {
                    FBReader.setNoticeFetched(callback.reader, true);
                    // new Handler() binds to the calling thread's looper, and an existing handler
                    // is reused.
                    if (FBReader.getNoticeHandler(callback.reader) == null) {
                        FBReader.setNoticeHandler(callback.reader, new Handler());
                    }
                    FBReader.setNoticeTask(callback.reader, new LegalNoticeFetcher(callback));
                    FBReader.getNoticeHandler(callback.reader).postDelayed(FBReader.getNoticeTask(callback.reader), 1000L);
                }
                // Focus returns to the reader whenever a dismiss action exists, whether or not a
                // fetch was scheduled.
                callback.reader.focusWidget();
            }
        }
        timeoutHandler.removeMessages(1);
    }

    /**
     * Inflates only while layout is null, so repeated calls keep the same views. The panel is
     * inflated without a parent until showInternal attaches it.
     */
    public final void initViews() {
        if (layout == null) {
            layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bdreader_main_loading_layout, null, false);
            messageView = layout.findViewById(R.id.message);
            layout.setClickable(true);
            closeButton = layout.findViewById(R.id.close);
            closeButton.setOnClickListener(new CancelClickListener(this));
        }
    }

    public synchronized void showInternal(boolean isError, OnDismissAction dismissAction, CancelCallback cancelCallback) {
        // While this check returns true nothing is shown and no timeout is queued.
        if (ShiftPageViewController.isAdEnabled()) {
            return;
        }
        if (layout != null && messageView != null && parent != null) {
            // Detaching first means the panel can be re-added each time without already having a
            // parent.
            parent.removeView(layout);
            closeButton.setVisibility(isError ? View.VISIBLE : View.GONE);
            this.dismissAction = dismissAction;
            this.cancelCallback = cancelCallback;
            if (ReaderHelper.isDefaultDarkTheme()) {
                messageView.setTextColor(context.getResources().getColor(R.color.color_88ffffff));
            } else {
                messageView.setTextColor(context.getResources().getColor(R.color.ffffff));
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(layout, lp);
            showing = true;
            layout.setVisibility(View.VISIBLE);
        }
        // The timeout is queued even when the views are missing and nothing was shown.
        if (isError) {
            timeoutHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    /**
     * Nulls only the reference and does not remove the panel from the parent; later show and hide
     * calls then skip their view work.
     */
    public synchronized void release() {
        layout = null;
        timeoutHandler.removeMessages(1);
    }
}
