/*
 * Handles the result of a request made for the comment activity. On success it may store the
 * returned name on the activity, save it and hand it to the comment adapter, then tells the
 * activity the name has loaded. On failure it posts message 2 to the activity's handler instead.
 */
package app.novel.reader2;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

import app.novel.reader.util.NovelUtils;
import ad.feed.model.BeanTypeInfo;

public class CommentResultCallback implements app.net.callback.ResultCallback {
    public final DiscoveryNovelCommentActivity activity;

    @Override
    public void onSuccess(Object beanTypeInfo) {
        // The name is taken only when the count is zero. Any other count goes straight to the
        // loaded notification.
        if (((BeanTypeInfo) beanTypeInfo).getCount() == 0) {
            DiscoveryNovelCommentActivity.setUserName(this.activity, ((BeanTypeInfo) beanTypeInfo).getName());
            // An empty or null name is still set on the activity but is neither saved nor passed
            // to the adapter.
            if (!TextUtils.isEmpty(DiscoveryNovelCommentActivity.getUserName(this.activity))) {
                NovelUtils.saveUserName(this.activity, DiscoveryNovelCommentActivity.getUserName(this.activity));
                DiscoveryNovelCommentActivity.getCommentAdapter(this.activity).setCurrentUserName(DiscoveryNovelCommentActivity.getUserName(this.activity));
            }
        }
        DiscoveryNovelCommentActivity.onUserNameLoaded(this.activity);
    }

    @Override
    public void onFailure() {
        Message msg = Message.obtain();
        msg.what = 2;
        DiscoveryNovelCommentActivity.getHandler(this.activity).sendMessage(msg);
    }

    public CommentResultCallback(DiscoveryNovelCommentActivity activity) {
        this.activity = activity;
    }
}
