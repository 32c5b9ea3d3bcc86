/*
 * Builds a "javascript:" URL that calls a named function with the given arguments. For example,
 * buildJsCall("f", "a", null, "{\"k\":1}") gives javascript:f('a','',{"k":1}).
 */
package app.helper;

public class JsCallBuilder {
    public static void appendArg(StringBuilder builder, Object arg) {
        // Null becomes an empty quoted string. Text starting with "{" goes in unquoted as an
        // object literal, and everything else is wrapped in single quotes.
        if (arg == null) {
            arg = "";
        }
        if (arg.toString().startsWith("{")) {
            builder.append(arg);
        } else {
            builder.append("'");
            builder.append(arg);
            builder.append("'");
        }
    }

    public static String buildJsCall(String functionName, Object... args) {
        StringBuilder jsCall = new StringBuilder();
        jsCall.append("javascript:");
        jsCall.append(functionName);
        jsCall.append("(");
        if (args != null) {
            for (int j = 0; j < args.length; j++) {
                appendArg(jsCall, args[j]);
                // Commas go only between arguments, and no arguments give "f()".
                if (j != args.length - 1) {
                    jsCall.append(",");
                }
            }
        }
        jsCall.append(")");
        return jsCall.toString();
    }
}
