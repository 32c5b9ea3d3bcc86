package lib.reader.core.data.comment.repo.recommend.cache;

import android.text.TextUtils;

import org.json.JSONObject;

import app.novel.data.RecommendPage;
import app.novel.jsbridge.NovelSkinUtils;
import app.reader.bridge.ReaderManager;
import app.tts.cache.PageCache;

/**
 * 读取已缓存的章末评论（推荐）页（见 {@link PageCache}）。
 */
public final class RecommendRepository {

    private RecommendRepository() {
    }

    /** 章节 id 对应的缓存页；还没请求过、或 id 为空时为 null。 */
    public static RecommendPage getRecommendPageById(String chapterId) {
        if (TextUtils.isEmpty(chapterId) || PageCache.pages == null) {
            return null;
        }
        return PageCache.pages.get(chapterId);
    }

    /**
     * 阅读器当前页所在章节的缓存页（键为 "gid|cid"，与章末评论入口的 CommentSubmitter 相同）；
     * 阅读器未打开、或这一章还没请求过时为 null。
     */
    public static RecommendPage getCurrentRecommendPage() {
        JSONObject pageInfo = ReaderManager.getInstance(NovelSkinUtils.getAppContext()).getBookInfo();
        if (pageInfo == null || TextUtils.isEmpty(pageInfo.optString("gid"))
                || TextUtils.isEmpty(pageInfo.optString("cid"))) {
            return null;
        }
        return getRecommendPageById(pageInfo.optString("gid") + "|" + pageInfo.optString("cid"));
    }
}
