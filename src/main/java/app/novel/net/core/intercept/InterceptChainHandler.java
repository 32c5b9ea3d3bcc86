/*
 * Keeps interceptors keyed by class name, in insertion order, inside a synchronized map. process
 * walks that registry, but any registered interceptor makes it throw and log, and it returns false
 * in every case.
 */
package app.novel.net.core.intercept;

import android.content.Context;
import android.util.Log;

import app.common.util.text.ChapterSourceStrings;
import app.novel.net.core.UbcReporter;
import app.novel.net.core.SchemeRequest;
import app.novel.net.core.UbcEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class InterceptChainHandler {
    public Map<String, Interceptor2> interceptors = Collections.synchronizedMap(new LinkedHashMap<>());

    public void register(Interceptor2 interceptor) {
        if (interceptor != null) {
            // Keyed by concrete class name, so a second instance of the same class replaces the
            // first while keeping its original position; null is ignored.
            this.interceptors.put(interceptor.getClass().getName(), interceptor);
        }
    }

    public boolean process(Context activity, SchemeRequest schemeRequest, UbcReporter interceptor) {
        try {
            // Any registered interceptor aborts the chain; the failure is only logged
            for (Map.Entry<String, Interceptor2> entry : this.interceptors.entrySet()) {
                Interceptor2 interceptor2 = entry.getValue();
                if (interceptor2 != null) {
                    throw new NullPointerException();
                }
            }
        } catch (Exception e) {
            if (UbcEnvironment.debugEnabled) {
                Log.e("InterceptChain", ChapterSourceStrings.startMessage("error:").append(e.getMessage()).toString());
            }
        }
        return false;
    }
}
