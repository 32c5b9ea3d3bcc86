/*
 * Formats a double as text with trailing zeros after the decimal point removed.
 */
package lib.common.util.tools.number;

public class NumberFormatter {

    /**
     * 去除小数点后面的0
     */
    public static String formatDouble(double d) {
        String s = String.valueOf(d);
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            // For example, 2.0 becomes "2." and then "2".
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }
}
