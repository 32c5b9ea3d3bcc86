/*
 * Two process-wide mutable static flags for global TTS, both initially false.
 */
package novel.core.sdk.business.tts.player.flags;

public abstract class TtsFlags {
    public static boolean supportGlobalTts = false;
    public static boolean globalTtsEnabled;
}
