/*
 * TtsCallback that resumes speech at a fixed paragraph position. Success marks the controller's
 * session as started and asks it to speak with the stored voice and listener. Failure hands the
 * error code and position to the listener's onResult.
 */
package app.tts.playback;

import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

import tts.callback.TtsCallback;
import app.reader.text.PositionListener;

public class SpeechResumeTask implements TtsCallback {

    public final VoiceBookControllerImpl controller;
    public final int paraPosition;
    public final PositionListener positionListener;

    public final String voiceId;

    public SpeechResumeTask(VoiceBookControllerImpl controller, int paraPosition, String voiceId, PositionListener positionListener) {
        this.controller = controller;
        this.paraPosition = paraPosition;
        this.voiceId = voiceId;
        this.positionListener = positionListener;
    }

    @Override
    public void onSuccess() {
        // Set before speaking so the flag is already true while speakWithController runs.
        controller.sessionStarted = true;
        controller.speakWithController(paraPosition, voiceId, positionListener);
    }

    @Override
    public void onError(int errorCode) {
        positionListener.onResult(errorCode, paraPosition);
    }
}
