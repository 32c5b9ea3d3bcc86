package app.novel.reader.tts.data.storage.common.time;

/**
 * 听书设置记录时间用：当前时间（毫秒）。
 */
public abstract class TimeUtils {

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
