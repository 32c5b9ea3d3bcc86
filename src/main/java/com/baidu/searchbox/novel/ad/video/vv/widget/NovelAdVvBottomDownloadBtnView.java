/*
 * Renders a download button as a colored card with a label, an icon and a pie progress bar, and
 * updates them from the download states passed to showToast. bindStatusListener attaches a
 * DownloadController2, registers this view with it, and sends each click first to the controller
 * and then to an optional ButtonClickListener. The installFinished and downloadPending flags
 * decide what a theme change does: repaint the finished palette, leave the view alone, or reset to
 * the idle palette. startDownload animates the card from the idle palette to the finished one.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.novel.detail.download.DownloadController2;
import app.novel.reader.util.NovelUtils;
import app.novel.ad.inner.view.anim.button.download.DownloadAnimationCallback;
import app.novel.toast.api.DownloadState;
import app.novel.toast.api.ToastDisplay;
import app.novel.reader2.NovelLog;

import com.baidu.searchbox.novel.ad.inner.widget.sub.PieProgressBar;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelAdVvBottomDownloadBtnView extends BaseNovelCustomView implements ToastDisplay {

    public interface ButtonClickListener {
        void onButtonClick();
    }

    public RelativeCardView rootLayout;
    public PieProgressBar progressBar;
    public ImageView iconView;
    public TextView descText;
    public ButtonClickListener clickListener;

    /**
     * Set by bindStatusListener and may be null; applyNightTheme and resetState both notify it
     * through onStateReset.
     */
    public DownloadController2 statusListener;
    /**
     * Set only by markInstallFinished and cleared by resetState; while true, onThemeChanged
     * repaints the finished palette instead of resetting.
     */
    public boolean installFinished = false;
    /**
     * Cleared by startDownload and resetState and set through the static setDownloadPending; while
     * true and no install has finished, onThemeChanged leaves the colors untouched.
     */
    public boolean downloadPending = false;

    public NovelAdVvBottomDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Static accessors for code outside this class.
    public static void triggerNightTheme(NovelAdVvBottomDownloadBtnView view) {
        view.applyNightTheme();
    }

    public static ButtonClickListener getClickListener(NovelAdVvBottomDownloadBtnView view) {
        return view.clickListener;
    }

    /**
     * Returns the value it stored, so a caller can assign and test in one expression.
     */
    public static boolean setDownloadPending(NovelAdVvBottomDownloadBtnView view, boolean pending) {
        view.downloadPending = pending;
        return pending;
    }

    @Override
    public boolean shouldInflateLayout() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_bottom_download_btn;
    }

    @Override
    public void initViews() {
        // These fields stay null until initViews runs, which is why every method below null-checks
        // them before use.
        rootLayout = (RelativeCardView) findViewById(R.id.download_btn_root_layout);
        progressBar = (PieProgressBar) findViewById(R.id.download_btn_progress_bar);
        iconView = (ImageView) findViewById(R.id.download_btn_icon);
        descText = (TextView) findViewById(R.id.download_btn_desc);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public boolean isExtraEnabled() {
        return false;
    }

    @Override
    public void onReset() {
        resetState();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onThemeChanged() {
        // Order matters: a finished install wins over a pending download, and only when neither
        // flag is set is the view reset, which also clears both flags.
        if (installFinished) {
            applyNightTheme();
            return;
        }
        if (downloadPending) {
            return;
        }

        resetState();
    }

    /**
     * Paints the card with the same color pair that startDownload animates toward, choosing the
     * night or day value at call time, then tells the controller its state was reset.
     */
    public final void applyNightTheme() {
        boolean isNight = isNightMode();
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(isNight ?
                    -8965612 : -43751);
        }
        if (statusListener != null) {
            statusListener.onStateReset();
        }
        if (descText != null) {
            descText.setTextColor(isNight ? Integer.MAX_VALUE : -1);
        }
    }

    public void attachStateHost(DownloadStateHost host) {
    }

    public void setClickListener(ButtonClickListener listener) {
        this.clickListener = listener;
    }

    public void startDownload() {
        boolean isNight = isNightMode();
        // Clearing the flag here means a later theme change no longer skips the reset, unless
        // installFinished has been set.
        downloadPending = false;
        try {
            // Animates the card from the idle pair used by resetState to the finished pair used by
            // applyNightTheme, with 1000 as the duration argument; any exception is logged instead
            // of thrown.
            NovelUtils.animateView(rootLayout, 
                    isNight ? 436207615 : 872415231,
                    isNight ? -8965612 : -43751,
                    1000,
                    new DownloadAnimationCallback(this));
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public void markInstallFinished() {
        installFinished = true;
    }

    public void bindStatusListener(final DownloadController2 controller) {
        this.statusListener = controller;
        // A null controller clears statusListener but registers nothing and installs no click
        // handler.
        if (controller != null) {
            controller.addListener(this);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The controller handles the click before the external listener is told.
                    controller.dispatchStatus();
                    if (clickListener != null) {
                        clickListener.onButtonClick();
                    }
                }
            });
        }
    }

    @Override
    public void showToast(DownloadState state, int progress) {
        // A null state is handled as STATE_NONE, so the switch always has an ordinal to test.
        if (state == null) {
            state = DownloadState.STATE_NONE;
        }
        // Cases are the ordinals of the download state.
        switch (state.ordinal()) {
            // Ordinals with no case here, such as 3, 5 and 6, fall to default and leave the label,
            // bar and icon unchanged; reordering the enum constants changes which branch runs.
            case 0:
                if (descText != null) {
                    descText.setText("\u7acb\u5373\u4e0b\u8f7d");
                }
                // setProgressState ignores progress when show is false, so the 0, 100 and progress
                // arguments in hidden branches have no visible effect.
                setProgressState(false, 0);
                updateIcon(true, getIdleIconRes());
                break;
            case 1:
                if (descText != null) {
                    descText.setText("\u6b63\u5728\u4e0b\u8f7d");
                }
                // Only ordinals 1 and 10 show the bar; they draw the caller's progress and hide
                // the icon.
                setProgressState(true, progress);
                updateIcon(false, 0);
                break;
            case 10:
                if (descText != null) {
                    descText.setText("\u6b63\u5728\u4e0b\u8f7d");
                }
                setProgressState(true, progress);
                updateIcon(false, 0);
                break;
            case 2:
                if (descText != null) {
                    descText.setText("\u7ee7\u7eed\u4e0b\u8f7d");
                }
                setProgressState(false, progress);
                updateIcon(true, getIdleIconRes());
                break;
            case 8:
                if (descText != null) {
                    descText.setText("\u7acb\u5373\u6253\u5f00");
                }
                setProgressState(false, 100);
                // Ordinals 8 and 9 share the label and the open icon, while 4 uses the install
                // icon.
                updateIcon(true, getOpenIconRes());
                break;
            case 4:
                if (descText != null) {
                    descText.setText("\u7acb\u5373\u5b89\u88c5");
                }
                setProgressState(false, 100);
                updateIcon(true, getInstallIconRes());
                break;
            case 9:
                if (descText != null) {
                    descText.setText("\u7acb\u5373\u6253\u5f00");
                }
                setProgressState(false, 100);
                updateIcon(true, getOpenIconRes());
                break;
            case 7:
                if (descText != null) {
                    descText.setText("\u91cd\u65b0\u4e0b\u8f7d");
                }
                setProgressState(false, 0);
                updateIcon(true, getIdleIconRes());
                break;
            default:
                break;
        }
    }

    /**
     * The icon getters read the theme on every call, so the icon matches the theme at the moment a
     * state arrives, not when the view was built.
     */
    private int getIdleIconRes() {
        return isNightMode()
                ? R.drawable.novel_ic_ad_inner_download_btn_icon_none_night
                : R.drawable.novel_ic_ad_inner_download_btn_icon_none_day;
    }

    private int getOpenIconRes() {
        return isNightMode()
                ? R.drawable.novel_ic_ad_inner_download_btn_icon_open_night
                : R.drawable.novel_ic_ad_inner_download_btn_icon_open_day;
    }

    private int getInstallIconRes() {
        return isNightMode()
                ? R.drawable.novel_ic_ad_inner_download_btn_icon_install_night
                : R.drawable.novel_ic_ad_inner_download_btn_icon_install_day;
    }

    /**
     * An iconRes of 0 keeps the current image and changes only visibility, so updateIcon(false, 0)
     * just hides the icon; when showing, the image is set before the view becomes visible.
     */
    public final void updateIcon(boolean iconVisible, int iconRes) {
        if (iconView == null) {
            return;
        }
        if (iconVisible) {
            if (iconRes != 0) {
                iconView.setImageResource(iconRes);
            }
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
            if (iconRes != 0) {
                iconView.setImageResource(iconRes);
            }
        }
    }

    /**
     * Draws progress only when show is true and otherwise hides the bar; does nothing before
     * initViews.
     */
    public void setProgressState(boolean show, int progress) {
        boolean isNight = isNightMode();
        if (progressBar == null) {
            return;
        }
        if (show) {
            progressBar.updateProgress(
                    progress,
                    0,
                    isNight ? Integer.MAX_VALUE : -1
            );
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the idle color pair, clears both flags and notifies the controller; onReset calls
     * it, and so does onThemeChanged when neither flag is set.
     */
    public void resetState() {
        boolean isNight = isNightMode();
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(isNight ?
                    436207615 : 872415231);
        }
        if (descText != null) {
            descText.setTextColor(isNight ?
                    Integer.MAX_VALUE : -1);
        }
        installFinished = false;
        downloadPending = false;
        if (statusListener != null) {
            statusListener.onStateReset();
        }
    }

    public interface DownloadStateHost {
    }
}
