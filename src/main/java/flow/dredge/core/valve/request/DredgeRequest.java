package flow.dredge.core.valve.request;

/**
 * 一次要经过疏导检查的请求；level 越高可走的通道越少（0 和 1 可走全部通道，3 只能走最后一条）
 */
public class DredgeRequest {

    public final int level;

    public DredgeRequest(int level) {
        this.level = level;
    }
}
