package app.reader.tts;

import app.reader.playback.ReaderPlayer;

public class TtsOutReaderTask implements Runnable {
    public final TtsFlowStat holder;

    public TtsOutReaderTask(TtsFlowStat holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.flowData == null)
            return;
        if (!ReaderPlayer.getInstance().isPlaying())
            return;
        // This task never sets useAltStat; while the alternative flow is in use, leaving stops overwriting
        // page.
        if (holder.useAltStat)
            return;
        try {
            holder.flowData.put("page", "tts_outreader");
        } catch (Exception e) {
            // ignored
        }
    }
}
