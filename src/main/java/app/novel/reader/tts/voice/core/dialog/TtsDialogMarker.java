package app.novel.reader.tts.voice.core.dialog;

/**
 * Marker interface without members.
 */
public interface TtsDialogMarker {
}
