/*
 * Bus event callback for a login event: onResult casts the delivered object to BaseTabCallback,
 * which throws ClassCastException for any other non-null type, and logs "onLoginEvent" under
 * NovelUtils.TAG. The context, listener, tag and set given to the constructor are stored in final
 * fields.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;

import android.content.Context;

import java.util.Set;

import app.novel.reader2.NovelLog;
import app.novel.shelf2.BaseTabCallback;
import app.novel.comment.base.callback.BusEventCallback;

public final class LoginEventCallback implements BusEventCallback {
    public final Context context;
    public final String listener;
    public final String tag;
    public final Set source;

    public LoginEventCallback(Context context, String str, String tag, Set set) {
        this.context = context;
        this.listener = str;
        this.tag = tag;
        this.source = set;
    }

    @Override // reader.sdk.api.core.login.InitCallback
    public void onResult(Object obj) {
        BaseTabCallback baseTabCallback = (BaseTabCallback) obj;
        NovelLog.d(NovelUtils.TAG, "onLoginEvent");
        if (baseTabCallback != null) {
            throw null;
        }
    }
}
