// Stand-in for the device's speech engine (the text-to-speech service on the phone that the voice
// player hands its text to), which can't be had here. It makes no sound: it "speaks" a text by
// walking through it on the main looper at the set speed, reporting to its listener when an
// utterance starts, how far into the text it is, and when it is done. Only the members the app calls.
package app.speech.device;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

public class SpeechEngine {

    /** What the engine reports while it speaks an utterance. */
    public interface Listener {
        void onStart(String utteranceId);

        /** charIndex characters of the utterance's text have been spoken. */
        void onProgress(String utteranceId, int charIndex);

        void onDone(String utteranceId);
    }

    private static SpeechEngine instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<String[]> queue = new ArrayDeque<>();
    private Listener listener;
    private String utteranceId;
    private String text;
    private int spoken;
    private boolean paused;
    /** 0 (slowest) to 9; characters a second are speed + 3. */
    private int speed = 4;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    public static synchronized SpeechEngine getInstance() {
        if (instance == null) {
            instance = new SpeechEngine();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSpeed(int speed) {
        this.speed = Math.max(0, Math.min(9, speed));
    }

    /** Whether the call came off the main thread; if so it is posted there (the engine reports on the main thread). */
    private boolean postedToMain(Runnable call) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        }
        handler.post(call);
        return true;
    }

    /** Queues an utterance; it starts at once when nothing else is being spoken. */
    public void speak(final String utteranceId, final String text) {
        if (postedToMain(new Runnable() {
            @Override
            public void run() {
                speak(utteranceId, text);
            }
        })) {
            return;
        }
        queue.add(new String[]{utteranceId, text == null ? "" : text});
        if (this.utteranceId == null && !paused) {
            next();
        }
    }

    /** Drops what is being spoken and everything queued; nothing more is reported. */
    public void stop() {
        if (postedToMain(new Runnable() {
            @Override
            public void run() {
                stop();
            }
        })) {
            return;
        }
        handler.removeCallbacks(step);
        queue.clear();
        utteranceId = null;
        text = null;
        spoken = 0;
        paused = false;
    }

    public void pause() {
        if (postedToMain(new Runnable() {
            @Override
            public void run() {
                pause();
            }
        })) {
            return;
        }
        paused = true;
        handler.removeCallbacks(step);
    }

    public void resume() {
        if (postedToMain(new Runnable() {
            @Override
            public void run() {
                resume();
            }
        })) {
            return;
        }
        if (!paused) {
            return;
        }
        paused = false;
        if (utteranceId != null) {
            handler.postDelayed(step, stepMillis());
        } else {
            next();
        }
    }

    public boolean isSpeaking() {
        return utteranceId != null && !paused;
    }

    private long stepMillis() {
        return 1000L / (speed + 3);
    }

    private void next() {
        String[] item = queue.poll();
        if (item == null) {
            return;
        }
        utteranceId = item[0];
        text = item[1];
        spoken = 0;
        if (listener != null) {
            listener.onStart(utteranceId);
        }
        if (utteranceId != null) {
            handler.postDelayed(step, stepMillis());
        }
    }

    private void advance() {
        if (utteranceId == null || paused) {
            return;
        }
        String id = utteranceId;
        if (spoken < text.length()) {
            spoken++;
            if (listener != null) {
                listener.onProgress(id, spoken);
            }
        }
        if (!id.equals(utteranceId) || paused) {
            return;
        }
        if (spoken >= text.length()) {
            utteranceId = null;
            text = null;
            if (listener != null) {
                listener.onDone(id);
            }
            if (utteranceId == null && !paused) {
                next();
            }
        } else {
            handler.postDelayed(step, stepMillis());
        }
    }
}
