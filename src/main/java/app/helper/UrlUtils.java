/*
 * Checks whether a string looks like a URL and extracts a host name, returning "" when no host can
 * be read.
 */
package app.helper;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    public static final Pattern urlPattern = Pattern.compile(
            "(?i)"                  // case-insensitive flag
                    + "("
                    + "(?:http|https|file)://"
                    + "|(?:inline|data|about|javascript"
                    + "):"
                    + ")"
                    + "(.*)"
    );

    public static boolean isUrl(String url) {

        if (TextUtils.isEmpty(url)) {

            return false;
        }

        url = url.trim();
        String n = url.toLowerCase();
        Matcher matcher = android.util.Patterns.WEB_URL.matcher(n);

        // The lowercased text is tried against Android's WEB_URL pattern, and the trimmed text
        // against urlPattern, which accepts http, https or file followed by "://", or inline,
        // data, about or javascript followed by ":". So "javascript:void(0)" passes.
        boolean value = matcher.matches() || urlPattern.matcher(url).matches();

        return value;
    }

    public static String getHost2(String url) {
        String host = "";
        try {
            if (!TextUtils.isEmpty(url)) {

                URL arg = new URL(url);

                host = arg.getHost();
            }
        } catch (MalformedURLException e) {
            // Empty or malformed input both give "", never null.
            host = "";
        }

        return host;
    }

}
