/*
 * Collects the lines OkHttp's logging interceptor emits for one exchange and writes them as a
 * single log entry, pretty-printing JSON bodies. The buffer is an instance field, so lines from
 * overlapping requests through one logger land in the same block.
 */
package com.hz.wzsdk.common.http;

import com.hz.sdk.core.utils.HzLog;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    private final StringBuilder logBuilder = new StringBuilder();

    @Override
    public void log(String message) {
        try {
            // A POST start line clears the buffer; it is also cleared once a block has been logged.
            if (message.startsWith("--> POST")) {
                //请求开始
                logBuilder.setLength(0);
            }
            // Only lines that start and end with matching brackets are treated as JSON; compacting
            // first gives format single-line input.
            if ((message.startsWith("{") && message.endsWith("}"))
                    || (message.startsWith("[") && message.endsWith("]"))) {
                message = JsonFormatter.compact(message);
                message = JsonFormatter.format(message);
            }
            logBuilder.append(message.concat("\n"));

            // The END line is appended before the flush, so it closes the logged block.
            if (message.startsWith("<-- END HTTP")) {
                //请求结束
                HzLog.info3("httplog", logBuilder.toString());
                logBuilder.setLength(0);
            }
        } catch (Throwable e) {
            // A failure while formatting or logging is reported here instead of propagating into
            // the HTTP call.
            HzLog.error("httplog", "http log fail", e);
        }
    }
}
