/*
 * A ListView that can report visible positions from its own counters instead of its real layout.
 * recordFirstVisible seeds currentFirstVisible, and turnPage advances it, plus the snapshot pair
 * while snapshots are enabled. getFirstVisiblePosition prefers the turn counter when page turning
 * is enabled in ReaderConfig.
 */
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.util.Log;
import android.widget.ListView;

import reader.core.engine.page.config.ReaderConfig;

public class ShiftPageListView extends ListView {

    public static final String TAG = "ShiftPageListView";

    public int turnTarget;
    public int currentFirstVisible;
    public boolean snapshotEnabled = false;
    public int firstVisibleSnapshot;
    public int lastVisibleSnapshot;

    public ShiftPageListView(Context context) {
        super(context);
    }

    public void recordFirstVisible() {
        currentFirstVisible = super.getFirstVisiblePosition();
    }

    public void turnPage() {
        currentFirstVisible++;
        if (snapshotEnabled) {
            firstVisibleSnapshot++;
            lastVisibleSnapshot++;
            Log.d(TAG, "turn page current first visible page index = " + firstVisibleSnapshot);
            Log.d(TAG, "turn page current last visible page index = " + lastVisibleSnapshot);
        }
    }

    public void setTurnTarget(int target) {
        turnTarget = target;
    }

    public void setSnapshotEnabled(boolean enabled) {
        // The snapshot is taken only on a false-to-true switch, so enabling again keeps advanced
        // values; first 3 and last 4, after two turns, report 5 and 6.
        if (!snapshotEnabled && enabled) {
            firstVisibleSnapshot = super.getFirstVisiblePosition();
            lastVisibleSnapshot = super.getLastVisiblePosition();
        }
        snapshotEnabled = enabled;
    }

    public int getTurnTarget() {
        return turnTarget;
    }

    @Override
    public int getFirstVisiblePosition() {
        // currentFirstVisible stays 0 until recordFirstVisible or turnPage sets it.
        if (ReaderConfig.isTurnPageEnabled()) {
            return currentFirstVisible;
        }
        return snapshotEnabled ? firstVisibleSnapshot : super.getFirstVisiblePosition();
    }

    @Override
    public int getLastVisiblePosition() {
        // Unlike the first position, this ignores the turn-page setting.
        return snapshotEnabled ? lastVisibleSnapshot : super.getLastVisiblePosition();
    }
}
