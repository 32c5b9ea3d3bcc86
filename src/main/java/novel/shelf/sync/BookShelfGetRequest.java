/*
 * Builds the shelf fetch request and turns its reply into a BookChapterPage. buildParams packs the
 * preset flag, the last sync time and an optional fromaction into a single "data" JSON parameter.
 * parseResponse reads the novel/shelfget block for pay popup settings, preset books, deleted ids
 * and the total count, then converts context.items into shelf books. The sync time that
 * parseResponse saves in the "NOVEL_SP_BOOK_SHELF" prefs is what the next buildParams sends, so
 * calls build on each other unless skipLocalSyncTime is set. Parsing also writes popup
 * coordinates, temporary free times and book types to local storage.
 */
package novel.shelf.sync;

import android.text.TextUtils;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.feed.model.BookChapterPage;
import ad.feed.model.OnlineBookInfo;
import app.novel.data.PayPopupConfig;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.NovelLog;
import app.novel.shelf.NovelShelfUtils;
import app.novel.shelf3.ShelfTipManager;
import app.novel.util.AdHelper;
import app.novel.core.reader.sync.net.Pagination;
import app.novel.sdk.reader.feature.tts.ad.setup.pref.TtsPrefs;

/**
 * Acts as both the API request and its own task, so one instance holds the request flags and also
 * parses the reply.
 */
public class BookShelfGetRequest
        extends app.net.callback.ApiRequest<BookChapterPage>
        implements app.net.callback.NovelTask<BookChapterPage> {
    /** 是否需要预置书架 */
    public boolean needPreset = false;
   // 是否跳过本地同步时间
    public final boolean skipLocalSyncTime;
    // fromaction：不为空时随请求上报
  public   String fromAction="";


    /**
     * Passes "shelfget" and RESULT_1102 to ApiRequest; a null or empty from means fromaction is
     * left out of the request.
     */
    public BookShelfGetRequest(boolean needPreset, String from, boolean skipLocalSyncTime) {
        super("shelfget", app.net.callback.ErrorCodes.RESULT_1102);
        this.needPreset = needPreset;
        this.skipLocalSyncTime = skipLocalSyncTime;
        this.fromAction = from;
    }

    @Override
    public app.net.callback.NovelTask<BookChapterPage> getTask() {
        return this;
    }

    @Override
    public List<app.net.callback.RequestParam<?>> buildParams() {
        // Sized for exactly one entry, the "data" parameter.
        List<app.net.callback.RequestParam<?>> requestList = new ArrayList<>(1);
        JSONObject json = new JSONObject();
        // Starts empty so that a failed put or toString still sends "data", just with an empty
        // string.
        String jsonStr = "";
        try {
            json.put("need_preset", needPreset ? 1 : 0);
            // An empty value asks for a full sync; otherwise the server time saved by the last
            // parseResponse is sent, which allows incremental updates.
            json.put("lastsynctime", skipLocalSyncTime
                    ? ""
                    : TtsPrefs.getPrefs("NOVEL_SP_BOOK_SHELF")
                    .getString(NovelShelfUtils.getServerTimeKey(), ""));

            if (!TextUtils.isEmpty(fromAction)) {
                json.put("fromaction", fromAction);
            }

            AdHelper.ensureInitialized();

            // Serialisation is wrapped on its own because the outer catch only handles Exception
            // and would not catch OutOfMemoryError; on that error jsonStr stays empty.
            try {
                jsonStr = json.toString();
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added even when jsonStr is empty, so the request always carries one parameter.
        requestList.add(new app.net.callback.RequestParam("data", jsonStr));

        return requestList;
    }

    @Override
    public Object parseResponse(app.net.callback.ApiResponse response, app.net.callback.RequestContext context) {
        if (response == null || context == null) {
            return null;
        }
        BookChapterPage chapterPage = new BookChapterPage();
        List<OnlineBookInfo> recentBooks = new ArrayList<>();
        JSONObject data = response.data;
        if (data != null) {
            // Each level of data.novel.shelfget is optional; a missing level skips all popup,
            // preset, sync time and delete handling.
            JSONObject shelf = data.optJSONObject("novel");
            if (shelf != null) {
                JSONObject shelfGet = shelf.optJSONObject("shelfget");
                if (shelfGet != null) {
                    // 弹窗配置解析
                    PayPopupConfig payPopupConfig = new PayPopupConfig();
                    // Only an exact 1 counts as VIP; a missing field defaults to -1 and gives
                    // false.
                    payPopupConfig.isVip = shelfGet.optInt("isVip", -1) == 1;
                    // 读取弹窗位置配置
                    JSONObject payPopUpConf = shelfGet.optJSONObject("payPopUpConf");
                    if (payPopUpConf != null) {
                        // Empty or "0" sets false, "1" sets true, and any other value leaves the
                        // field's default.
                        String isCleanY = payPopUpConf.optString("isCleanY", "");
                        if (!TextUtils.isEmpty(isCleanY) && !"0".equalsIgnoreCase(isCleanY)) {
                            if ("1".equalsIgnoreCase(isCleanY)) {
                                payPopupConfig.isCleanY = true;
                            }
                        } else {
                            payPopupConfig.isCleanY = false;
                        }
                        // x and y are stored even when the strings are empty or unparsable, using
                        // whatever parseIntSafe returns.
                        int x = NovelUtils.parseIntSafe(payPopUpConf.optString("x", ""));
                        int y = NovelUtils.parseIntSafe(payPopUpConf.optString("y", ""));
                        // 存本地
                        TtsPrefs sp = TtsPrefs.getPrefs("NOVEL_SP_BOOK_SHELF");
                        if (sp != null) {
                            sp.putInt(NovelShelfUtils.getEconomicXKey(), x);
                            sp.putInt(NovelShelfUtils.getEconomicYKey(), y);
                        }
                        // Y is written first and then reset here; for example, x=10, y=40 with
                        // isCleanY "1" leaves 10 and 0 in prefs.
                        if (payPopupConfig.isCleanY && sp != null) {
                            // isCleanY 开启时清除本地状态
                            sp.putInt(NovelShelfUtils.getEconomicYKey(), 0);
                        }
                    }
                    // The config goes on the page only when payPopUp exists; payPopUpConf on its
                    // own only affects the saved coordinates.
                    JSONObject payPopUp = shelfGet.optJSONObject("payPopUp");
                    if (payPopUp != null) {
                        payPopupConfig.btnText = payPopUp.optString("btnText", "");
                        payPopupConfig.content = payPopUp.optString("content", "");
                        payPopupConfig.title = payPopUp.optString("title", "");
                        payPopupConfig.count = payPopUp.optInt("count", 0);

                        // 购买指令，空值不覆盖
                        String vipCmd = payPopUp.optString("vipCmd");
                        // optString returns "" for a missing key, so this check keeps the config's
                        // existing vipCmd in that case.
                        if (!TextUtils.isEmpty(vipCmd)) {
                            payPopupConfig.vipCmd = vipCmd;
                        }

                        // 解析书籍列表
                        JSONArray books = payPopUp.optJSONArray("books");
                        if (books != null) {
                            for (int i = 0; i < books.length(); i++) {
                                // Only the first three entries are read, one for each cover field;
                                // with five books, indices 3 and 4 are ignored.
                                if (i > 2) {
                                    break;
                                }
                                //try catch 一下 解析会有异常
                                try {
                                    // A non-object entry throws ClassCastException here, which is
                                    // caught for that entry only, so later entries are still read.
                                    JSONObject jo = (JSONObject) books.get(i);
                                    if (jo == null) {
                                        continue;
                                    }
                                    if (i == 0) {
                                        payPopupConfig.coverUrl1 = jo.optString("cover_url");
                                    } else if (i == 1) {
                                        payPopupConfig.coverUrl2 = jo.optString("cover_url");
                                    } else if (i == 2) {
                                        payPopupConfig.coverUrl3 = jo.optString("cover_url");
                                    }
                                    jo.optString("gid");

                                } catch (Exception ex) {
                                    NovelLog.logException(ex);
                                }
                            }

                        }
                        chapterPage.payPopupConfig = payPopupConfig;
                    } else {
                        chapterPage.payPopupConfig = null;
                    }
                    // 更新同步时间
                    String syncTime = shelfGet.optString("synctime");
                    // Saved only when non-empty, so a reply without synctime keeps the old value
                    // for the next request.
                    if (!TextUtils.isEmpty(syncTime)) {
                        TtsPrefs.getPrefs("NOVEL_SP_BOOK_SHELF").putString(
                                NovelShelfUtils.getServerTimeKey(), syncTime);
                    }
                    // Kept as the raw string from the server, with no numeric parsing.
                    chapterPage.totalCount = shelfGet.optString("totalCount");

                    JSONArray preSet = shelfGet.optJSONArray("preset");
                    if (preSet != null) {
                        // Keyed by gid and filled by parseOnlineBook for each preset entry, then
                        // saved once after the loop.
                        LongSparseArray<String> bookTypeArrays = new LongSparseArray<>();
                        LongSparseArray<Long> bookTempFrees = new LongSparseArray<>();
                        int length = preSet.length();
                        for (int i = 0; i < length; i++) {
                            try {
                                // A failing entry is logged and skipped, and the rest of the
                                // preset list is still parsed.
                                recentBooks.add(AdHelper.parseOnlineBook((JSONObject) preSet.get(i), bookTempFrees, bookTypeArrays));
                            } catch (Exception ex) {
                                NovelLog.logException(ex);
                            }
                        }
                        // 保存免费时间
                        ShelfTipManager.getInstance().saveTempFreeTimes(bookTempFrees);
                        // 保存书籍类型
                        NovelPrefs.saveBookNames(bookTypeArrays);

                        // recentChapters is set only when a preset array is present.
                        chapterPage.recentChapters = recentBooks;
                    }

                    JSONArray del_gids = shelfGet.optJSONArray("delete_gids");
                    if (del_gids != null) {
                        List<String> delIds = new ArrayList<>();
                        int length = del_gids.length();
                        for (int i = 0; i < length; i++) {
                            try {
                                // The cast throws for non-string entries, and those are skipped;
                                // the others are run through parseLongSafely and turned back into
                                // a decimal string.
                                String gidStr = (String) del_gids.get(i);
                                delIds.add(String.valueOf(NovelUtils.parseLongSafely(gidStr)));
                            } catch (Exception ex) {
                                NovelLog.logException(ex);
                            }
                        }
                        // The deleted ids are returned in the page's tags field.
                        chapterPage.tags = delIds;
                    }
                }
            }
        }
        // The shelf books come from the request context's items, not from response.data.
        List<JSONObject> jsonBooks = context.items;
        if (jsonBooks != null) {
            List<OnlineBookInfo> books = new ArrayList<>();
            LongSparseArray<String> bookTypeArrays = new LongSparseArray<>();
            LongSparseArray<Long> tempFrees = new LongSparseArray<>();
            // Read once and put on every book built in this loop.
            String userId = NovelUtils.getUserId();
            for (JSONObject jsonBook : jsonBooks) {
                OnlineBookInfo oBook = null;
                if (jsonBook != null) {
                    try {
                        // 解析书籍
                        long gid = NovelUtils.parseLongSafely(jsonBook.optString("gid"));
                        String author = jsonBook.optString("author");
                        String book_new_chapter_name = jsonBook.optString("book_new_chapter_name");
                        long book_update_time = NovelUtils.parseLongSafe(jsonBook.optString("book_update_time"));
                        String bookname = jsonBook.optString("bookname");
                        String book_status = jsonBook.optString("status");
                        String chapter_count = jsonBook.optString("chapter_count");
                        String book_last_chapter_index = jsonBook.optString("last_chapter_index");
                        // Stays 1 only if parsing throws; otherwise parseIntSafe's result replaces
                        // it.
                        int content_type = 1;
                        try {
                            content_type = NovelUtils.parseIntSafe(jsonBook.optString("content_type"));
                        } catch (Exception ex) {

                        }

                        String cover_url = jsonBook.optString("cover_url");
                        String last_read_chapter_id = jsonBook.optString("last_read_chapter_id");
                        String last_read_chapter_name = jsonBook.optString("last_read_chapter_name");
                        long last_read_time = NovelUtils.parseLongSafe(jsonBook.optString("last_read_time"));
                        // Stays -1 only if parsing throws; otherwise parseFloatSafe's result is
                        // used.
                        float chapter_progress = -1;
                        try {
                            chapter_progress = NovelUtils.parseFloatSafe(jsonBook.optString("chapter_progress"));
                        } catch (Exception ex) {

                        }
                        int should_show_new = 0;
                        try {
                            should_show_new = NovelUtils.parseIntSafe(jsonBook.optString("should_show_new"));
                        } catch (Exception ex) {

                        }
                        String operate_status = jsonBook.optString("operate_status");
                        long operate_time = jsonBook.optLong("operate_time");
                        // Seconds are turned into milliseconds, so 5 becomes 5000; a missing or
                        // zero deadline becomes -1.
                        long temp_free_ts = jsonBook.optLong("temp_free_deadline") * 1000L;
                        if (temp_free_ts == 0) {
                            temp_free_ts = -1;
                        }
                        long last_read_chapter_index = jsonBook.optLong("last_read_chapter_index");
                        String rpsId = BookShelfSync.buildRpsId(last_read_chapter_index);
                        // Both maps are keyed by gid, so if a gid appears twice the later entry's
                        // values win.
                        tempFrees.put(gid, temp_free_ts);
                        String web_params = jsonBook.optString("web_params", "");
                        String book_type = jsonBook.optString("book_type");
                        bookTypeArrays.put(gid, book_type);
                        // Defaults to 1 and is passed as a string with status, chapter_count and
                        // last_chapter_index to build the status text.
                        int publicStatus = jsonBook.optInt("public_status", 1);

                        oBook = new OnlineBookInfo(gid,
                                author,
                                book_new_chapter_name,
                                book_update_time,
                                bookname,
                                content_type,
                                cover_url,
                                last_read_time * 1000L, // 本地需要毫秒
                                should_show_new,
                                userId,
                                operate_status,
                                operate_time * 1000L, // 本地需要毫秒
                                last_read_chapter_id,
                                chapter_progress,
                                rpsId,
                                AdHelper.buildStatusText(String.valueOf(publicStatus), book_status, chapter_count, book_last_chapter_index));

                        // chapterTitle is left as constructed for hijack books without web_params,
                        // set to the chapter name for other books without web_params, and set to
                        // the web_params JSON with hijack keys added when web_params is present.
                        if (TextUtils.isEmpty(web_params)) {
                            if ("hijack".equals(book_type)) {
                                //劫持
                            } else {
                                oBook.chapterTitle = last_read_chapter_name;
                            }
                        } else {
                            // 处理劫持阅读相关逻辑
                            try {
                                JSONObject webJsonObj = new JSONObject(web_params);
                                webJsonObj.put("hijack_current_chapter_title", last_read_chapter_name);
                                if (!TextUtils.isEmpty(last_read_chapter_id)) {
                                    webJsonObj.put("hijack_chapter_id", last_read_chapter_id);
                                }
                                oBook.chapterTitle = webJsonObj.toString();
                            } catch (Exception ex) {
                                // If web_params is not valid JSON, the plain chapter name is used
                                // instead.
                                oBook.chapterTitle = last_read_chapter_name;
                            }
                        }
                        // For hijack books the last read chapter id is kept in hijackChapterId.
                        if ("hijack".equals(book_type) && !TextUtils.isEmpty(last_read_chapter_id)) {
                            oBook.hijackChapterId = last_read_chapter_id;
                        }
                    } catch (Exception ex) {
                        // A parse failure drops only this book; it is logged and the loop moves
                        // on.
                        oBook = null;
                        NovelLog.logErrorTagged("NovelCloudSyncTask", "parse get data error" + ex.getMessage());
                    }
                }
                // 如果需要获取服务器时间可以通过这里获取
                if (oBook != null) {
                    // Every kept book gets the reply's serverTime.
                    oBook.serverTime = response.serverTime;
                    books.add(oBook);
                }
            }
            // Saved even when empty, once all items have been processed.
            ShelfTipManager.getInstance().saveTempFreeTimes(tempFrees);
            NovelPrefs.saveBookNames(bookTypeArrays);
            chapterPage.chapters = books;
            Pagination source = context.paging;
            int total = context.total;
            // The page now holds the popup config, preset books, deleted ids, total count and the
            // parsed shelf books.
            return chapterPage;
        }
        return null;
    }
}
