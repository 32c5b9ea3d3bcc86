/*
 * Holds mutable static settings: a tag, a message key and a 55 ms interval.
 */
package app.reader.menu;

public abstract class BubbleConstants{
        public static String ttsTag = "tts";
    public static String recordStatusMessageKey = "record_status_check_message";
    public static long recordStatusIntervalMs = 55L;
}
