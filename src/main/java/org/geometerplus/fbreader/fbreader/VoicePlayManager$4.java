package org.geometerplus.fbreader.fbreader;

/**
 * The voice player's trial-time listener: the notifiers it posts when the multi-voice trial is
 * used up reach the player through this$0.
 */
public class VoicePlayManager$4 {
    public final VoicePlayManager this$0;

    public VoicePlayManager$4(VoicePlayManager manager) {
        this.this$0 = manager;
    }
}
