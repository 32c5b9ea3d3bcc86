package flow.dredge.core.valve.unit;

/**
 * 阀门：负载升高时启用，关闭同编号的通道；负载回落时停用，通道重新放行
 */
public class DredgeValve extends DredgeUnit {

    DredgeValve(int id, DredgeType type) {
        super(id, type);
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }
}
