package flow.dredge.core.valve.policy;

import flow.dredge.core.valve.request.DredgeRequest;

/**
 * 疏导策略：按负载调整阀门级别（返回 1 升级、-1 降级、0 不变），或判断一个请求能否放行
 */
public interface DredgePolicy {

    default int adjustMode() {
        return 0;
    }

    default boolean isAllowed(DredgeRequest request) {
        return true;
    }
}
