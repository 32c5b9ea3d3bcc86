/*
 * Builds a list of start and end indexes for one chapter's pages and hands it to the reader host.
 * It skips this when the host's cached id set already holds that chapter's id. Pages come from
 * ChapterLayoutHelper, which lays them out using a page config built over a fresh Canvas. The
 * result is sent once as a notify event, and any failure during layout or JSON building is printed
 * and dropped.
 */
package app.reader.preload;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.TextPageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.reader.engine.layout.ChapterLayoutHelper;
import app.reader.bridge.ReaderHost;
import app.reader.menu.ReaderHelper;
import app.imageutil.ImageUtils2;
import app.reader.state.PageLayoutInfo;
import app.reader.state.ReaderPage;
import base.reader.model.view.context.ChapterContext;

/**
 * 轻阅读章节预加载
 */
public final class PreloadTask implements Runnable {
    public final int chapterIndex;

    public PreloadTask(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        ReaderHost host = ReaderHelper.getReaderHost();
        Set<String> cidMap = null;
        if (host != null) {
            // With no host, or with a null result from the query, cidMap stays null and the
            // chapter is preloaded. The result is cast to Set<String> without a check.
            cidMap = (Set<String>) host.query("GET_HUDONG_CACHE_CID_MAP", null);
        }
        String chapterId = ImageUtils2.getCidAt(chapterIndex);
        if (cidMap == null || !cidMap.contains(chapterId)) {
            ChapterContext page = TextPageView.buildPageConfig(new Canvas(), ReaderHelper.getContext());
            // The chapterIndex value itself is passed to getPages as its second argument.
            int pageCount = chapterIndex;
            try {
                JSONArray jsonArray = new JSONArray();
                List<ReaderPage> linesList = ChapterLayoutHelper.getPages(page, pageCount);
                if (linesList != null && !linesList.isEmpty()) {
                    for (int i = 0; i < linesList.size(); i++) {
                        int startIndex = 0;
                        int endIndex = 0;
                        ReaderPage readerPageLines = linesList.get(i);
                        // A null page, or a page without layouts, keeps start and end at 0 and is
                        // then dropped by the span check.
                        if (readerPageLines != null && readerPageLines.layouts != null && !readerPageLines.layouts.isEmpty()) {
                            ArrayList<PageLayoutInfo> arrayList = readerPageLines.layouts;
                            startIndex = ChapterLayoutHelper.getStartIndex(arrayList);
                            endIndex = ChapterLayoutHelper.getEndIndex(arrayList);
                        }
                        // Only pages with a positive span are kept: si 40 with ei 310 is added,
                        // while si 0 with ei 0 is not. If no page qualifies, an empty array is
                        // still sent.
                        if (endIndex - startIndex > 0) {
                            JSONObject jsonObject = new JSONObject()
                                    .put("si", startIndex)
                                    .put("ei", endIndex);
                            jsonArray.put(jsonObject);
                        }
                    }
                    // The host is fetched again here, and if it is now null the built array is
                    // discarded. Nothing is sent at all when getPages returned null or an empty
                    // list.
                    ReaderHost host2 = ReaderHelper.getReaderHost();
                    if (host2 != null) {
                        try {
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("cid", chapterId);
                            jsonObject2.put("array", jsonArray);
                            host2.notifyEvent("NOTIFY_PRELOAD_HUDONG_DATA", jsonObject2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
