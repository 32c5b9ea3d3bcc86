package com.hz.wzsdk.core.entity.stat;

import java.io.Serializable;
import java.util.List;

/**
 * 统计上报的包装，stats 为各条统计
 */
public class GsonStatsBean<T> implements Serializable {
    private List<T> stats;

    public List<T> getStats() {
        return stats;
    }

    public void setStats(List<T> stats) {
        this.stats = stats;
    }
}
