package flow.dredge.core.valve.unit;

import java.util.HashMap;
import java.util.Map;

import flow.dredge.core.valve.request.DredgeRequest;

/**
 * 疏导单元：同一编号只有一个单元，阀门和通道用同一编号时共用开关状态。
 * 阀门启用后，同编号的通道就不再放行请求。
 */
public abstract class DredgeUnit {

    private static final Map<Integer, DredgeValve> UNITS = new HashMap<>();

    public final int id;
    public final DredgeType type;
    /** 阀门是否已启用（启用即关闭同编号的通道） */
    public volatile boolean active;

    protected DredgeUnit(int id, DredgeType type) {
        this.id = id;
        this.type = type;
    }

    /** 取编号对应的单元，第一次取时创建 */
    public static DredgeUnit create(int id, DredgeType type) {
        synchronized (UNITS) {
            DredgeValve unit = UNITS.get(id);
            if (unit == null) {
                unit = new DredgeValve(id, type);
                UNITS.put(id, unit);
            }
            return unit;
        }
    }

    /** 通道未被阀门关闭时放行 */
    public boolean accepts(DredgeRequest request) {
        return request != null && !active;
    }
}
