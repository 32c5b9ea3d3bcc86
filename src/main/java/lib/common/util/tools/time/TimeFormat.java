/*
 * Formats a millisecond duration as whole minutes, as mm:ss behind a 00 hour field, or as whole
 * seconds, chosen by progress.
 */
package lib.common.util.tools.time;

public class TimeFormat {

    public static String formatDuration(Long param, int progress) {
        long min = param / 1000 / 60;
        long sec = param % 60000 / 1000;
        long s = param / 1000;
        String result = "";
        // For example, 125000 ms gives "2" for 0, "00:02:05" for 1 and "125" for 2; any other
        // progress value returns "".
        if (progress == 0) {
            result = min + "";
        } else if (progress == 1) {
            if (min >= 10) {
                result = "00" + ":" + min + ":";
            } else {
                result = "00" + ":" + "0" + min + ":";
            }
            if (sec >= 10) {
                result += sec;
            } else {
                result = result + "0" + sec;
            }
        } else if (progress == 2) {
            result = s + "";
        }
        return result;
    }
}
