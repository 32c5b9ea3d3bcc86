/*
 * Copies the tone tag from stored tone settings into shared flow data as "source", and does
 * nothing when the flow data is null.
 */
package app.reader.tts;

import android.text.TextUtils;

public class TtsSourceLoader implements Runnable {
    public final TtsFlowStat holder;

    public TtsSourceLoader(TtsFlowStat holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.flowData == null)
            return;
        String source = TtsReaderTracker.getInstance().readToneSelection();
        // A null or empty tag skips the write, so any earlier source value stays.
        if (!TextUtils.isEmpty(source)) {
            try {
                holder.flowData.put("source", source);
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
