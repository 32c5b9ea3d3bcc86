/*
 * Dispatches main-menu item clicks by integer index to a ReaderMenuController. Most indices open a
 * submenu through showMenuByType and report the click, while others run the exit action, toggle
 * speech, leave listening for normal reading, or move by paragraph. Every branch reads or changes
 * state on the shared controller held in app, such as its controller, mainMenu and menuTimestamp
 * fields. Click notifications go through ReaderMenuController.notifyAction with the index as a
 * string plus the book read-type code, and statistics go to StatHelper and EventReporter. Index 6
 * and any unlisted value reach the default branch and do nothing.
 */
package app.reader.menu;

import app.reader.stats.event.EventReporter;
import app.reader.bridge.ReaderHost;
import app.reader.performance.PerformanceTracker;
import app.reader.stat.StatHelper;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.tail.BookTailManager;
import app.reader.tail.TtsPreferences;
import app.reader.ui.ReaderAction;
import app.reader.ui.ReaderController;
import app.reader.tts2.SpeechController;
import app.reader.ui.TtsController;
import lib.reader.sdk.tts.voice.SpeakerNames;
import app.reader.view.AutoScrollManager;
import app.reader.view.ShiftPageAdapter;
import app.reader.view.ShiftPageViewController;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import java.util.Iterator;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;
import org.json.JSONObject;

import app.novel.sdk.reader.callback.ReaderEvent;

/**
 * Registered on a BMenuView as its ChapterNavigator; it holds no state beyond the controller it
 * acts on.
 */
public class ReaderMenuClickListener2 implements BMenuView.ChapterNavigator {
    public final ReaderMenuController app;

    public ReaderMenuClickListener2(ReaderMenuController readerMenuController) {
        this.app = readerMenuController;
    }

    @Override
    public void onMenuItemClick(int i) {
        switch (i) {
            // Auto-scroll is stopped before the controller's registered "exit" action runs; with
            // no controller or no such action the click is dropped without effect.
            case -1:
                if (this.app.controller != null) {
                    AutoScrollManager.stopScrolling();
                    ReaderAction exitAction = this.app.controller.actions.get("exit");
                    if (exitAction != null) {
                        exitAction.invoke(new Object[0]);
                        return;
                    }
                }
                return;
            // Opens menu type 5 and, besides the generic click notification, sends two UBC events
            // (toolbar click and catalog page show) plus a menu-intro show event.
            case 0:
                this.app.showMenuByType(5);
                ReaderMenuController.notifyAction(this.app, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[]{"0", this.app.getBookReadTypeCode()});
                StatHelper.sendUbcEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "catalog_bookmark");
                StatHelper.sendUbcEvent(ReaderEvent.UBC_EVENT_TOOLBAR_SHOW, "catalog_bookmark", "catalog_page");
                EventReporter.sendEvent("novel", "show", "reader_setting", "menu_intro", "");
                return;
            // Indices 1, 3, 4 and 5 open menu types 4, 2, 3 and 1 respectively; of these only
            // index 3 also sends a UBC toolbar event.
            case 1:
                this.app.showMenuByType(4);
                ReaderMenuController.notifyAction(this.app, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[]{"1", this.app.getBookReadTypeCode()});
                return;
            // Records background color -1 before toggling speech, then invalidates the book-tail
            // manager and hides the current menu before reporting the click.
            case 2:
                ReadSettingsMenuView.trackBackgroundColor(-1);
                this.app.toggleSpeech();
                BookTailManager.getInstance().invalidate();
                this.app.hideCurrentMenu();
                ReaderMenuController.notifyAction(this.app, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[]{"2", this.app.getBookReadTypeCode()});
                StatHelper.sendUbcEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "day_night");
                return;
            case 3:
                this.app.showMenuByType(2);
                ReaderMenuController.notifyAction(this.app, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[]{"3", this.app.getBookReadTypeCode()});
                StatHelper.sendUbcEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "setting");
                return;
            case 4:
                this.app.showMenuByType(3);
                ReaderMenuController.notifyAction(this.app, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[]{"4", this.app.getBookReadTypeCode()});
                return;
            case 5:
                this.app.showMenuByType(1);
                ReaderMenuController.notifyAction(this.app, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[]{"5", this.app.getBookReadTypeCode()});
                return;
            // Opens menu type 9 and reports only an EventReporter click, with no notifyAction
            // call.
            case 7:
                this.app.showMenuByType(9);
                EventReporter.sendEvent("novel", "click", "reader_setting", "more", "");
                return;
            // Throttled against menuTimestamp: if delayMillis were 500, a second click 300 ms
            // after an accepted one returns here without doing anything.
            case 8:
                // ignore repeated clicks within the delay window
                if (System.currentTimeMillis() - this.app.menuTimestamp < ReaderMenuController.delayMillis) {
                    return;
                }
                this.app.stopSpeech();
                // The timestamp is set only after the throttle check passes, so ignored clicks do
                // not extend the window.
                this.app.menuTimestamp = System.currentTimeMillis();
                // With ads enabled, AD and CHAPTER_END_COMMENT pages are taken out of the
                // adapter's list, then the list view records its first visible item.
                if (ShiftPageViewController.isAdEnabled()) {
                    ShiftPageViewController pageView = ReaderHelper.getPageView();
                    if (pageView != null) {
                        ShiftPageAdapter shiftPageAdapter = pageView.adapter;
                        if (shiftPageAdapter != null) {
                            // drop ad and chapter-end comment pages
                            Iterator<ReaderPage> it = shiftPageAdapter.pageList.iterator();
                            while (it.hasNext()) {
                                ReaderPage next = it.next();
                                PageState pageState = next.state;
                                if (pageState == PageState.AD || pageState == PageState.CHAPTER_END_COMMENT) {
                                    shiftPageAdapter.pageList.remove(next);
                                }
                            }
                            // Runs once after the whole pass, whether or not any page was removed.
                            shiftPageAdapter.refreshPageList(true);
                        }
                        ShiftPageListView shiftPageListView = pageView.listView;
                        if (shiftPageListView != null) {
                            shiftPageListView.recordFirstVisible();
                        }
                    }
                }
                // Runs whether or not the ad branch above was taken.
                SpeechController.getInstance().commitPosition();
                ReaderController readerController = this.app.controller;
                // Only with both a controller and a voice manager is the player switched to
                // NORMAL_READER, stopped, and the "readertype" status sent to the danmu bridge
                // with the value "nomal".
                if (readerController != null && readerController.voicePlayManager != null) {
                    readerController.voicePlayManager.setReaderType(VoicePlayManager.ReaderType.NORMAL_READER);
                    readerController.voicePlayManager.stopPlay(true);
                    ReaderHelper.callDanmuMethod(BubbleConstants.recordStatusMessageKey, readerController.wrapParam(readerController.buildParam("readertype", "nomal")));
                }
                this.app.hideCurrentMenu();
                ReaderMenuController.notifyAction(this.app, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[]{"8", this.app.getBookReadTypeCode()});
                // Without a ReaderHost all three host events are skipped, but reportTtsInfo below
                // still runs.
                ReaderHost readerHost = ReaderHelper.getReaderHost();
                if (readerHost != null) {
                    JSONObject ttsClickParams = new JSONObject();
                    // A JSON failure is only printed; the event is still sent with whatever keys
                    // were put before it.
                    try {
                        ttsClickParams.put("isLegal", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    readerHost.notifyEvent("NOTIFY_STAT_TTS_BTN_CLICK", ttsClickParams);
                    JSONObject roleClickParams = new JSONObject();
                    try {
                        roleClickParams.put("isLegal", true);
                        // The voice value is "AIrole" when the AI role is enabled, otherwise the
                        // speaker name looked up with the type-one preference.
                        roleClickParams.put("yinseValue", TtsController.getInstance().aiRoleEnabled ? "AIrole" : SpeakerNames.getSpeakerName(true, TtsPreferences.isTypeOne()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    readerHost.notifyEvent("NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK", roleClickParams);
                    readerHost.notifyEvent("NOTIFY_LEGAL_STOP_VIDEO_AD", (Object) null);
                }
                // Runs last: the TTS info (speaker, speed, legal) goes to the host after the click events.
                TtsController.getInstance().reportTtsInfo(true);
                return;
            // A click while a submenu is showing only closes it; otherwise the load start time is
            // stamped for performance tracking, "last_paragraph" runs and the host is told to stop
            // video ads.
            case 9:
                BMenuView bMenuView = this.app.mainMenu;
                if (bMenuView != null && ((MainMenuView) bMenuView).isSubMenuShowing()) {
                    ((MainMenuView) this.app.mainMenu).hideSubMenu();
                    return;
                }
                PerformanceTracker.loadStartTime = System.currentTimeMillis();
                ReaderMenuController.invokeAction(this.app, "last_paragraph");
                ReaderHost readerHost2 = ReaderHelper.getReaderHost();
                if (readerHost2 == null) {
                    return;
                }
                readerHost2.notifyEvent("NOTIFY_LEGAL_STOP_VIDEO_AD", (Object) null);
                return;
            // Same flow as index 9, but running the "next_paragraph" action.
            case 10:
                BMenuView bMenuView2 = this.app.mainMenu;
                if (bMenuView2 != null && ((MainMenuView) bMenuView2).isSubMenuShowing()) {
                    ((MainMenuView) this.app.mainMenu).hideSubMenu();
                    return;
                }
                PerformanceTracker.loadStartTime = System.currentTimeMillis();
                ReaderMenuController.invokeAction(this.app, "next_paragraph");
                ReaderHost readerHost3 = ReaderHelper.getReaderHost();
                if (readerHost3 == null) {
                    return;
                }
                readerHost3.notifyEvent("NOTIFY_LEGAL_STOP_VIDEO_AD", (Object) null);
                return;
            default:
                return;
        }
    }
}
