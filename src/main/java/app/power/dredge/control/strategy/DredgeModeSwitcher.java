/*
 * Moves a dredge stage between 0 and 3 by one step per adjustMode call, using a weighted load read
 * from the shared monitor. Each upgrade activates the next valve in the order primary, secondary,
 * disaster, and each downgrade deactivates the most recent one, so stage n means the first n
 * valves are active. Both directions share lastSwitchTime as a rate limit, and each step schedules
 * the next check just after the matching interval.
 */
package app.power.dredge.control.strategy;

import android.os.SystemClock;

import app.power.dredge.control.DredgeConfig;
import app.power.dredge.control.monitor.LoadMonitor;
import flow.dredge.core.valve.policy.DredgePolicy;
import flow.dredge.core.valve.unit.DredgeType;
import flow.dredge.core.valve.unit.DredgeUnit;
import flow.dredge.core.valve.unit.DredgeValve;

/**
 * Steps the dredge stage up or down (0..3) according to the weighted load.
 */
public class DredgeModeSwitcher implements DredgePolicy {

    public volatile DredgeValve primaryDredge;
    public volatile DredgeValve secondaryDredge;
    public volatile DredgeValve disasterDredge;

    /**
     * Count of active valves; adjustMode moves it by one per call and keeps it within 0..3.
     */
    public int stage = 0;
    public long lastSwitchTime = 0L;

    @Override
    public int adjustMode() {
        LoadMonitor monitor = DredgeContext.getInstance().monitor;
        double load;
        if (!monitor.getChannel(0).isAvailable()) {
            // no reading available: treat as maximum load
            load = 9.999999E06;
        } else {
            // weighted sum over the four channels
            double sum = 0.0;
            for (int i = 0; i < 4; i++) {
                // Example: channel values 500 and 300 with weights 2 and 1, and the other two
                // weights 0, give a sum of 1300, so load is 1.3.
                sum += monitor.channels[i].getValue() * DredgeConfig.LOAD_WEIGHTS[i];
            }
            load = sum / 1000.0;
        }
        // Stage 3 blocks further upgrades. Reaching the urgent threshold skips the wait; otherwise
        // more than UPGRADE_INTERVAL ms must have passed since the last switch.
        if (load >= DredgeConfig.UPGRADE_THRESHOLD && 3 != stage
                && (load >= DredgeConfig.URGENT_UPGRADE_THRESHOLD
                || SystemClock.elapsedRealtime() - lastSwitchTime > DredgeConfig.UPGRADE_INTERVAL)) {
            if (0 == stage) {
                getPrimaryDredge().activate();
                stage = 1;
            } else if (1 == stage) {
                getSecondaryDredge().activate();
                stage = 2;
            } else if (2 == stage) {
                getDisasterDredge().activate();
                stage = 3;
            }
            lastSwitchTime = SystemClock.elapsedRealtime();
            // The extra 10 ms makes the next check land after the strict interval comparison can
            // pass.
            DredgeContext.getInstance().scheduleNextCheck(DredgeConfig.UPGRADE_INTERVAL + 10L);
            return 1;
        }
        // Downgrades have no urgent path and always wait more than DOWNGRADE_INTERVAL ms since the
        // last switch in either direction.
        if (0 != stage && load < DredgeConfig.DOWNGRADE_THRESHOLD
                && SystemClock.elapsedRealtime() - lastSwitchTime > DredgeConfig.DOWNGRADE_INTERVAL) {
            if (1 == stage) {
                getPrimaryDredge().deactivate();
                stage = 0;
            } else if (2 == stage) {
                getSecondaryDredge().deactivate();
                stage = 1;
            } else if (3 == stage) {
                getDisasterDredge().deactivate();
                stage = 2;
            }
            lastSwitchTime = SystemClock.elapsedRealtime();
            DredgeContext.getInstance().scheduleNextCheck(DredgeConfig.DOWNGRADE_INTERVAL + 10L);
            return -1;
        }
        // No step was taken, so no check is scheduled here.
        return 0;
    }

    /**
     * Double-checked locking on this, with a volatile field, creates at most one valve even when
     * threads call at once; the other two getters follow the same pattern.
     */
    public DredgeValve getDisasterDredge() {
        if (disasterDredge == null) {
            synchronized (this) {
                if (disasterDredge == null) {
                    disasterDredge = (DredgeValve) DredgeUnit.create(
                            DredgeConfig.DISASTER_VALVE_ID, DredgeType.DREDGE_DISASTER);
                }
            }
        }
        return disasterDredge;
    }

    public DredgeValve getSecondaryDredge() {
        if (secondaryDredge == null) {
            synchronized (this) {
                if (secondaryDredge == null) {
                    secondaryDredge = (DredgeValve) DredgeUnit.create(
                            DredgeConfig.SECONDARY_VALVE_ID, DredgeType.DREDGE_NORMAL);
                }
            }
        }
        return secondaryDredge;
    }

    public DredgeValve getPrimaryDredge() {
        if (primaryDredge == null) {
            synchronized (this) {
                if (primaryDredge == null) {
                    primaryDredge = (DredgeValve) DredgeUnit.create(
                            DredgeConfig.PRIMARY_VALVE_ID, DredgeType.DREDGE_NORMAL);
                }
            }
        }
        return primaryDredge;
    }
}
