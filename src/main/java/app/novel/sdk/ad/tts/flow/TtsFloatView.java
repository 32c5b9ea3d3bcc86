package app.novel.sdk.ad.tts.flow;

/**
 * The floating TTS player shown over the reader while a book is read aloud. One per process;
 * showing is true while the float is on screen.
 */
public class TtsFloatView {
    private static volatile TtsFloatView instance;

    public boolean showing;

    public static TtsFloatView getInstance() {
        if (instance == null) {
            synchronized (TtsFloatView.class) {
                if (instance == null) {
                    instance = new TtsFloatView();
                }
            }
        }
        return instance;
    }

    public boolean isShowing() {
        return showing;
    }
}
