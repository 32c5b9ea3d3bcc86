/*
 * Turns reader events into statistics: a timed reading-duration flow, performance stage reports, a
 * reader-status event and UI click reports. onAction has two dispatch chains. The first sends the
 * open-reader event itself and hands every other event to handleUiEvent. The second then checks
 * the event again against the flow and performance cases. The reading flow in the statistic field
 * is opened on start-reading, updated on chapter switches, and ended and cleared on
 * log-reading-time. statisticJson keeps the parameters built at start, and setDurationValue writes
 * them into the open flow on each update.
 */
package com.baidu.searchbox.story;

import android.content.Context;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import app.novel.util.AdHelper;
import sdk.novel.core.reader.api.NovelHostDelegate;
import ubc.UbcFlowHandler;
import ubc.UbcStatistics;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdHelpers.version.AppInitializer;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdHelpers.ChainCallback.NovelPaths;
import app.novel.net.callback.impl.NovelContextHandler;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.UnionUtil;
import novel.base.runtime.union.shelf.ShelfChangedEvent;
import app.novel.shelf.NovelShelfUtils;
import common.util.util.text.StringHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.Constants;
import app.novel.reader.ReaderSession;
import app.novel.reader.util.NovelUtils;
import app.novel.reader.TtsFlowManager;
import app.reader.cache.ReaderDataHolder;
import app.reader.cache.ReaderDataRepository;
import app.readflow.db.ReadFlowManager;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderState;
import app.novel.sdk.reader.callback.ActionCallback;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.download.parcel.DownloadOptions;
import app.novel.reader2.NovelLog;
import sdk.sdk.reader.ui.common.PerformanceTracker;
import app.reader.bridge.ReaderListener;
import app.novel.reader2.StatsReporter;
import novel.pay.preview.EventTracking;
import app.novel.toast.ToastUtil;
import sdk.sdk.reader.view.db.shelf.flow.impl.BookShelfHelper;
import app.core.SdkRuntime;

/**
 * 小说统计回调接口
 */
public class NovelStatisticListenerImpl implements ActionCallback {

    /**
     * The currently open reading flow. It is null before the first start-reading event and again
     * after log-reading-time ends it, and the chapter-switch and log branches do nothing while it
     * is null.
     */
    public UbcFlowHandler statistic;
    /**
     * The start-reading parameters serialized to a string. Each later chapter switch or log event
     * reuses it, so every duration value carries the same context as the start.
     */
    public String statisticJson;
    /**
     * Used only to resolve the localized countdown labels that TTS timer options are compared
     * against.
     */
    public Context context;

    public NovelStatisticListenerImpl(Context context) {
        this.context = context;
    }

    /**
     * Events handled by the second chain, such as start-reading, also pass through handleUiEvent
     * first, where they match no branch. Only the open-reader event skips handleUiEvent.
     */
    @Override
    public void onAction(ReaderEvent event, String... value) {
        // The open-reader event always reports islogin as false. It is sent only when a host
        // delegate is registered, and a JSON failure is just printed.
        if (event.equals(ReaderEvent.GMV_EVENT_OPEN_FBREADER)) {
            try {
                JSONObject paramsObj = new JSONObject();
                AdHelper.ensureInitialized();
                paramsObj.put("islogin", false);
                NovelHostDelegate listener = app.novel.net.callback.impl.NovelPaths.errorCallback;
                if (listener != null) {
                    ((NovelContextHandler) listener).sendEvent("0020100289h", paramsObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            handleUiEvent(event, value);
        }

        if (event.equals(ReaderEvent.UBC_EVENT_START_READING)) {
            ReaderDataRepository repository = ReaderDataHolder.repository;
            BookInfo bookInfo = repository.bookInfo;
            boolean fromHijack = false;
            // If the read-flow manager has no positive start time but a book is loaded, the
            // reading counts as hijack reading. In that case the book id, parsed as a number,
            // takes the place of the start time and is reported below as readtime_bookid.
            long startTime = ReadFlowManager.getInstance().lastStartTime;
            if (startTime <= 0L && bookInfo != null) {
                fromHijack = true;
                startTime = NovelUtils.parseLong(bookInfo.bookId);
            }
            // Ends any flow left from an earlier start before replacing it. A missing start time
            // with a known book counts as hijack reading and uses flow "1052", otherwise "14".
            if (statistic != null) {
                statistic.endFlow();
            }
            statistic = NovelShelfUtils.getUbc().beginFlowWithType(fromHijack ? "1052" : "14", 4);
            new DownloadOptions();
            new DownloadOptions();

            JSONObject params = new JSONObject();
            JSONObject ext = new JSONObject();
            ReaderState readerState = repository.getCurrentChapterExtra();
            // Falls back to an empty title when there is no current chapter extra. The title is
            // reported, as cpid, only for hijack reading.
            String value0 = readerState != null ? readerState.title : "";
            try {
                String pageName = EventTracking.getPageName();
                // For hijack reading, "from" is novel_hijack only when the book itself is flagged
                // hijacked, with a value built from its hijack info. Otherwise "from" is
                // novel_encode with the page value.
                if (fromHijack) {
                    if (bookInfo != null && bookInfo.hijacked) {
                        params.put("from", "novel_hijack");
                        params.put("value", AdHelper.buildHijackValue(bookInfo.hijackInfo, "novel_hijack"));
                    } else {
                        params.put("from", "novel_encode");
                        params.put("value", EventTracking.pageValue);
                    }
                    params.put("type", "time");
                    params.put("page", "encodereader");
                    ext.put("cpid", value0);
                } else {
                    params.put("page", pageName);
                    ReaderSession memberInfo = Constants.EMPTY;
                    // The VIP type is added only when the member status equals 1. Every status is
                    // reported as text under is_vip.
                    int vipStatus = memberInfo.isVip;
                    params.put("is_vip", String.valueOf(vipStatus));
                    if (vipStatus == 1) {
                        params.put("vip_type", String.valueOf(memberInfo.curVipSource));
                    }
                    params.put("value", EventTracking.pageValue);
                }

                // Runs after both branches. For hijack reading it replaces the "value" set above
                // with the page name, and for normal reading it writes the same page name under
                // "page" again.
                params.put(fromHijack ? "value" : "page", pageName);
                ext.put("membership", Constants.EMPTY.membership);
                params.put("ext", ext);
                params.put("readtime_uid", null);
                params.put("readtime_bookid", startTime);
                // The first argument is the reading type: "4" gives readtype "txt" and any other
                // number gives an empty string. A non-numeric value is caught and leaves readtype
                // unset. The raw string is stored under unknowable in every case.
                if (value.length > 0) {
                    if (!TextUtils.isEmpty(value[0])) {
                        try {
                            params.put("readtype", Integer.parseInt(value[0]) == 4 ? "txt" : "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    params.put("unknowable", value[0]);
                    // When a second argument is missing or empty, slog is always added and carries
                    // trace_log only if one exists. An unparseable second argument throws, which
                    // the outer catch absorbs, so slog is then left out.
                    if (value.length > 1) {
                        if (!TextUtils.isEmpty(value[1])) {
                            JSONObject fromJson = new JSONObject(value[1]);
                            String traceLog = NovelUtils.getTraceLog();
                            // 传入的 slog 只在带有 trace_log 时上报
                            if (!TextUtils.isEmpty(traceLog)) {
                                fromJson.put("trace_log", traceLog);
                                params.put("slog", fromJson);
                            }
                        } else {
                            JSONObject fromJson = new JSONObject();
                            String traceLog = NovelUtils.getTraceLog();
                            if (!TextUtils.isEmpty(traceLog)) {
                                fromJson.put("trace_log", traceLog);
                            }
                            params.put("slog", fromJson);
                        }
                    } else {
                        JSONObject fromJson = new JSONObject();
                        String traceLog = NovelUtils.getTraceLog();
                        if (!TextUtils.isEmpty(traceLog)) {
                            fromJson.put("trace_log", traceLog);
                        }
                        params.put("slog", fromJson);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            statisticJson = params.toString();
            // While TTS is playing, its secondary flow is ended and started again at the moment
            // reading starts.
            if (TtsFlowManager.ttsPlaying) {
                TtsFlowManager.endSecondaryFlow();
                TtsFlowManager.startSecondaryFlow();
            }
        } else if (event.equals(ReaderEvent.EVENT_SWITCH_CHAPTER)) {
            // A chapter switch acts only on an open flow. It sets the union package, app id and
            // SDK version as the flow value, adds event "22" when the inner flow exists, writes
            // the duration with the saved start parameters, and then notifies a registered
            // delegate.
            if (statistic != null) {
                if (statistic.flow != null) {
                    HashMap<String, String> unionParams = new HashMap<>();
                    unionParams.put("union_pakagename", UnionUtil.packageName);
                    unionParams.put("union_appsid", UnionUtil.toAppsId(NovelPaths.getAppId()));
                    unionParams.put("union_sdkver", AppInitializer.sdkVersion);
                    statistic.flow.setValue(unionParams);
                    statistic.flow.addEvent("22");
                }
                setDurationValue(statisticJson);
                NovelHostDelegate listener = app.novel.net.callback.impl.NovelPaths.errorCallback;
                if (listener != null) {
                    ((NovelContextHandler) listener).notifyChapterSwitched();
                }
            }
        } else if (event.equals(ReaderEvent.EVENT_LOG_READING_TIME)) {
            // Writes the final duration before ending the flow. Clearing the field makes later
            // chapter switches do nothing until the next start. The TTS primary flow is restarted
            // whether or not a reading flow was open.
            if (statistic != null) {
                setDurationValue(statisticJson);
                statistic.endFlow();
                statistic = null;
            }
            if (TtsFlowManager.ttsPlaying) {
                TtsFlowManager.endPrimaryFlow();
                TtsFlowManager.startPrimaryFlow();
            }
        } else if (event.equals(ReaderEvent.EVENT_READER_PERFORMANCE_START_READER)) {
            try {
                // Needs at least five arguments. An empty book id becomes -1, and any exception
                // from parsing or tracking is caught and printed.
                if (value.length >= 5) {
                    long bookId = !TextUtils.isEmpty(value[0]) ? NovelUtils.parseLong(value[0]) : -1L;
                    PerformanceTracker.onStartReader(bookId, value[1], value[2], value[3], value[4]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.equals(ReaderEvent.EVENT_READER_PERFORMANCE_LOAD_CHAPTER)) {
            // Needs at least three arguments. The numeric book id, or -1 when empty, is passed to
            // the stage report as text under the stage name load_chapter.
            if (value.length >= 3) {
                long bookId = !TextUtils.isEmpty(value[0]) ? NovelUtils.parseLong(value[0]) : -1L;
                PerformanceTracker.reportStage("load_chapter", StringHelper.join(bookId, ""), value[1], value[2], null, null);
            }
        } else if (event.equals(ReaderEvent.EVENT_READER_PERFORMANCE_READER_STATUS)) {
            // Needs four arguments: source, type, gid and cid, with gid and cid nested under ext.
            // The translated JSON is sent as event "580" only when a UBC manager exists. The debug
            // log line is written either way.
            if (value.length >= 4) {
                String source = value[0];
                String type = value[1];
                String gid = value[2];
                String cid = value[3];
                JSONObject object = new JSONObject();
                try {
                    object.put("from", "novel");
                    object.put("source", source);
                    object.put("type", type);
                    JSONObject ext = new JSONObject();
                    ext.put("gid", gid);
                    ext.put("cid", cid);
                    object.put("ext", ext);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UbcStatistics ubcStatistics = NovelShelfUtils.getUbc();
                String paramsStr = ubcStatistics.translateValue(object.toString());
                if (ubcStatistics.getUbcManager() != null) {
                    ubcStatistics.getUbcManager().onEvent("580", paramsStr);
                }
                NovelLog.logDebugTagged("NovelPerformanceUbc", StringHelper.builder("reader status: ").append(object.toString()).toString());
            }
        }
    }

    /**
     * Returns quietly on a null event or argument array. Each branch checks the length and
     * contents it needs, so short or null arguments are skipped rather than failing.
     */
    public final void handleUiEvent(ReaderEvent event, String... value) {
        if (event == null || value == null || value.length < 0) {
            return;
        }
        if (event.equals(ReaderEvent.EVENT_CLICK_MENU_ITEM)) {
            if (value.length > 0 && !TextUtils.isEmpty(value[0])) {
                StatsReporter.reportAutoSetting(value[0]);
            }
        } else if (event.equals(ReaderEvent.EVENT_READER_INTERVAL_PAGE)) {
            if (value.length > 0 && !TextUtils.isEmpty(value[0])) {
                StatsReporter.reportReaderError(value[0]);
            }
        } else if (event.equals(ReaderEvent.EVENT_CLICK_BOOKMARK)) {
            // A first argument of "0" shows the bookmark-added toast. If the book is not on the
            // shelf yet, it is also added to the shelf, with a combined toast and a
            // ShelfChangedEvent. Any other first argument, or none, shows the bookmark-deleted
            // toast.
            if (value.length >= 1 && TextUtils.equals(value[0], "0")) {
                BookInfo bookInfo = ReaderDataHolder.repository.bookInfo;
                if (!BookShelfHelper.isInShelf(bookInfo)) {
                    BookShelfHelper.addToShelf(bookInfo, 1);
                    ToastUtil.makeText(SdkRuntime.getAppContext(), "已成功添加书签，并加入书架").show();
                    NovelShelfUtils.postEvent(new ShelfChangedEvent());
                    return;
                }
                ToastUtil.makeText(SdkRuntime.getAppContext(), "已成功添加书签").show();
                return;
            }
            ToastUtil.makeText(SdkRuntime.getAppContext(), "已成功删除书签").show();
        } else if (event.equals(ReaderEvent.EVENT_SETTINGS_PAGE)) {
            // 设置页事件不做统计
        } else if (event.equals(ReaderEvent.EVENT_TTS_MENU_SHOW)) {
            EventTracking.trackCustomPage("reader_setting", "tts", "show");
        } else if (event.equals(ReaderEvent.EVENT_TTS_TIMER_OPTION)) {
            if (value.length > 0 && value[0] != null) {
                String timerValue = "";
                // Compares against the localized countdown labels; for example, the 30-minute
                // label tracks tts_countdown_30. A label that matches none of the four returns
                // without tracking anything.
                if (TextUtils.equals(value[0], context.getString(R.string.novel_count_down_time15))) {
                    timerValue = "tts_countdown_15";
                } else if (TextUtils.equals(value[0], context.getString(R.string.novel_count_down_time30))) {
                    timerValue = "tts_countdown_30";
                } else if (TextUtils.equals(value[0], context.getString(R.string.novel_count_down_time60))) {
                    timerValue = "tts_countdown_60";
                } else if (TextUtils.equals(value[0], context.getString(R.string.novel_count_down_time120))) {
                    timerValue = "tts_countdown_120";
                } else {
                    return;
                }
                EventTracking.trackCustomPage("reader_setting", timerValue, "click");
            }
        } else if (event.equals(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK)) {
            // Requires exactly two non-null arguments. A call with one or three arguments is
            // ignored.
            if (value.length == 2 && value[0] != null && value[1] != null) {
                AdHelper.reportMenuClick(value[0], value[1]);
            }
        } else if (event.equals(ReaderEvent.UBC_EVENT_TOOLBAR_SHOW)) {
            if (value.length == 2 && value[0] != null && value[1] != null) {
                AdHelper.reportShowEvent(value[0], value[1]);
            }
        }
    }

    /**
     * Reads the statistic field rather than taking the handler as an argument, so callers must
     * make sure it is non-null first, as both callers do. withDefaultParams merges the saved start
     * parameters with default ones, and the result is written with the elapsed duration only while
     * the inner flow exists.
     */
    public final void setDurationValue(String statisticJson) {
        UbcFlowHandler handler = statistic;
        if (handler.flow != null) {
            String durationValue = handler.withDefaultParams(statisticJson);
            handler.flow.setValueWithDuration(durationValue);
        }
    }
}
