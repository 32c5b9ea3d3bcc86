/*
 * Gives speech code one shared object for querying and driving the reader: it refreshes or turns
 * pages, opens chapters, reports the current book, page and position, and packs voice settings
 * into JSON. Reader parts are reached through ReaderHelper static lookups and
 * ReaderHolder.instance, so many methods quietly do nothing or return null or false when no reader
 * is active. Text chunks live in the entries map: hasText looks them up by key, findEntry scans
 * them by chapter index, and locateText turns a character offset into the span and character that
 * hold it.
 */
package app.reader.tts2;

import app.reader.tts.model.TtsChunk;
import app.reader.tts.dispatch.VoiceMessenger;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONObject;

import app.ads.chapter.CanvasAdController;
import app.ads.chapter.ChapterTailAd;
import app.cache2.ChapterItem2;
import app.cache2.PageModelList;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHolder;
import app.reader.library.ReaderLibrary;
import app.reader.menu.ReaderHelper;
import app.reader.state.AdLayoutState;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;
import app.reader.tail.TtsPreferences;
import app.reader.tts.model.TextSpan;
import app.reader.text.speech.SpeechTextBuilder;
import app.reader.ui.ReaderController;
import app.reader.view.ShiftPageViewController;

public class ReaderBridge {
    /**
     * Keyed by string, but findEntry matches on each chunk's chapterIndex field, so two chunks
     * with different keys may share an index.
     */
    public Map<String, TtsChunk> entries = new HashMap<String, TtsChunk>();
    public BookInfo bookInfo;
    public Context context;
    public String lastText;
    public SpeechTextBuilder pageCache;

    public ReaderBridge() {
        new HashMap<>();
        pageCache = new SpeechTextBuilder();
    }

    /**
     * Volatile so that another thread that reads a non-null instance also sees its constructor's
     * writes, which the double-checked locking below relies on.
     */
    public static volatile ReaderBridge instance;

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from each building one.
     */
    public static ReaderBridge getInstance() {
        if (instance == null) {
            synchronized (ReaderBridge.class) {
                if (instance == null) {
                    instance = new ReaderBridge();
                }
            }
        }
        return instance;
    }

    /**
     * The context is cached only once it is found, so a call made before the library has a context
     * returns null and a later call tries again.
     */
    public Context getContext() {
        if (context == null) {
            ReaderLibrary application = (ReaderLibrary) ZLibrary.Instance();
            if (application == null || application.getContext() == null) {
                return null;
            }
            context = application.getContext();
        }
        return context;
    }

    // 刷新页面
    public void turnPage() {
        // The static flag is read again after the activity lookup, so the activity refresh is
        // skipped if the flag was cleared in between.
        if (ShiftPageViewController.refreshPending) {
            FBReader readerAc = ReaderHelper.getFBReader();
            if (readerAc != null && ShiftPageViewController.refreshPending) {
                readerAc.refreshContent();
            }
        } else {
            refreshReader();
        }
    }

    /**
     * 刷新阅读器
     */
    public void refreshReader() {
        ReaderController rdr = ReaderHelper.getReader();
        if (rdr != null) {
            rdr.refresh();
        }
    }

    public void openChapter(int where, String onewhere) {

        // When the page view has ads disabled, both chapter ad controllers are shifted and the
        // canvas ad is reset before the chapter loads.
        if (!ShiftPageViewController.isAdEnabled()) {
            CanvasAdController canvasAd = CanvasAdController.getInstance();
            canvasAd.shiftAd(3);
            canvasAd.resetAd(false);
            ChapterTailAd tailAd = ChapterTailAd.getInstance();
            tailAd.shiftAd(3);
            tailAd.show();
        }
        ReaderController rdr = ReaderHelper.getReader();
        if (rdr != null) {
            rdr.loadChapter(where, onewhere);
        }
    }


    /**
     * 获取音色信息
     */
    public Object getVoiceInfo() {
        // Example: type one on, speaker 5 and the AI checkbox unchecked give
        // {"quality":"1","choose":"5"}, and checking the box turns quality into "2".
        boolean isTypeOne = TtsPreferences.isTypeOne();
        int speaker = TtsPreferences.getSpeaker();
        JSONObject jb = new JSONObject();
        try {
            jb.put("quality", isTypeOne ? "1" : "0");
            jb.put("choose", String.valueOf(speaker));
            if (app.reader.ui.TtsController.getInstance().isAiCheckboxChecked()) {
                jb.put("quality", "2");
            }
        } catch (Exception e) {
            // The object is returned even after a failure, possibly with only some fields set.
            e.printStackTrace();
        }
        return jb;
    }

    public void finishReader() {
        FBReader readerAc = ReaderHelper.getFBReader();
        if (readerAc != null) {
            readerAc.finish();
        }
    }

    public boolean isEnabledSetting() {
        boolean enabled = false;
        try {
            // isPlaying yields a string, and only "true" in any case parses as true, so any other
            // text or an exception leaves the result false.
            enabled = Boolean.parseBoolean(VoiceMessenger.getInstance().isPlaying());
        } catch (Exception e) {

        }
        return enabled;
    }

    /**
     * 获取版本信息
     */
    public Object getVersionInfo() {
        // The stored speed is shifted down by three, so a speed of 5 yields 2.
        return TtsPreferences.getSpeed() - 3;
    }

    public void advancePage() {
        ShiftPageViewController pageView = ReaderHelper.getPageView();
        if (pageView != null) {
            pageView.advancePage();
        }
    }

    /**
     * With ads enabled, the result is true only when the first visible list item is an AD page,
     * and a missing view, list, adapter or page model gives false.
     */
    public boolean isOnStartPage() {
        boolean result = false;

        if (ShiftPageViewController.isAdEnabled()) {
            ShiftPageViewController pageView = ReaderHelper.getPageView();
            if (pageView == null || pageView.listView == null || pageView.adapter == null
                    || ReaderHelper.getPageModel() == null) {
                result = false;
            } else {
                int pageIndex = pageView.listView.getFirstVisiblePosition();
                ReaderPage data = pageView.adapter.getItem(pageIndex);
                if (data != null && data.state == PageState.AD) {
                    result = true;
                } else {
                    result = false;
                }
            }

        } else {//非广告页逻辑在controller中封装
            ReaderController rdr = (ReaderController) ReaderHolder.instance;
            if (rdr != null) {
                result = rdr.isReaderReady();
            }
        }
        return result;
    }

    public Book getBook() {
        ReaderController rdr = (ReaderController) ReaderHolder.instance;
        return rdr == null ? null : rdr.book;
    }

    /**
     * Returns null when there is no reader or book. The page index falls back to 0 without a
     * current page, and the index and chapter name are set only when a chapter item is found,
     * while position is always set.
     */
    public BookInfo buildBookInfo() {
        BookInfo info = null;
        ReaderController rdr = ReaderHelper.getReader();
        if (rdr != null) {
            Book book = rdr.book;
            info = book == null ? null : book.createBookInfo();
        }
        if (info != null) {
            ReaderPage data = ReaderHelper.getCurrentPageInfo();
            int pageIndex = data != null ? data.pageIndex : 0;
            ChapterItem2 item = ReaderHelper.getChapterItem(pageIndex);
            if (item != null) {
                info.pageIndex = pageIndex;
                info.chapterName = item.chapterName;
            }
            // Fetched a second time and derived in the same way as above.
            data = ReaderHelper.getCurrentPageInfo();
            pageIndex = data != null ? data.pageIndex : 0;
            PageModelList model = ReaderHelper.getBookModel();
            ReaderController reader = ReaderHelper.getReader();
            String position;
            if (reader != null) {
                AdLayoutState layoutState = reader.getCurrentLayoutState();
                if (model != null && layoutState != null) {
                    // Without a model or layout state, the position falls back to the all-zero
                    // format.
                    position = model.positionOf(pageIndex, layoutState);
                } else {
                    position = PageModelList.formatPosition(0, 0, 0);
                }
            } else {
                position = PageModelList.formatPosition(0, 0, 0);
            }
            info.position = position;
        }
        return info;
    }

    public AdLayoutState getNextPageItem() {
        ShiftPageViewController pageView = ReaderHelper.getPageView();
        AdLayoutState next = null;
        if (pageView != null) {
            ReaderPage data = null;
            if (pageView.adapter != null && pageView.listView != null) {
                // Looks one past the first visible item; for example, with item 4 first visible
                // among 5 items, index 5 fails the bound check and the result is null.
                int pageIndex = pageView.listView.getFirstVisiblePosition() + 1;
                if (pageIndex >= 0 && pageIndex < pageView.adapter.getCount()) {
                    data = pageView.adapter.getItem(pageIndex);
                }
            }
            next = data != null ? data.layoutState : null;
        }
        return next;
    }

    /**
     * 定位接口
     */
    public Object locateText(String text) {
        // The text is read as a character offset, and each span's length is subtracted in key
        // order until the offset goes negative, then added back to give the offset inside that
        // span. Example: span lengths 3 and 4 with offset 5 give 5-3=2, then 2-4=-2, so the second
        // span matches with wordindex 2 and its third character as word.
        JSONObject result = new JSONObject();
        try {
            int chapprchapterwordindex = Integer.parseInt(text);
            TextSpan chaptext;
            String chapter = "";
            Map<Integer, TextSpan> textList = findEntry(TtsController.getInstance().position).wordSpans;
            // Keys are read as 0 up to size-1; a missing key or chunk throws, and the catch
            // returns the object unchanged, while an offset past the total length leaves it empty.
            for (int i = 0; i < textList.keySet().size(); i++) {
                chaptext = textList.get(i);
                chapprchapterwordindex -= chaptext.spanText.length();
                if (chapprchapterwordindex < 0) {
                    result.put("index", chaptext.depth);
                    result.put("text", chaptext.spanText);
                    chapprchapterwordindex += chaptext.spanText.length();
                    chapter = chaptext.spanText.substring(chapprchapterwordindex, chapprchapterwordindex + 1);
                    result.put("word", chapter);
                    result.put("wordindex", chapprchapterwordindex);
                    break;
                }
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * A linear scan that returns the first match in HashMap order, which is unspecified when
     * several chunks share an index, or null when none match.
     */
    public TtsChunk findEntry(int chapterIndex) {
        TtsChunk result = null;
        if (entries != null) {
            for (String chapterKey : entries.keySet()) {
                TtsChunk chapterItem = entries.get(chapterKey);
                if (chapterItem != null) {
                    if (chapterIndex == chapterItem.chapterIndex) {
                        result = chapterItem;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns a boxed Boolean that is true only when a chunk is stored under exactly this text as
     * its key.
     */
    public Object hasText(String originalText) {
        Map<String, TtsChunk> map = getInstance().entries;
        TtsChunk chapterItem = map != null ? map.get(originalText) : null;

        return chapterItem != null ? true : false;
    }

    /** The app's top activity, or null while none is registered. */
    public android.app.Activity getCurrentActivity() {
        return app.core.SdkRuntime.getCurrentActivity();
    }
}
