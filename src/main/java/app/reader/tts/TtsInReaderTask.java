package app.reader.tts;

import app.reader.playback.ReaderPlayer;

public class TtsInReaderTask implements Runnable {
    public final TtsFlowStat holder;
    public final boolean forceSkip;

    public TtsInReaderTask(TtsFlowStat holder, boolean forceSkip) {
        this.holder = holder;
        this.forceSkip = forceSkip;
    }

    @Override
    public void run() {
        // Each guard returns on its own, so page is written only with params present, TTS running
        // and no forced skip.
        if (holder.flowData == null)
            return;
        if (!ReaderPlayer.getInstance().isPlaying())
            return;
        if (forceSkip)
            return;
        try {
            if (holder.inReaderStarted) {
                // Reader entered before — report as back to reader
                holder.flowData.put("page", "tts_backreader");
            } else {
                // First arrival — report page=tts_inreader, then flip the flag so the next
                // arrival takes the back-reader branch.
                holder.flowData.put("page", "tts_inreader");
                holder.inReaderStarted = true;
            }
        } catch (Exception e) {
            // ignored
        }
    }
}
