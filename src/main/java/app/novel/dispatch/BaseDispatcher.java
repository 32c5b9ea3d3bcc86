package app.novel.dispatch;

import android.content.Context;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.novel.book.BookInfoWrapper;
import app.novel.jsbridge.callback.ExtendedCallback;

/**
 * 小说 scheme 的分发器（DefaultFactory 造出的 NovelJsDispatcher）：按请求里的动作处理一次 novel scheme 调用，
 * 处理了返回 true，结果写回请求。
 */
public interface BaseDispatcher extends ButtonClickCallback {

    boolean invoke(Context context, BookInfoWrapper entity, ExtendedCallback handler);
}
