/*
 * Click handler that closes the guide activity. Unless autoClose is set, it first turns off the
 * reader's keep-screen-on flag. It then finishes the activity, except when the slot and payment
 * type match the pair below.
 */
package app.novel.guide.listeners;

import android.view.View;

import app.reader.bridge.ReaderManager;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class GuideCloseClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean autoClose;
    public final String adSlotId;
    public final String userPaymentType;

    public GuideCloseClickListener(NovelFloatGuideActivity activity, boolean autoClose,
                                   String adSlotId, String userPaymentType) {
        this.activity = activity;
        this.autoClose = autoClose;
        this.adSlotId = adSlotId;
        this.userPaymentType = userPaymentType;
    }

    @Override
    public void onClick(View v) {
        if (!autoClose) {
            ReaderManager.getInstance(activity).setKeepScreenOn(false);
        }

        // Both strings are compared case-insensitively, so "VIP" also matches. A null slot or type
        // fails the match and leads to finish.
        if ("vip_after_ad1086".equalsIgnoreCase(adSlotId) && "vip".equalsIgnoreCase(userPaymentType)) {

        } else {
            activity.finish();
        }
    }
}
