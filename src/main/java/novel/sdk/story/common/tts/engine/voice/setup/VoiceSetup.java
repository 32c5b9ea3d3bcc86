package novel.sdk.story.common.tts.engine.voice.setup;

/**
 * Created once when the novel JS dispatcher class loads, before the page can start reading aloud.
 * Its only caller shows no members beyond the constructor.
 */
public class VoiceSetup {

    public VoiceSetup() {
    }
}
