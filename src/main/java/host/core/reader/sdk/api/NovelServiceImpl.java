package host.core.reader.sdk.api;

import android.content.Context;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.novel.book.BookInfoWrapper;
import app.novel.dispatch.BaseDispatcher;
import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.reader2.DefaultFactory;

/**
 * 小说服务：novel 模块收到的 scheme 调用（打开阅读器、小说页、书架提示等）交给小说的 scheme 分发器处理，
 * 结果写回请求，回调原样交给分发器。
 */
public class NovelServiceImpl implements ButtonClickCallback {

    public void openReader(Context context, BookInfoWrapper entity, ExtendedCallback callback) {
        BaseDispatcher dispatcher = new DefaultFactory().create();
        dispatcher.invoke(context, entity, callback);
    }
}
