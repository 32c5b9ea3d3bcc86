package app.reader.tts;

import app.reader.playback.ReaderPlayer;

public class TtsOutReaderTask implements Runnable {
    public final TtsFlowStat holder;

    public TtsOutReaderTask(TtsFlowStat holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.params == null)
            return;
        if (!ReaderPlayer.getInstance().isPlaying())
            return;
        // This task never sets outReaderDone; once it is set elsewhere, leaving stops overwriting
        // page.
        if (holder.outReaderDone)
            return;
        try {
            holder.params.put("page", "tts_outreader");
        } catch (Exception e) {
            // ignored
        }
    }
}
