/*
 * Handles a click on one speed label. A click on an index other than the selected one restyles the
 * labels, stores the index plus 3 as the speed and moves the progress bar to that level.
 */
package reader.speed;

import android.view.View;

import app.reader.tail.TtsPreferences;

public class SpeedItemClickListener implements View.OnClickListener {
    public final int speed;
    public final SpeedMenu speedMenu;

    public SpeedItemClickListener(SpeedMenu speedMenu, int speed) {
        this.speedMenu = speedMenu;
        this.speed = speed;
    }

    @Override
    public void onClick(View view) {
        if (this.speedMenu.selectedIndex != this.speed) {
            this.speedMenu.updateSpeedSelection(this.speed, this.speedMenu.progressBar.getContext());
            // Only a successful write calls refreshSpeedMenu, which asks speech to stop; e.g.
            // index 2 stores "5".
            if (TtsPreferences.writeString("speed", String.valueOf(this.speed + 3))) {
                this.speedMenu.refreshSpeedMenu();
            }
            this.speedMenu.progressBar.setCurrentLevel(this.speed);
        }
    }
}
