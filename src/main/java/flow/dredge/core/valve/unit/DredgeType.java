package flow.dredge.core.valve.unit;

/**
 * 疏导单元的种类：普通阀门、灾难阀门（负载最高时才启用）与放行请求的通道
 */
public enum DredgeType {
    DREDGE_NORMAL,
    DREDGE_DISASTER,
    ARTERY
}
