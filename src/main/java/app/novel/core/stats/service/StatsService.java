package app.novel.core.stats.service;

import com.baidu.ubc.UBCManager;

import ubc.UbcStatistics;

/**
 * 小说打点服务：事件内容先补上联盟参数，再由 UBC 按事件号上报。
 */
public class StatsService {

    private final UbcStatistics statistics = new UbcStatistics();

    public String formatContent(String content) {
        return statistics.translateValue(content);
    }

    /** 宿主未登记 UBC 服务时为 null，事件随之丢弃。 */
    public UBCManager getTracker() {
        return statistics.getUbcManager();
    }
}
