package host.lib.novel.runtime.scheme;

import android.content.Context;

import app.novel.book.BookInfoWrapper;
import app.novel.jsbridge.callback.ExtendedCallback;

/**
 * 小说页面 scheme 的一级分发器：按请求路径里的动作处理一次调用，结果写回请求并回调页面。
 */
public interface SchemeDispatcher {

    /**
     * @return 动作是否已处理
     */
    boolean invoke(Context context, BookInfoWrapper entity, ExtendedCallback handler);
}
