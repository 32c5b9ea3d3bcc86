/*
 * Resolves an intent from resolveInfos on the thread that runs it, returns it through slot 0 of
 * the shared results array, then releases the latch.
 */
package app.core.ui.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class IntentResolveTask implements Runnable {
    public final Intent[] results;
    public final ArrayList resolveInfos;
    public final Context context;
    public final CountDownLatch latch;

    public IntentResolveTask(Intent[] results, ArrayList resolveInfos, Context context, CountDownLatch latch) {
        this.results = results;
        this.resolveInfos = resolveInfos;
        this.context = context;
        this.latch = latch;
    }

    @Override
    public void run() {
        this.results[0] = IntentResolver.resolveIntent(this.resolveInfos, this.context);
        // Counting down after the store lets a thread waiting on the latch see results[0].
        this.latch.countDown();
    }
}
