package com.hz.lib.xutil.resources;

import com.hz.lib.xutil.XUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads files shipped in the assets folder.
 */
public final class ResourceUtils {

    private ResourceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The whole asset as UTF-8 text with its line breaks, or "" when it is missing or unreadable.
     */
    public static String getFileFromAssets(String fileName) {
        StringBuilder sb = new StringBuilder();
        InputStream in = null;
        try {
            in = XUtil.getContext().getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                if (!first) {
                    sb.append('\n');
                }
                sb.append(line);
                first = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }
}
