package lib.reader.core.data.comment.repo.recommend.cache;

import android.text.TextUtils;

import app.novel.data.RecommendPage;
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
}
