package app.reader.event.listener;

import com.baidu.searchbox.novel.bridge.ReaderEventListener;
import com.baidu.searchbox.novel.bridge.ReadingStatListener;

/**
 * 宿主登记的阅读器监听：进出阅读器等事件（listContainer）与阅读统计（readingStatListener）各一个，
 * 互不替换；没有登记时为 null。
 */
public final class ReaderListenerRegistry {
    public static ReaderEventListener listContainer;
    public static ReadingStatListener readingStatListener;

    private ReaderListenerRegistry() {
    }
}
