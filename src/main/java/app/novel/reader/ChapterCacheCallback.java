/*
 * Handles a chapter load result: a ChapterInfo with status 100 has its content blanked and is
 * stored in the shared chapter cache under this chapter id. Its ad fields are also cached as an
 * AdInfo, and a "resetAndRepaint" preference is written through ReaderManager.
 */
package app.novel.reader;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.HashMap;

import app.reader.bridge.ReaderManager;
import app.novel.reader.ChapterDataLoader.Request.ResultCallback;
import app.ads.core.AdInfo;
import app.ads.core.NovelAdRepository;
import ad.feed.model.ChapterInfo;
import app.novel.jsbridge.NovelSkinUtils;

public final class ChapterCacheCallback implements ResultCallback {
    public final String chapterId;
    public final String bookId;
    public final int type;

    public ChapterCacheCallback(String chapterId, String bookId, int type) {
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.type = type;
    }

    @Override
    public void onResult(Object obj) {
        // Any result that is not a ChapterInfo throws ClassCastException here, and a null result
        // fails on the status read below.
        ChapterInfo info = (ChapterInfo) obj;
        if (info.getStatus() == 100) {
            info.setContent("");
            HashMap<String, ChapterInfo> dataPackages = DataServiceCallbackImpl.chapterCache;
            // When the shared cache map is null, nothing is stored, no ad is cached and no repaint
            // preference is written.
            if (dataPackages != null) {
                dataPackages.put(chapterId, info);
                // Built from this callback's book id, type and chapter id plus the ad code, ad
                // label and description carried by the result.
                AdInfo adInfo = new AdInfo(bookId, type, chapterId, info.getAdCode(), info.getAdLabel(), info.getChapterDesc());
                NovelAdRepository.instance.cacheAdByKey(adInfo);
                ReaderManager.getInstance(NovelSkinUtils.getAppContext()).putPreference("resetAndRepaint", null);
            }
        }
    }

    @Override
    public void onFinish() {

    }
}
