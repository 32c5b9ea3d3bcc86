/*
 * Runs a pay popup anchored at the bottom of the top activity's content view. onThemeChanged
 * creates or refreshes the window and shows it with a slide-up. createPopup re-resolves the anchor
 * and container on each call. dismiss slides the container down, clears its state and schedules
 * DismissDialogTask to run 200 ms later. isNightMode reports only whether the window is showing.
 */
package app.novel.reader.tts.pay.listeners;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.novel.shelf.NovelShelfUtils;
import app.novel.tts.dialog.ThemedDialog;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;
import com.example.novelaarmerge.R;

public class PayPopup implements ThemedDialog {
    /**
     * The window is created once and reused. The anchor and container are refreshed on every
     * createPopup.
     */
    public AdCreative popupWindow;
    public View anchorView;
    public PayContainerView payContainer;
    public Animation showAnimation;
    public Animation dismissAnimation;

    public PayPopup(Activity activity) {
        // Slides up from one own-height below its place over 300 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(300);
        // Slides down by one own height over 200 ms.
        dismissAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        dismissAnimation.setDuration(200);
    }

    @Override
    public void onThemeChanged() {
        try {
            // createPopup runs even while the window is showing, so the container is re-updated,
            // but showing it again is skipped.
            createPopup();
            boolean isShowing = popupWindow != null ? popupWindow.isShowing() : false;
            if (isShowing) {
                return;
            }
            if (popupWindow != null) {
                popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            }
            if (payContainer != null) {
                payContainer.startAnimation(showAnimation);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, for example a null top activity in
            // createPopup.
            e.printStackTrace();
        }
    }


    public void createPopup() {
        Activity currentActivity = NovelShelfUtils.getTopActivity();
        anchorView = currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (popupWindow == null) {
            popupWindow = new AdCreative(this, anchorView);
        }

        // If the container is missing, the update and listener are skipped and later animations do
        // nothing.
        payContainer = (PayContainerView) popupWindow.getContentView().findViewById(R.id.tts_pay_pcv_container);

        if (payContainer != null) {
            payContainer.updatePayView(anchorView);
            // Clicking the container dismisses the popup.
            payContainer.setOnClickListener(new PopupDismissClickListener(this));
        }
    }

    @Override
    public boolean isNightMode() {
        // Returns false before the first createPopup.
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    @Override
    public void dismiss() {
        if (payContainer != null) {
            payContainer.startAnimation(dismissAnimation);
            payContainer.clearState();
        }
        // The 200 ms delay matches the dismiss animation, so the window closes once the slide-down
        // ends.
        NovelShelfUtils.postDelayed(new DismissDialogTask(this), 200L);
    }
}
