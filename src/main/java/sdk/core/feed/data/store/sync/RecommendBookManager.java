package sdk.core.feed.data.store.sync;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import sdk.core.feed.common.reader.storage.sp.book.manager.PrefsManager;

/**
 * 推荐入书架的书：记下已推荐过的书 id（逗号分隔存在 NOVEL_SP_BOOK_SHELF 里），
 * 同一本书只推荐一次。
 */
public class RecommendBookManager {

    private static final String SP_NAME = "NOVEL_SP_BOOK_SHELF";
    private static final String KEY_IDS = "key_recommend_book_ids";

    private static volatile RecommendBookManager sInstance;

    private final Set<String> mBookIds = new LinkedHashSet<>();
    private boolean mLoaded;

    public static RecommendBookManager getInstance() {
        if (sInstance == null) {
            synchronized (RecommendBookManager.class) {
                if (sInstance == null) {
                    sInstance = new RecommendBookManager();
                }
            }
        }
        return sInstance;
    }

    /** 第一次用到时从存储里读出已推荐的书 id */
    public synchronized void ensureLoaded() {
        if (mLoaded) {
            return;
        }
        mLoaded = true;
        String saved = PrefsManager.getPrefs(SP_NAME).getString(KEY_IDS, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String id : saved.split(",")) {
                if (!TextUtils.isEmpty(id)) {
                    mBookIds.add(id);
                }
            }
        }
    }

    /** 记下新推荐的书并存起来；空列表不改动 */
    public synchronized void addRecommendBooks(List<String> ids) {
        ensureLoaded();
        if (ids == null || ids.isEmpty()) {
            return;
        }
        boolean changed = false;
        for (String id : ids) {
            if (!TextUtils.isEmpty(id) && mBookIds.add(id)) {
                changed = true;
            }
        }
        if (changed) {
            PrefsManager.getPrefs(SP_NAME).putString(KEY_IDS, TextUtils.join(",", mBookIds));
        }
    }

    /** 这本书（gid）是否记为已推荐 */
    public synchronized boolean isRecommended(long gid) {
        ensureLoaded();
        return mBookIds.contains(String.valueOf(gid));
    }

    /** 记下或清掉一本书的已推荐状态，变了才存 */
    public synchronized void setRecommendState(long gid, boolean recommended) {
        ensureLoaded();
        String id = String.valueOf(gid);
        boolean changed = recommended ? mBookIds.add(id) : mBookIds.remove(id);
        if (changed) {
            PrefsManager.getPrefs(SP_NAME).putString(KEY_IDS, TextUtils.join(",", mBookIds));
        }
    }
}
