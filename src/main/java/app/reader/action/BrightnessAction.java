/*
 * Adjusts screen brightness: it picks a new level, either an explicit Integer argument or the
 * library's current level plus delta. It clamps the level to the library's bounds, stores it in
 * the library and applies it through the reader.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.bridge.ReaderHolder;
import app.reader.library.ReaderLibrary;
import app.reader.ui.ReaderController;

public class BrightnessAction extends ReaderActionBase {
    public int delta;

    public BrightnessAction(FBReader reader, ReaderController reader_controller, int delta) {
        super(reader, reader_controller);
        this.delta = delta;
    }

    @Override
    public void execute(Object... args) {
        if (readerRef == null || readerRef.get() == null) {
            return;
        }

        ReaderLibrary library = (ReaderLibrary) ReaderHolder.mInstance;
        int currentBrightness = library.getBrightnessLevel();

        int newBrightness;
        // A single Integer argument sets the level directly and ignores delta; any other arguments
        // fall back to the relative step.
        if (args.length == 1 && args[0] instanceof Integer) {
            newBrightness = (Integer) args[0];
        } else {
            newBrightness = currentBrightness + delta;
        }

        // keep the level within the allowed range
        int max = library.brightnessBounds.max;
        // Example: current 55, delta 10 and max 60 give 65, which is clamped to 60; the min check
        // runs only when the value is not above max.
        if (newBrightness > max) {
            newBrightness = max;
        } else {
            int min = library.brightnessBounds.min;
            if (newBrightness <= min) {
                newBrightness = min;
            }
        }

        library.setBrightness(newBrightness);
        readerRef.get().setScreenBrightness(newBrightness);
    }
}
