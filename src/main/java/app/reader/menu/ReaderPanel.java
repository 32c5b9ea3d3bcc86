/*
 * Builds a panel view such as a chapter's pay panel through the ReaderManager launcher, keeps its
 * Show/Hide state in panelState and has the menu controller refresh menu visibility after each
 * state change made through setVisible. showPayPanel stops voice playback, creates the view and
 * prepares the controller. When ads are enabled it only marks the panel shown; otherwise it
 * attaches the view to the container, shows it and reports performance. lockPortrait releases the
 * holder and runs the portrait action when the orientation option is "landscape".
 */
package app.reader.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderManager;
import app.reader.performance.PerformanceTracker;
import app.reader.tail.DanmuGuideController;
import app.reader.ui.ReaderAction;
import app.reader.ui.ReaderController;
import app.reader.view.ShiftPageViewController;

/**
 * Panel shown over the reader content, such as the pay panel of a chapter.
 */
public class ReaderPanel {

    public View panelView;
    public ViewGroup container;
    public Context context;
    public ReaderController readerController;

    public PageStateListener holder;

    public ArrayList<Integer> pendingIds;

    public ReadRecord currentRecord;

    /**
     * Starts as Hide; isShowing is true only while this is Show.
     */
    public PanelState panelState = PanelState.Hide;

    public ReaderPanel(Context context, ViewGroup container, ReaderController controller) {
        this.context = context;
        this.container = container;
        this.readerController = controller;
        pendingIds = new ArrayList<>();
    }

    public boolean isShowing() {
        return panelState == PanelState.Show;
    }


    /**
     * Returns false when the launcher gives no view or the container is null; voice playback has
     * already been stopped in both cases.
     */
    public boolean showPayPanel(final ReadRecord record) {
        VoicePlayManager voiceManager = ReaderHelper.getReader().voiceManager;
        if (voiceManager != null) {
            voiceManager.setPlayMode(VoicePlayManager.PlayMode.STOP);
        }
        // The field is overwritten even with null, so a later hide() then does nothing.
        View panelView = ReaderManager.getInstance(context).launcher.createPageView(context, record);
        this.panelView = panelView;
        if (panelView == null) {
            return false;
        }

        if (readerController != null) {
            readerController.prepare();
        }
        // With ads enabled, the view is neither added to the container nor made visible here, and
        // no performance events are sent.
        if (ShiftPageViewController.isAdEnabled()) {
            this.setVisible(true);
            return true;
        }
        if (container != null) {
            // Adding a view that already has a parent throws IllegalStateException, so a view that
            // is already attached is reused as it is.
            if (panelView.getParent() == null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(panelView, params);
            }
            panelView.setVisibility(View.VISIBLE);
            DanmuGuideController.getInstance().updateGuideVisibility(false);
            //Show payment panel
            this.setVisible(true);
            PerformanceTracker.reportReaderStart("canvas", "pay");
            PerformanceTracker.reportChapterLoaded(record.chapterIndex);
            return true;
        }
        return false;
    }

    public final void setVisible(boolean visible) {
        panelState = visible ? PanelState.Show : PanelState.Hide;
        ReaderMenuController menuCtrl = ReaderHelper.getMenuController();
        if (menuCtrl != null) {
            menuCtrl.updateMenuVisibility();
        }
    }

    public void hide() {
        if (panelView != null) {
            panelView.setVisibility(View.GONE);
            this.setVisible(false);
        }
    }

    /**
     * Returns before releasing the holder if the controller or context is missing.
     */
    public void lockPortrait() {
        if (readerController == null || context == null) {
            return;
        }
        if (holder != null) {
            holder.onReleased();
        }
        ReaderManager manager = ReaderManager.getInstance(context);
        ZLibrary library = ZLibrary.Instance();
        if (null == library) {
            return;
        }
        String op = library.getOrientationOption().getValue();

        // Only "landscape" triggers a switch; the page mode is changed to 2 unless it is 0.
        if ("landscape".equals(op)) {
            //Lock portrait
            ReaderController application = readerController;
            Object[] params = new Object[0];
            ReaderAction action = application.actions.get("screenOrientationPortrait");
            if (action != null) {
                action.execute(params);
            }
            if (manager.pageMode != 0) {
                manager.setPageMode(2);
            }
        }
    }
}
