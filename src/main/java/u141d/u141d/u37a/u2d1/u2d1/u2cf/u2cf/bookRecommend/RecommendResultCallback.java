/*
 * Receives a recommend result as a List, makes sure the owning RecommendState has an item list,
 * and hands the merge to a SaveRecommendTask posted through MainThreadPoster.
 */
package u141d.u141d.u37a.u2d1.u2d1.u2cf.u2cf.bookRecommend;

import app.net.callback.ResultCallback;
import app.novel.shelf.MainThreadPoster;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐结果回调
 */
public class RecommendResultCallback implements ResultCallback {
    public final RecommendState owner;

    public RecommendResultCallback(RecommendState owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        List list = (List) o;
        // The list is recreated if it was set to null, because SaveRecommendTask adds into
        // owner.items without checking for null.
        if (owner.items == null) {
            owner.items = new ArrayList<>();
        }
        MainThreadPoster.post(new SaveRecommendTask(this, list));
    }

    @Override
    public void onFailure() {
    }
}
