/*
 * Admits or rejects a request by its level, trying a fixed chain of three ARTERY checkers and
 * allowing the request as soon as one accepts. Levels 0 and 1 may use all three checkers, level 2
 * only the secondary and tertiary, and level 3 only the tertiary; any other level is refused.
 */
package app.power.dredge.control.strategy;

import app.power.dredge.control.DredgeConfig;
import flow.dredge.core.valve.policy.DredgePolicy;
import flow.dredge.core.valve.request.DredgeRequest;
import flow.dredge.core.valve.unit.DredgeType;
import flow.dredge.core.valve.unit.DredgeUnit;

public class DredgeRequestGate implements DredgePolicy {

    /**
     * Each gate builds its own three checkers once, at construction.
     */
    public DredgeUnit primaryChecker = DredgeUnit.create(
            DredgeConfig.ARTERY_PRIMARY_ID, DredgeType.ARTERY);
    public DredgeUnit secondaryChecker = DredgeUnit.create(
            DredgeConfig.ARTERY_SECONDARY_ID, DredgeType.ARTERY);
    public DredgeUnit disasterChecker = DredgeUnit.create(
            DredgeConfig.ARTERY_TERTIARY_ID, DredgeType.ARTERY);

    @Override
    public boolean isAllowed(DredgeRequest request) {
        switch (request.level) {
            case 0:
            case 1:
                // Order matters: a later checker is asked only if the earlier ones refuse.
                if (primaryChecker.accepts(request)) {
                    return true;
                }
                if (secondaryChecker.accepts(request)) {
                    return true;
                }
                if (disasterChecker.accepts(request)) {
                    return true;
                }
               return false;
            case 2:
                if (secondaryChecker.accepts(request)) {
                    return true;
                }
                if (disasterChecker.accepts(request)) {
                    return true;
                }
                return false;
            case 3:
                if (disasterChecker.accepts(request)) {
                    return true;
                }
                return false;
            // Negative levels and levels above 3 are refused without consulting any checker.
            default:
                return false;
        }
    }

}
