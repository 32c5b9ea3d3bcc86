package com.hz.wzsdk.common.http;

/**
 * Reformats JSON text for the http log. Works on the characters only, so text that is not
 * valid JSON comes back changed in whitespace but never throws. Strings are kept as they are.
 */
public class JsonFormatter {

    private static final String INDENT = "    ";

    private JsonFormatter() {
    }

    /**
     * Removes the whitespace outside strings, e.g. "{ \"a\" : 1 }" gives "{\"a\":1}".
     */
    public static String compact(String json) {
        if (json == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(json.length());
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                sb.append(c);
                if (c == '\\' && i + 1 < json.length()) {
                    sb.append(json.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
                sb.append(c);
            } else if (!Character.isWhitespace(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Indents with four spaces per level, one member or element per line. null gives "null".
     */
    public static String format(String json) {
        if (json == null) {
            return "null";
        }
        String src = compact(json);
        StringBuilder sb = new StringBuilder(src.length() * 2);
        int level = 0;
        boolean inString = false;
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if (inString) {
                sb.append(c);
                if (c == '\\' && i + 1 < src.length()) {
                    sb.append(src.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            switch (c) {
                case '"':
                    inString = true;
                    sb.append(c);
                    break;
                case '{':
                case '[':
                    sb.append(c);
                    // An empty object or array stays on one line.
                    if (i + 1 < src.length() && (src.charAt(i + 1) == '}' || src.charAt(i + 1) == ']')) {
                        sb.append(src.charAt(++i));
                    } else {
                        level++;
                        newLine(sb, level);
                    }
                    break;
                case '}':
                case ']':
                    level = Math.max(0, level - 1);
                    newLine(sb, level);
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c);
                    newLine(sb, level);
                    break;
                case ':':
                    sb.append(": ");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    private static void newLine(StringBuilder sb, int level) {
        sb.append('\n');
        for (int i = 0; i < level; i++) {
            sb.append(INDENT);
        }
    }
}
