// Stand-in for the Bytedance AppLog (Rangers) analytics SDK, which can't be had here (not served by Maven Central).
package com.bytedance.applog;

/** Log sink set with {@link InitConfig#setLogger}. */
public interface ILogger {
    void log(String msg, Throwable t);
}
