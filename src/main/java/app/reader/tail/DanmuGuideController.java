/*
 * Shows the reader's danmu guide bubbles, with day or night art. Each show method inflates a guide
 * layout and sets its icon, background and arrow drawables. It then renders the layout offscreen
 * into a bitmap and uses that bitmap as the icon of a BubbleTip anchored to a view. The setting
 * guide shows once per install, remembered in default SharedPreferences, while the open and close
 * state guides leave that bookkeeping to callers through the mark and is helpers. A lazily created
 * shared instance keeps the last popups so the dismiss methods and setGuideEnabled(false) can
 * close them, and other work is handed to runnables on the main thread.
 */
package app.reader.tail;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.litereader.util.ThreadUtils;
import app.reader.menu.BubbleTip;
import app.reader.menu.ReaderHelper;

public class DanmuGuideController {
    /**
     * Null until the first getInstance call creates the shared controller.
     */
    public static DanmuGuideController instance = null;
    /**
     * Last popup built by showStateGuide while danmu is off, kept so dismissPopups can close it.
     */
    public BubbleTip closeGuidePopup;
    /**
     * Last popup built by showStateGuide while danmu is on.
     */
    public BubbleTip openGuidePopup;
    /**
     * Popup from showSettingGuide, closed by dismissTip.
     */
    public BubbleTip tipPopup;

    /**
     * Shows nothing unless the reader menu is visible, an FBReader exists and the setting-guide
     * flag is still false.
     */
    public void showSettingGuide(View anchor) {
        if (!ReaderHelper.isReaderMenuVisible()) {
            return;
        }
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader == null) {
            return;
        }
        boolean isNight = fbReader.isNightMode();
        Context context = fbReader.getApplicationContext();





        // Once the flag below is committed, every later call returns here.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_danmu_setting_guide", false)) {
            return;
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.bdreader_danmu_setting_guide, null);


        ImageView icon = layout.findViewById(R.id.reader_danmu_guide_icon);
        ImageView background = layout.findViewById(R.id.reader_danmu_guide_background);
        ImageView arrow = layout.findViewById(R.id.reader_danmu_guide_arrow);
        // Each lookup is null-checked, so a layout lacking one of these views still renders
        // without it.
        if (background != null) {
            background.setBackground(
                    context.getResources().getDrawable(isNight ? R.drawable.bdreader_danmu_guide_background_night : R.drawable.bdreader_danmu_guide_background_day));
        }
        if (icon != null) {
            int imgId = isNight ? R.drawable.bdreader_danmu_setting_guide_night : R.drawable.bdreader_danmu_setting_guide_day;
            icon.setBackground(context.getResources().getDrawable(imgId));
        }
        if (arrow != null) {
            arrow.setBackground(context.getResources().getDrawable(
                    isNight ? R.drawable.bdreader_danmu_guide_arrow_up_night : R.drawable.bdreader_danmu_guide_arrow_up_day));
        }

        // render the guide layout offscreen into a bitmap used as the tip's background
        layout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // measure with UNSPECIFIED specs gives the natural size, and layout must follow it so the
        // views have bounds before the drawing cache is built.
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        layout.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(layout.getDrawingCache(false));
        Drawable drawable = new BitmapDrawable(context.getResources(), bmp);
        BubbleTip popup = BubbleTip.createHolder().menuView;


        BubbleTip.setAnchorView(popup, anchor);
        // 6 * 1000 = 6000 ms on screen.
        BubbleTip.setDisplayDuration(popup, 6 * 1000);
        BubbleTip.setIconDrawable(popup, drawable);
        BubbleTip.setAutoHide(popup, true);
        popup.outsideTouchEnabled = true;
        // Direction 2 goes with the up-arrow drawables chosen above, while the state guides use 1
        // with down-arrow drawables.
        BubbleTip.setDirection(popup, 2);



        // Stored before show so that dismissTip can reach it.
        tipPopup = popup;


        popup.show();
        // The flag is written only after show, and commit writes synchronously, so the guide
        // counts as seen once this method returns.
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();


        editor.putBoolean("key_danmu_setting_guide", true);
        editor.commit();
    }

    /**
     * Checks no preference flag, so callers decide whether to show. The layout and icon follow the
     * current danmu state, and both branches anchor to the reader's guide layout with 6000 ms, a
     * -5 dp arrow offset and direction 1. fbReader must be non-null because it is dereferenced at
     * once.
     */
    public void showStateGuide(FBReader fbReader) {
        boolean isOpen = ReaderHelper.isDanmuOn();
        boolean isNight = fbReader.isNightMode();
        Context context = fbReader.getApplicationContext();
        View layout = LayoutInflater.from(context).inflate(isOpen ? R.layout.bdreader_danmu_open_guide : R.layout.bdreader_danmu_close_guide, null);


        ImageView icon = layout.findViewById(R.id.reader_danmu_guide_icon);
        ImageView background = layout.findViewById(R.id.reader_danmu_guide_background);
        ImageView arrow = layout.findViewById(R.id.reader_danmu_guide_arrow);
        if (background != null) {
            background.setBackground(
                    context.getResources().getDrawable(isNight ? R.drawable.bdreader_danmu_guide_background_night : R.drawable.bdreader_danmu_guide_background_day));
        }
        if (arrow != null) {
            arrow.setBackground(context.getResources().getDrawable(
                    isNight ? R.drawable.bdreader_danmu_guide_arrow_down_night : R.drawable.bdreader_danmu_guide_arrow_down_day));
        }
        if (icon != null) {
            if (!isOpen) {
                icon.setBackground(context.getResources().getDrawable(isNight ? R.drawable.bdreader_danmu_closed_guide_icon_night : R.drawable.bdreader_danmu_closed_guide_icon_day));
            } else {
                icon.setBackground(context.getResources().getDrawable(
                        isNight ? R.drawable.bdreader_danmu_opened_guide_icon_night : R.drawable.bdreader_danmu_opened_guide_icon_day));
            }
        }

        layout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        layout.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(layout.getDrawingCache(false));
        Drawable drawable = new BitmapDrawable(context.getResources(), bmp);
        // The on branch stores its popup in openGuidePopup and returns. The off path falls through
        // to closeGuidePopup, so each call replaces only one of the two fields.
        if (isOpen) {
            BubbleTip popup = BubbleTip.createHolder().menuView;
            RelativeLayout relativeLayout = fbReader.getGuideLayout();


            BubbleTip.setAnchorView(popup, relativeLayout);
            BubbleTip.setDisplayDuration(popup, 6 * 1000);
            BubbleTip.setIconDrawable(popup, drawable);
            BubbleTip.setAutoHide(popup, true);
            popup.outsideTouchEnabled = true;
            BubbleTip.setArrowOffsetDp(popup, -5.0f);


            BubbleTip.setDirection(popup, 1);

            openGuidePopup = popup;


            openGuidePopup.show();
            return;
        }
        BubbleTip popup = BubbleTip.createHolder().menuView;
        RelativeLayout relativeLayout = fbReader.getGuideLayout();


        BubbleTip.setAnchorView(popup, relativeLayout);
        BubbleTip.setDisplayDuration(popup, 6 * 1000);
        BubbleTip.setIconDrawable(popup, drawable);
        BubbleTip.setAutoHide(popup, true);
        popup.outsideTouchEnabled = true;
        BubbleTip.setDirection(popup, 1);


        BubbleTip.setArrowOffsetDp(popup, -5.0f);

        closeGuidePopup = popup;


        closeGuidePopup.show();
    }

    public static DanmuGuideController getInstance() {
        // Double-checked creation: the class lock is taken only while instance is still null.
        if (instance == null) {
            synchronized (DanmuGuideController.class) {
                if (instance == null) {
                    instance = new DanmuGuideController();
                }
            }
        }
        return instance;
    }

    public boolean isCloseGuideShown(Context context) {
        // Stays false until markCloseGuideShown commits the key.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_danmu_close_guide", false);
    }

    public void updateGuideVisibility(boolean isOpen) {
        // VisibilityTask receives this controller and the flag, and ThreadUtils.runOnMain
        // dispatches it.
        ThreadUtils.runOnMain(new VisibilityTask(this, isOpen));
    }

    /**
     * Uses commit, so the flag is written before this returns.
     */
    public void markOpenGuideShown(Context context) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("key_danmu_open_guide", true);
        editor.commit();
    }

    public boolean isOpenGuideShown(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_danmu_open_guide", false);
    }

    public void dismissPopups() {
        // Skips popups that were never created or are already hidden.
        if (openGuidePopup != null && !openGuidePopup.isNotShowing()) {
            openGuidePopup.dismiss();
        }
        if (closeGuidePopup != null && !closeGuidePopup.isNotShowing()) {
            closeGuidePopup.dismiss();
        }
    }

    public void markCloseGuideShown(Context context) {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("key_danmu_close_guide", true);
        editor.commit();
    }

    /** Guides may show; turned off (and the showing ones closed) while the page turns by itself. */
    public boolean guideEnabled = true;

    /**
     * Disabling closes both state guides and the setting tip, while enabling only sets the flag
     * and shows nothing.
     */
    public void setGuideEnabled(boolean enabled) {
        guideEnabled = enabled;
        if (!enabled) {
            dismissPopups();
            dismissTip();
        }
    }

    public void dismissTip() {
        if (tipPopup != null && !tipPopup.isNotShowing()) {
            tipPopup.dismiss();
        }
    }

    public void postGuideVisibility(boolean isShow) {
        // BottomMarginAdjuster receives this controller and the flag.
        ThreadUtils.runOnMain(new BottomMarginAdjuster(this, isShow));
    }

    public void showDelayed() {
        // BookTailShowTask runs 500 ms after this call.
        ThreadUtils.postDelayed(new BookTailShowTask(this), 500L);
    }
}
