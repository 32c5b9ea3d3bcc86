package app.novel.core.receiver;

import android.util.Log;

/**
 * 数据通道的调试开关：打开 "dataChannelTag" 的 DEBUG 日志级别时记下登记与发送。
 */
public class ReceiverSettings {

    public static boolean debug = Log.isLoggable("dataChannelTag", Log.DEBUG);
}
