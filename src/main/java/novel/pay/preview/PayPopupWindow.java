/*
 * Full-screen focusable popup whose content comes from an inflated layout. Taps on its top view
 * and keys handled by PayBackKeyListener lead back into it. The overridden dismiss does not close
 * the window directly. It cancels running animations, starts exit animations on the panels of the
 * NovelPayPreviewView reached through the callback, and leaves closing to that view's
 * scheduleDismiss. dismissNow is the immediate path with no animation. With no callback set,
 * dismiss only cancels the wrap's animation and the window stays open.
 */
package novel.pay.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.novel.offline.HttpResponseHelper;
import app.novel.reader.util.NovelUtils;
import com.example.novelaarmerge.R;

/**
 * 小说收费预览的PopupWindow
 */
public class PayPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * dismiss casts this to NovelPayPreviewView, so any other implementation throws
     * ClassCastException there.
     */
    public PayPopupCallback callback;
    public Context mContext;
    public View mPayPopupWrap;
    public ViewGroup container_root;
    public final ViewGroup mContainerView;

    @SuppressLint("PrivateResource")
    public PayPopupWindow(View popupWrap) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Context context = popupWrap.getContext();
        this.mContext = context;
        this.mPayPopupWrap = popupWrap;
        context.getResources();

        // container_root is still null at this point because it is assigned just below. Inflation
        // therefore gets no parent, and attachToRoot is false.
        ViewGroup inflate = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.novel_pay_popup, container_root, false);
        // A tap on the top view goes through onClick into the animated dismiss.
        inflate.findViewById(R.id.top_view).setOnClickListener(this);
        container_root = (ViewGroup) inflate.findViewById(R.id.container_root);
        mContainerView = (ViewGroup) inflate.findViewById(R.id.pay_popup_activity_container);

        setContentView(inflate);
        // 会让PopupWindow获得焦点
        setTouchable(true);
        setFocusable(true);
        // The content view can take focus in touch mode, so the key listener set at the end of the
        // constructor can receive key events.
        getContentView().setFocusableInTouchMode(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(new ColorDrawable(NovelUtils.getColor(
                R.color.novel_transparent)));
        setOutsideTouchable(true);
        getContentView().setOnKeyListener(new PayBackKeyListener(this));
    }

    @Override
    public void dismiss() {
        HttpResponseHelper.cancelAnimation(mPayPopupWrap);
        if (callback != null) {
            NovelPayPreviewView previewView = (NovelPayPreviewView) callback;
            HttpResponseHelper.cancelAnimation(previewView.mPayContentView);
            View firstPanel = previewView.mFirstPanel;
            // The first panel animates only while visible, sliding or fading by its flag. For
            // example, if mFirstPanelSlideOut is true and mPayContentView is non-null, the method
            // returns here. The other panels, the dismiss listener and scheduleDismiss are then
            // all skipped.
            if (firstPanel != null && firstPanel.getVisibility() == View.VISIBLE) {
                previewView.mFirstPanel.startAnimation(previewView.mFirstPanelSlideOut
                        ? previewView.mSlideOutAnim : previewView.mFadeOutAnim);
                if (previewView.mPayContentView != null && previewView.mFirstPanelSlideOut) {
                    return;
                }
            }
            View secondPanel = previewView.mSecondPanel;
            // Unlike the first panel, the second panel animates whenever it is non-null, whatever
            // its visibility.
            if (secondPanel != null) {
                secondPanel.startAnimation(previewView.mSecondPanelSlideOut ? previewView.mSlideOutAnim
                        : previewView.mFadeOutAnim);
                if (previewView.mPayContentView != null && previewView.mSecondPanelSlideOut) {
                    return;
                }
            }
            View topPanel = previewView.mTopPanel;
            if (topPanel != null) {
                topPanel.startAnimation(previewView.mFadeOutAnim);
            }
            View contentView = previewView.mPayContentView;
            if (contentView != null) {
                contentView.startAnimation(previewView.mFadeOutAnim);
                // The dismiss listener is notified only when the content view exists.
                PopupDismissListener listener = previewView.mDismissListener;
                if (listener != null) {
                    listener.onDismiss();
                }
            }
            ViewGroup containerView = previewView.mContainerView;
            if (containerView != null) {
                containerView.startAnimation(previewView.mContainerOutAnim);
            }
            // Every path that reaches this line ends here, so the real close waits for the preview
            // view's scheduled dismissal.
            previewView.scheduleDismiss();
        }
    }

    public ViewGroup getContainerRoot() {
        return container_root;
    }

    /**
     * This closes at once, without the cancellations and animations of the overridden dismiss.
     */
    public void dismissNow() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

}
