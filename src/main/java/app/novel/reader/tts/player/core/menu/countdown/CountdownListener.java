package app.novel.reader.tts.player.core.menu.countdown;

/**
 * Told by TtsCountdownTimer on every tick (the "mm:ss" text and the seconds left) and once when
 * the countdown finishes (null text, 0 and finished true).
 */
public interface CountdownListener {
    void onCountdownUpdate(String timeText, long millSecond, boolean finished);
}
