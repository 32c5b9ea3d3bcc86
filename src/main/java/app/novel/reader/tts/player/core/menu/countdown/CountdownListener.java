package app.novel.reader.tts.player.core.menu.countdown;

/**
 * Empty marker type; TtsCountdownTimer casts it to CountdownViewListener for updates.
 */
public interface CountdownListener {
}
