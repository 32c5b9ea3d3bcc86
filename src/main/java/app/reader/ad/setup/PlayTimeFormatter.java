package app.reader.ad.setup;

import java.util.Locale;

/**
 * Time labels of the listening (TTS) player: a play position or length given in milliseconds,
 * shown as "mm:ss", or "HH:mm:ss" from one hour on.
 */
public class PlayTimeFormatter {

    /** e.g. 90000 gives "01:30" and 3725000 gives "01:02:05"; a negative time shows as "00:00". */
    public static String toMillis(int millis) {
        int seconds = Math.max(0, millis / 1000);
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }
}
