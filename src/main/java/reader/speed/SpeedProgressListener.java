/*
 * Passes touch events on the speed bar to SpeedMenu. Every event restyles the label at index.
 * Touch down and touch up also save level plus 3 as the speed and stop speech when the write
 * succeeds.
 */
package reader.speed;

import com.baidu.searchbox.reader.view.StickyProgressBar;

import app.reader.tail.TtsPreferences;

public class SpeedProgressListener implements StickyProgressBar.OnProgressListener {
    public final SpeedMenu speedMenu;

    public SpeedProgressListener(SpeedMenu speedMenu) {
        this.speedMenu = speedMenu;
    }

    @Override
    public void onTouchDown(int level, int index) {
        this.speedMenu.updateSpeedSelection(index, this.speedMenu.progressBar.getContext());
        int stored = TtsPreferences.getSpeed();
        int speed = level + 3;
        // Skipping an unchanged speed avoids a redundant write and stop request; e.g. level 2 with
        // a stored 5 returns here.
        if (stored == speed) {
            return;
        }
        if (TtsPreferences.writeString("speed", String.valueOf(speed))) {
            this.speedMenu.refreshSpeedMenu();
        }
    }

    @Override
    public void onTouchMove(int level, int index) {
        // Moves only restyle labels; nothing is saved until the touch ends.
        this.speedMenu.updateSpeedSelection(index, this.speedMenu.progressBar.getContext());
    }

    @Override
    public void onTouchUp(int level, int index) {
        this.speedMenu.updateSpeedSelection(index, this.speedMenu.progressBar.getContext());
        int stored = TtsPreferences.getSpeed();
        int speed = level + 3;
        if (stored == speed) {
            return;
        }
        if (TtsPreferences.writeString("speed", String.valueOf(speed))) {
            this.speedMenu.refreshSpeedMenu();
        }
    }
}
