package com.baidu.searchbox.story;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.reader.widget.BookmarkMenuView;

import novel.sdk.core.api.callback.AppContextHolder;
import app.novel.jsbridge.NovelSkinUtils;
import novel.sdk.core.biz.ad.video.state.NovelInterface;
import novel.sdk.core.biz.ad.video.state.VideoAdContainer;
import app.network.upload.UnregisterTask;
import app.novel.shelf.BookShelfGuideHelper;
import app.novel.shelf.NovelShelfUtils;
import novel.sdk.core.biz.shelf.util.ShownChapterRecorder;
import app.novel.shelf.TtsStatistics;
import shelf.layout.base.ViewSelfBase;
import app.novel.reader.util.NovelUtils;
import app.novel.util.AdHelper;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import app.novel.reader.ReaderUpdateRunnable;
import app.danmaku.send.DanmakuManager;
import app.novel.ad.NovelAdManager;
import app.novel.data.PageKey;
import app.novel.feed.CommentListRequest;
import reader.sdk.core.feature.interact.storage.sp.impl.base.SharedPrefsHelper;
import app.novel.toast.ToastManager;
import app.reader.playback.VoicePlayerPresenter;
import app.playback.queue.TtsSeekController;
import app.reader.tts.TtsFlowStat;
import app.reader.bridge.ReaderHost;
import app.ads.chapter.AdPageView;
import app.novel.reader2.NovelLog;
import app.core.MainHandler;

/**
 * Receives reader notifications as a string key plus an untyped payload and turns each into a
 * statistic, a UI action or a lifecycle hand-off.
 */
public class NovelCoreReaderManagerCallbackImpl extends AppContextHolder.BaseBookInfo implements ReaderHost {

    /**
     * Implements AdPageView; the constructor ignores the runnable it is given.
     */
    public static class ReaderCallbackStub implements AdPageView {
        public ReaderCallbackStub(ReaderUpdateRunnable runnable) { }
    }

    /**
     * The expected payload type depends on the key: JSONObject, String, Boolean, View or Activity.
     * A payload of the wrong type makes the handler return without acting.
     */
    @Override
    public void onNotify(String notifyKey, Object obj) {
        // A null or empty key is ignored before the switch, which keeps the string switch from
        // being handed null.
        if (!TextUtils.isEmpty(notifyKey)) {
            // Map the notification key to the index handled below
            char c = 65535;
            switch (notifyKey) {
                case "NOTIFY_STAT_TTS_YINZHI_CLICK":
                    c = 16;
                    break;
                case "NOTIFY_LEGAL_STOP_VIDEO_AD":
                    c = 4;
                    break;
                case "NOTIFY_READER_ON_START":
                    c = 38;
                    break;
                case "NOTIFY_READER_ON_RESUME":
                    c = 37;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_SHOW":
                    c = 22;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_CLICK":
                    c = 23;
                    break;
                case "NOTIFY_SHOW_MID_TOAST":
                    c = 33;
                    break;
                case "NOTIFY_STAT_TTS_BTN_CLICK":
                    c = 13;
                    break;
                case "NOTIFY_READER_ON_PAUSE":
                    c = 36;
                    break;
                case "NOTIFY_SET_DANMU_USER_OPEN":
                    c = 34;
                    break;
                case "NOTIFY_MENU_MORE_DISMISS":
                    c = 27;
                    break;
                case "NOTIFY_STAT_TTS_BTN_SHOW":
                    c = 12;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK":
                    c = 25;
                    break;
                case "NOTIFY_PRELOAD_HUDONG_DATA":
                    c = 35;
                    break;
                case "NOTIFY_SHOW_COMMENT_BADGE":
                    c = 26;
                    break;
                case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW":
                    c = 6;
                    break;
                case "NOTIFY_PRELOAD_HYPERTEXT_WORD_AD":
                    c = 30;
                    break;
                case "NOTIFY_CLEAR_PAGE_DANMU":
                    c = 32;
                    break;
                case "NOTIFY_DESTROY_BD_ACT_READ_TIME_TASK":
                    c = 28;
                    break;
                case "NOTIFY_SHOW_PAGE_DANMU":
                    c = 31;
                    break;
                case "NOTIFY_SHOW_HYPERTEXT_WORD_AD":
                    c = 29;
                    break;
                case "NOTIFY_JUMP_2_BOOK_SHELF":
                    c = 5;
                    break;
                case "NOTIFY_HIJACK_READER_HUANFAN_CATALOG_SHOW":
                    c = 10;
                    break;
                case "NOTIFY_CANCEL_LEGAL_READER_TOP_NOTICE":
                    c = 2;
                    break;
                case "NOTIFY_ILLEGAL_STOP_VIDEO_AD":
                    c = 3;
                    break;
                case "NOTIFY_STAT_TTS_YINSE_CLICK":
                    c = 15;
                    break;
                case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SHOW":
                    c = 8;
                    break;
                case "NOTIFY_STAT_TTS_DINGSHI_CLICK":
                    c = 17;
                    break;
                case "NOTIFY_READER_ON_STOP":
                    c = 39;
                    break;
                case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SOURCE_CLICK":
                    c = 9;
                    break;
                case "SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG":
                    c = 0;
                    break;
                case "NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG":
                    c = 11;
                    break;
                case "NOTIFY_FETCH_LEGAL_READER_TOP_NOTICE":
                    c = 1;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_CLICK":
                    c = 21;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_BANNER_SHOW":
                    c = 24;
                    break;
                case "NOTIFY_STAT_TTS_EXIT_BTN_CLICK":
                    c = 19;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_SHOW":
                    c = 20;
                    break;
                case "NOTIFY_STAT_TTS_YUSU_CLICK":
                    c = 18;
                    break;
                case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK":
                    c = 7;
                    break;
                case "NOTIFY_STAT_TTS_PANEL_SHOW":
                    c = 14;
                    break;
                default:
                    break;
            }
            String str2;
            String str3;
            // Each branch returns on its own, so no case falls through into the next.
            switch (c) {
                case 0:
                    // With no JSONObject payload the dialog is still shown, with null gid and cid;
                    // when the object lacks a key, optString gives an empty string.
                    if (obj == null || !(obj instanceof JSONObject)) {
                        str3 = null;
                        str2 = str3;
                    } else {
                        JSONObject jsonObject = (JSONObject) obj;
                        // gid and cid are held in the shared locals str2 and str3, which the other
                        // JSON-reading cases also reuse.
                        str2 = jsonObject.optString("gid");
                        str3 = jsonObject.optString("cid");
                    }
                    BookShelfGuideHelper.showAddToShelfDialog(false, null, "reader_setting", null, str2, str3);
                    return;
                case 2:
                    if (!ToastManager.isShowing()) {
                        return;
                    }
                    // The toast is dismissed only when it is currently showing.
                    ToastManager.dismiss();
                    return;
                case 3:
                // The illegal and legal stop-video-ad keys share this handler.
                case 4:
                    NovelInterface.setNightMode(true);
                    AdContainer.setAdVisible(true);
                    VideoAdContainer.setAdVisible(true);
                    return;
                case 5:
                    NovelHomeActivity.openHomeTab(NovelSkinUtils.getContext(), "reader", NovelHomeActivity.TabType.BOOKSHELF);
                    return;
                case 6:
                    // The shown and next-click events for an offline chapter report through
                    // reportStatus and need no payload.
                    NovelShelfUtils.reportStatus("novel", "offline", null, "fail", null);
                    return;
                case 7:
                    NovelShelfUtils.reportStatus("novel", "click", "offline", "fail", null);
                    return;
                case 8:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        str3 = null;
                        str2 = str3;
                    } else {
                        JSONObject jsonObject2 = (JSONObject) obj;
                        str2 = jsonObject2.optString("gid");
                        str3 = jsonObject2.optString("cid");
                    }
                    // The chapter show and source click events differ only in the action, "show"
                    // or "click".
                    NovelShelfUtils.reportEncodedEvent("novel_hijack", "show", "yellow", null, null, str2, str3);
                    return;
                case 9:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        str3 = null;
                        str2 = str3;
                    } else {
                        JSONObject jsonObject3 = (JSONObject) obj;
                        str2 = jsonObject3.optString("gid");
                        str3 = jsonObject3.optString("cid");
                    }
                    NovelShelfUtils.reportEncodedEvent("novel_hijack", "click", "yellow", null, null, str2, str3);
                    return;
                case 10:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        str3 = null;
                        str2 = str3;
                    } else {
                        JSONObject jsonObject4 = (JSONObject) obj;
                        str2 = jsonObject4.optString("gid");
                        str3 = jsonObject4.optString("cid");
                    }
                    // The catalog show event is reported at most once per cid: the cid is marked
                    // before reporting, so a repeat notification for the same chapter sends
                    // nothing.
                    if (!ShownChapterRecorder.isCidShown(str3)) {
                        ShownChapterRecorder.markCidShown(str3);
                        NovelShelfUtils.reportEncodedEvent("novel_hijack", "show", "yellowmenu", null, null, str2, str3);
                        return;
                    }
                    return;
                case 11:
                    Intent intent = new Intent(MainHandler.getContext(), NovelFloatGuideActivity.class);
                    intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
                    intent.putExtra("is_fullscreen", true);
                    // This is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
                    // startActivity is called from a context that is not an Activity.
                    intent.addFlags(268435456);
                    MainHandler.getContext().startActivity(intent);
                    return;
                case 12:
                    // Without a JSONObject payload this statistic is dropped entirely, not sent
                    // with empty ids.
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject5 = (JSONObject) obj;
                    boolean legal11 = jsonObject5.optBoolean("isLegal");
                    String gid11 = jsonObject5.optString("gid");
                    String cid11 = jsonObject5.optString("cid");
                    // isLegal is read with optBoolean, so a missing flag counts as false and the
                    // encoded report with gid and cid is sent.
                    if (legal11) {
                        NovelShelfUtils.reportEvent("novel", "show", "reader_setting", "main_navigation", null);
                        return;
                    } else {
                        NovelShelfUtils.reportEncodedEvent("novel_encode", "show", "reader_setting", "listenbutton", null, gid11, cid11);
                        return;
                    }
                case 13:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject6 = (JSONObject) obj;
                    boolean legal12 = jsonObject6.optBoolean("isLegal");
                    String gid12 = jsonObject6.optString("gid");
                    String cid12 = jsonObject6.optString("cid");
                    if (legal12) {
                        NovelShelfUtils.reportEvent("novel", "click", "reader_setting", "open_tts", null);
                        return;
                    } else {
                        NovelShelfUtils.reportEncodedEvent("novel_encode", "click", "reader_setting", "listenbutton", null, gid12, cid12);
                        return;
                    }
                case 14:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject7 = (JSONObject) obj;
                    boolean legal13 = jsonObject7.optBoolean("isLegal");
                    String gid13 = jsonObject7.optString("gid");
                    String cid13 = jsonObject7.optString("cid");
                    if (legal13) {
                        NovelShelfUtils.reportEvent("novel", "show", "reader_setting", "tts_setting", null);
                        return;
                    } else {
                        NovelShelfUtils.reportEncodedEvent("novel_encode", "show", "reader_setting", "tts_setting", null, gid13, cid13);
                        return;
                    }
                case 15:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject8 = (JSONObject) obj;
                    boolean legal14 = jsonObject8.optBoolean("isLegal");
                    String gid14 = jsonObject8.optString("gid");
                    String cid14 = jsonObject8.optString("cid");
                    // The chosen timbre value is sent as the event's value field; if it is missing
                    // it is reported as an empty string.
                    String yinseValue = jsonObject8.optString("yinseValue");
                    if (legal14) {
                        NovelShelfUtils.reportEvent("novel", "click", "reader_setting", yinseValue, null);
                        return;
                    } else {
                        NovelShelfUtils.reportEncodedEvent("novel_encode", "click", "reader_setting", yinseValue, null, gid14, cid14);
                        return;
                    }
                case 16:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject9 = (JSONObject) obj;
                    boolean legal15 = jsonObject9.optBoolean("isLegal");
                    String gid15 = jsonObject9.optString("gid");
                    String cid15 = jsonObject9.optString("cid");
                    String yinzhiValue = jsonObject9.optString("yinzhiValue");
                    if (legal15) {
                        NovelShelfUtils.reportEvent("novel", "click", "reader_setting", yinzhiValue, null);
                        return;
                    } else {
                        NovelShelfUtils.reportEncodedEvent("novel_encode", "click", "reader_setting", yinzhiValue, null, gid15, cid15);
                        return;
                    }
                case 17:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject10 = (JSONObject) obj;
                    boolean legal16 = jsonObject10.optBoolean("isLegal");
                    String gid16 = jsonObject10.optString("gid");
                    String cid16 = jsonObject10.optString("cid");
                    String dingshiValue = jsonObject10.optString("dingshiValue");
                    if (legal16) {
                        NovelShelfUtils.reportEvent("novel", "click", "reader_setting", dingshiValue, null);
                        return;
                    } else {
                        NovelShelfUtils.reportEncodedEvent("novel_encode", "click", "reader_setting", dingshiValue, null, gid16, cid16);
                        return;
                    }
                case 18:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject11 = (JSONObject) obj;
                    boolean legal17 = jsonObject11.optBoolean("isLegal");
                    String gid17 = jsonObject11.optString("gid");
                    String cid17 = jsonObject11.optString("cid");
                    if (legal17) {
                        NovelShelfUtils.reportEvent("novel", "click", "reader_setting", "tts_tone_speed", null);
                        return;
                    } else {
                        NovelShelfUtils.reportEncodedEvent("novel_encode", "click", "reader_setting", "tts_tone_speed", null, gid17, cid17);
                        return;
                    }
                case 19:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject12 = (JSONObject) obj;
                    boolean legal18 = jsonObject12.optBoolean("isLegal");
                    String gid18 = jsonObject12.optString("gid");
                    String cid18 = jsonObject12.optString("cid");
                    if (legal18) {
                        NovelShelfUtils.reportEvent("novel", "click", "reader_setting", "close_tts", null);
                    } else {
                        NovelShelfUtils.reportEncodedEvent("novel_encode", "click", "reader_setting", "close_tts", null, gid18, cid18);
                    }
                    // The stored speaker is cleared after the exit event, on both the legal and
                    // the encoded path.
                    TtsStatistics.getInstance().ttsSpeaker = "";
                    return;
                case 20:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject13 = (JSONObject) obj;
                    boolean legal19 = jsonObject13.optBoolean("isLegal");
                    String gid19 = jsonObject13.optString("gid");
                    String cid19 = jsonObject13.optString("cid");
                    if (legal19) {
                        NovelShelfUtils.reportEvent("novel", "show", "reader_setting", "AIrole", null);
                        return;
                    } else {
                        NovelShelfUtils.reportEncodedEvent("novel_encode", "show", "reader_setting", "AIrole", null, gid19, cid19);
                        return;
                    }
                case 21:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject14 = (JSONObject) obj;
                    boolean legal20 = jsonObject14.optBoolean("isLegal");
                    String gid20 = jsonObject14.optString("gid");
                    String cid20 = jsonObject14.optString("cid");
                    if (legal20) {
                        NovelShelfUtils.reportEvent("novel", "click", "reader_setting", "AIrole", null);
                        return;
                    } else {
                        NovelShelfUtils.reportEncodedEvent("novel_encode", "click", "reader_setting", "AIrole", null, gid20, cid20);
                        return;
                    }
                case 22:
                    // The VIP icon and banner events need no payload and are always reported on
                    // the plain path.
                    NovelShelfUtils.reportEvent("novel", "show", "reader_setting", "AIrole_vipicon", null);
                    return;
                case 23:
                    NovelShelfUtils.reportEvent("novel", "click", "reader_setting", "AIrole_vipicon", null);
                    return;
                case 24:
                    NovelShelfUtils.reportEvent("novel", "show", "reader_setting", "AIrole_vipbanner", null);
                    return;
                case 25:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject15 = (JSONObject) obj;
                    boolean legal21 = jsonObject15.optBoolean("isLegal");
                    String gid21 = jsonObject15.optString("gid");
                    String cid21 = jsonObject15.optString("cid");
                    String yinseValue2 = jsonObject15.optString("yinseValue");
                    if (legal21) {
                        // This differs from the panel timbre click only in the source label
                        // "ttstone".
                        NovelShelfUtils.reportEvent("novel", "click", "ttstone", yinseValue2, null);
                        return;
                    } else {
                        NovelShelfUtils.reportEncodedEvent("novel_encode", "click", "ttstone", yinseValue2, null, gid21, cid21);
                        return;
                    }
                case 26:
                    // A badge is attached only when the view has a String tag, which becomes the
                    // badge text, and its parent is a RelativeLayout; anything else is ignored.
                    if (obj instanceof View) {
                        View view2 = (View) obj;
                        Object tag2 = view2.getTag();
                        ViewParent layout = view2.getParent();
                        if ((tag2 instanceof String) && (layout instanceof RelativeLayout)) {
                            // Every notification creates and attaches a new BadgeView.
                            BadgeView badgeView = new BadgeView(NovelSkinUtils.getContext());
                            badgeView.setTextStyle(BadgeView.TextStyle.SMALL_TEXT);
                            badgeView.setText((String) tag2);
                            badgeView.attachTo(view2, (RelativeLayout) layout, BadgeView.AttachMode.ICON_SMALL_TXT_NORMAL);
                            return;
                        }
                        return;
                    }
                    return;
                case 27:
                    // The payload must be a BookmarkMenuView; any other object is ignored.
                    if (obj instanceof BookmarkMenuView) {
                        ((BookmarkMenuView) obj).showMenu();
                        return;
                    }
                    return;
                case 28:
                    // The payload must be a ViewSelfBase; self() is then called on it.
                    if (obj != null && (obj instanceof ViewSelfBase)) {
                        ((ViewSelfBase) obj).self();
                        return;
                    }
                    return;
                case 29:
                    if (obj instanceof String) {
                        // The second argument is true when the word ad is to be shown and false
                        // when it is only preloaded.
                        NovelAdManager.getInstance().showTextAd((String) obj, true);
                        return;
                    }
                    return;
                case 30:
                    if (obj instanceof String) {
                        NovelAdManager.getInstance().showTextAd((String) obj, false);
                        return;
                    }
                    return;
                case 31: {
                    SharedPreferences preferences = SharedPrefsHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                    // Page danmu is shown only when KEY_DANMU_ONLINE is true and the user switch
                    // is on; a null preferences object counts as offline, but as user-open for the
                    // second flag.
                    if (preferences == null ? false : preferences.getBoolean("KEY_DANMU_ONLINE", false)) {
                        SharedPreferences preferences1 = SharedPrefsHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                        if ((preferences1 == null ? true : preferences1.getBoolean("KEY_DANMU_IS_USER_OPEN", true))
                                && obj != null && (obj instanceof JSONObject)) {
                            JSONObject jsonObject16 = (JSONObject) obj;
                            // "si" and "ei" are read with optInt, so a missing index becomes 0;
                            // "clearDanmu" defaults to false.
                            DanmakuManager.getInstance(NovelSkinUtils.getContext()).show(jsonObject16.optBoolean("clearDanmu"), jsonObject16.optString("cid"), jsonObject16.optInt("si"), jsonObject16.optInt("ei"));
                            return;
                        }
                    }
                    return;
                }
                case 32:
                    try {
                        // An exception from submitting the task is printed and not rethrown.
                        NovelShelfUtils.submitTask(new UnregisterTask());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 33:
                    // Only a String payload is shown as a toast; any other type is ignored.
                    if (obj != null && (obj instanceof String)) {
                        NovelUtils.showMidToast((String) obj);
                        return;
                    }
                    return;
                case 34:
                    if (obj != null && (obj instanceof Boolean)) {
                        boolean isDanmuUserOpen = ((Boolean) obj).booleanValue();
                        // The user's choice is saved first so later show-page notifications honour
                        // it; turning danmu on does not show anything here, only turning it off
                        // hides it at once.
                        SharedPrefsHelper.getInstance("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_IS_USER_OPEN", isDanmuUserOpen);
                        if (!isDanmuUserOpen) {
                            DanmakuManager.getInstance(NovelSkinUtils.getContext()).hide();
                            return;
                        }
                        return;
                    }
                    return;
                case 35: {
                    SharedPreferences preferences = SharedPrefsHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                    // Preloading goes ahead when either the danmu flag or the comment flag is on;
                    // if the preferences object is null, both count as off and nothing is
                    // requested.
                    if (preferences == null ? true : !preferences.getBoolean("KEY_DANMU_ONLINE", false)) {
                        SharedPreferences preferences1 = SharedPrefsHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                        if (preferences1 == null ? true : !preferences1.getBoolean("KEY_COMMENT_ONLINE", false)) {
                            return;
                        }
                    }
                    // Any exception while building or sending the request is printed and
                    // swallowed, so a bad payload never reaches the caller.
                    try {
                        if (obj != null && (obj instanceof JSONObject)) {
                            JSONObject jsonObject17 = (JSONObject) obj;
                            String cid22 = jsonObject17.optString("cid");
                            if (!TextUtils.isEmpty(cid22)) {
                                String hdCid = AdHelper.normalizeId(cid22);
                                JSONArray pageDanmuInfoList = jsonObject17.optJSONArray("array");
                                List<PageKey> pageKeyList = new ArrayList<>();
                                for (int i = 0; i < pageDanmuInfoList.length(); i++) {
                                    JSONObject pageDanmuInfo = pageDanmuInfoList.optJSONObject(i);
                                    // An array entry that is not a JSON object is skipped but
                                    // still uses up its index, so [obj, null, obj] yields page
                                    // keys with pageIndex 0 and 2.
                                    if (pageDanmuInfo != null) {
                                        PageKey pageKey = new PageKey();
                                        // The page index is the entry's position in the array, and
                                        // "si" and "ei" map to bookGroup and pageSize, each read
                                        // with optInt so a missing field becomes 0.
                                        pageKey.pageIndex = i;
                                        pageKey.bookGroup = pageDanmuInfo.optInt("si");
                                        pageKey.pageSize = pageDanmuInfo.optInt("ei");
                                        pageKeyList.add(pageKey);
                                    }
                                }
                                new CommentListRequest(hdCid, cid22, pageKeyList).send();
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                case 36:
                    // Lifecycle keys expect the Activity as payload; any other payload does
                    // nothing.
                    if (obj instanceof Activity) {
                        Activity activity1 = (Activity) obj;
                        VoicePlayerPresenter.getInstance().onActivityPaused(activity1);
                        return;
                    }
                    return;
                case 37:
                    if (obj instanceof Activity) {
                        Activity activity2 = (Activity) obj;
                        VoicePlayerPresenter voicePlayerPresenter = VoicePlayerPresenter.getInstance();
                        voicePlayerPresenter.isResumed = true;
                        // The presenter keeps only a weak reference, so holding it does not keep
                        // the Activity alive after it is destroyed.
                        voicePlayerPresenter.activityRef = new WeakReference<>(activity2);
                        System.currentTimeMillis();
                        // A failure in the seek controller is logged rather than thrown, so
                        // TtsFlowStat below still receives the resume event.
                        try {
                            TtsSeekController.getInstance().onActivityResumed(activity2);
                        } catch (Exception e3) {
                            NovelLog.logError(e3.toString());
                        }
                        TtsFlowStat.getInstance().onActivityResumed();
                    }
                    return;
                case 38:
                    if (obj instanceof Activity) {
                        Activity activity3 = (Activity) obj;
                        // Start also sets the resumed flag, ahead of the resume notification.
                        VoicePlayerPresenter.getInstance().isResumed = true;
                        try {
                            TtsSeekController.getInstance().onActivityStarted(activity3);
                        } catch (Exception e4) {
                            NovelLog.logError(e4.toString());
                        }
                        TtsFlowStat.getInstance().onActivityStarted();
                    }
                    return;
                case 39:
                    if (obj instanceof Activity) {
                        Activity activity4 = (Activity) obj;
                        // Stop is forwarded as destroy to the presenter and the seek controller,
                        // but as stopped to TtsFlowStat; a seek-controller failure is logged so
                        // the last call still runs.
                        VoicePlayerPresenter.getInstance().onActivityDestroyed();
                        try {
                            TtsSeekController.getInstance().onActivityDestroyed(activity4);
                        } catch (Exception e5) {
                            NovelLog.logError(e5.toString());
                        }
                        TtsFlowStat.getInstance().onActivityStopped();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
